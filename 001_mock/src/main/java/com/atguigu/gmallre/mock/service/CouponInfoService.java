/*
 * Coupon service: hands a user random coupons, optionally for a given sku, picks one held coupon
 * for an order, and gets updateRecentlyDate once before sessions start.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.CouponInfo;
import com.atguigu.gmallre.mock.bean.CouponUse;
import com.atguigu.gmallre.mock.bean.OrderInfo;
import com.atguigu.gmallre.mock.bean.SkuInfo;
import com.atguigu.gmallre.mock.service.adv.AdvService;

import java.util.List;

public interface CouponInfoService extends AdvService<CouponInfo> {

    List<CouponUse> takeRandomCoupon(Long userId);

    List<CouponUse> takeRandomCoupon(Long userId, SkuInfo skuInfo);

    CouponUse takeBestCouponForOrder(OrderInfo orderInfo);

    void updateRecentlyDate();
}
