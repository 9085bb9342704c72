/*
 * A payment row of an order, with its status and operate time.
 */
package com.atguigu.gmallre.mock.bean;

import java.util.Date;

import lombok.Data;

@Data
public class PaymentInfo {
    Long id;
    Long orderId;
    String paymentStatus;
    Date operateTime;
}
