/*
 * Data-access service for order refund rows built on the generic AdvServiceImpl base, which
 * supplies its reads and writes. Services for orders, order status logs and refund payments are
 * wired in by Spring field injection.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.OrderRefundInfo;
import com.atguigu.gmallre.mock.mapper.OrderRefundInfoMapper;
import com.atguigu.gmallre.mock.service.OrderInfoService;
import com.atguigu.gmallre.mock.service.OrderRefundInfoService;
import com.atguigu.gmallre.mock.service.OrderStatusLogService;
import com.atguigu.gmallre.mock.service.RefundPaymentService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderRefundInfoServiceImpl extends AdvServiceImpl<OrderRefundInfoMapper, OrderRefundInfo> implements OrderRefundInfoService {
    private static final Logger log = LoggerFactory.getLogger(OrderRefundInfoServiceImpl.class);
    @Autowired
    OrderInfoService orderInfoService;
    @Autowired
    OrderStatusLogService orderStatusLogService;
    @Autowired
    RefundPaymentService refundPaymentService;

}
