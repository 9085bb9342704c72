/*
 * Service over order status history rows; genOrderStatusLog is given the OrderInfo to record.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.OrderInfo;
import com.atguigu.gmallre.mock.bean.OrderStatusLog;
import com.atguigu.gmallre.mock.service.adv.AdvService;

public interface OrderStatusLogService extends AdvService<OrderStatusLog> {

    void genOrderStatusLog(OrderInfo orderInfo);
}
