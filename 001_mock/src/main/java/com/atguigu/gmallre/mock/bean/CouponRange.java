/*
 * A row linking a coupon, by couponId, to one rangeId.
 */
package com.atguigu.gmallre.mock.bean;

import lombok.Data;

@Data
public class CouponRange {
    Long id;
    Long couponId;
    Long rangeId;
}
