/*
 * A Spring service for comment rows. It declares no members, so everything it does comes from
 * AdvServiceImpl, typed by CommentInfoMapper and CommentInfo.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.CommentInfo;
import com.atguigu.gmallre.mock.mapper.CommentInfoMapper;
import com.atguigu.gmallre.mock.service.CommentInfoService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class CommentInfoServiceImpl extends AdvServiceImpl<CommentInfoMapper, CommentInfo> implements CommentInfoService {
}
