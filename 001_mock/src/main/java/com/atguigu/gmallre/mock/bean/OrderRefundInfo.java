/*
 * A refund request for one sku of an order, with amount, status and operate time.
 */
package com.atguigu.gmallre.mock.bean;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class OrderRefundInfo {
    Long id;
    Long userId;
    Long orderId;
    Long skuId;
    BigDecimal refundAmount;
    String refundStatus;
    Date operateTime;
}
