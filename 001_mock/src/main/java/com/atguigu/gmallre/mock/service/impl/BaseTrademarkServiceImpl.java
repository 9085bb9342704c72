/*
 * Data-access service for trademark rows, with all behaviour inherited from the generic
 * AdvServiceImpl base bound to its mapper and entity types.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.BaseTrademark;
import com.atguigu.gmallre.mock.mapper.BaseTrademarkMapper;
import com.atguigu.gmallre.mock.service.BaseTrademarkService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class BaseTrademarkServiceImpl  extends AdvServiceImpl<BaseTrademarkMapper,BaseTrademark> implements BaseTrademarkService {

}
