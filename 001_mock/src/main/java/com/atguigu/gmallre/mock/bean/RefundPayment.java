/*
 * A refund payment of one sku of an order: type, amount, status, subject, trade number, and the
 * callback's time and content.
 */
package com.atguigu.gmallre.mock.bean;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class RefundPayment {
    Long id;
    Long orderId;
    Long skuId;
    String paymentType;
    BigDecimal totalAmount;
    String refundStatus;
    String subject;
    String tradeNo;
    Date createTime;
    Date callbackTime;
    String callbackContent;
}
