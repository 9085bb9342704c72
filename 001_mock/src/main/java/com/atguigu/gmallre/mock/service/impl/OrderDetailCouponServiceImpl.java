/*
 * Data-access service for rows linking order lines to coupons, with all behaviour inherited from
 * the generic AdvServiceImpl base bound to its mapper.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.OrderDetailCoupon;
import com.atguigu.gmallre.mock.mapper.OrderDetailCouponMapper;
import com.atguigu.gmallre.mock.service.OrderDetailCouponService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class OrderDetailCouponServiceImpl extends AdvServiceImpl<OrderDetailCouponMapper, OrderDetailCoupon> implements OrderDetailCouponService {
}
