/*
 * A row recording an order's status at an operate time.
 */
package com.atguigu.gmallre.mock.bean;

import java.util.Date;

import lombok.Data;

@Data
public class OrderStatusLog {
    Long id;
    Long orderId;
    String orderStatus;
    Date operateTime;
}
