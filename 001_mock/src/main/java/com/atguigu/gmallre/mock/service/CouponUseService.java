/*
 * Coupons held by users, read per user either as CouponUse rows or as the set of coupon ids.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.CouponUse;
import com.atguigu.gmallre.mock.service.adv.AdvService;

import java.util.List;
import java.util.Set;

public interface CouponUseService extends AdvService<CouponUse> {

    List<CouponUse> getCouponUseByUser(Long userId);

    Set<Long> getCouponIdsByUser(Long userId);
}
