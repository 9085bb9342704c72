/*
 * A Spring service for payment rows. It declares no members, so everything it does comes from
 * AdvServiceImpl, typed by PaymentInfoMapper and PaymentInfo.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.PaymentInfo;
import com.atguigu.gmallre.mock.mapper.PaymentInfoMapper;
import com.atguigu.gmallre.mock.service.PaymentInfoService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class PaymentInfoServiceImpl extends AdvServiceImpl<PaymentInfoMapper, PaymentInfo> implements PaymentInfoService {
}
