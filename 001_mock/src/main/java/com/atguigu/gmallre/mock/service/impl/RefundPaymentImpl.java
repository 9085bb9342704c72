/*
 * Spring service bean for refund payment records, with all data access inherited from the generic
 * AdvServiceImpl base bound to RefundPaymentMapper and RefundPayment.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.RefundPayment;
import com.atguigu.gmallre.mock.mapper.RefundPaymentMapper;
import com.atguigu.gmallre.mock.service.RefundPaymentService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class RefundPaymentImpl  extends AdvServiceImpl<RefundPaymentMapper, RefundPayment> implements RefundPaymentService {


}
