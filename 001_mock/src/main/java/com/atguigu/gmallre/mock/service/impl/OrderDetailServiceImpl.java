/*
 * Data-access service for order line rows, with all behaviour inherited from the generic
 * AdvServiceImpl base bound to its mapper and entity.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.OrderDetail;
import com.atguigu.gmallre.mock.mapper.OrderDetailMapper;
import com.atguigu.gmallre.mock.service.OrderDetailService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class OrderDetailServiceImpl extends AdvServiceImpl<OrderDetailMapper, OrderDetail> implements OrderDetailService {
}
