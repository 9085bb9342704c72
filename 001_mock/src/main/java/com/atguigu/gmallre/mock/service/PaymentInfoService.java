/*
 * Service over PaymentInfo rows, with the AdvService cache by id.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.PaymentInfo;
import com.atguigu.gmallre.mock.service.adv.AdvService;

public interface PaymentInfoService extends AdvService<PaymentInfo> {
}
