/*
 * Service over RefundPayment rows, with the AdvService cache by id.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.RefundPayment;
import com.atguigu.gmallre.mock.service.adv.AdvService;

public interface RefundPaymentService extends AdvService<RefundPayment> {
}
