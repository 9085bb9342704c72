/*
 * Service over OrderDetailCoupon rows, with the AdvService cache by id.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.OrderDetailCoupon;
import com.atguigu.gmallre.mock.service.adv.AdvService;

public interface OrderDetailCouponService extends AdvService<OrderDetailCoupon> {
}
