/*
 * A row tying a coupon to one detail line of an order.
 */
package com.atguigu.gmallre.mock.bean;

import java.util.Date;

import lombok.Data;

@Data
public class OrderDetailCoupon {
    Long id;
    Long orderId;
    Long orderDetailId;
    Long couponId;
    Date createTime;
}
