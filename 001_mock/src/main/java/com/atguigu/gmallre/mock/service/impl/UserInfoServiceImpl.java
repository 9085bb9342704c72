/*
 * A Spring service for user rows. Its inherited cached and table reads are what LoginStage draws
 * random users from.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.UserInfo;
import com.atguigu.gmallre.mock.mapper.UserInfoMapper;
import com.atguigu.gmallre.mock.service.UserInfoService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class UserInfoServiceImpl extends AdvServiceImpl<UserInfoMapper, UserInfo> implements UserInfoService {
}
