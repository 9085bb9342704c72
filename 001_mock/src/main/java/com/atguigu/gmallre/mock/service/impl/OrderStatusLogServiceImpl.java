/*
 * Records order status changes. genOrderStatusLog turns an order into one order_status_log row
 * keyed by the order id and the order's status at call time. The row is stamped with the session's
 * simulated clock, not wall time, and saved through the inherited service.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.OrderInfo;
import com.atguigu.gmallre.mock.bean.OrderStatusLog;
import com.atguigu.gmallre.mock.factory.UserSession;
import com.atguigu.gmallre.mock.mapper.OrderStatusLogMapper;
import com.atguigu.gmallre.mock.service.OrderStatusLogService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class OrderStatusLogServiceImpl extends AdvServiceImpl<OrderStatusLogMapper, OrderStatusLog> implements OrderStatusLogService {

    /**
     * Saves a row with the order's current status at the session's current time.
     */
    @Override
    public void genOrderStatusLog(OrderInfo orderInfo) {
        OrderStatusLog orderStatusLog = new OrderStatusLog();
        orderStatusLog.setOrderId(orderInfo.getId());
        orderStatusLog.setOrderStatus(orderInfo.getOrderStatus());
        // The simulated clock is the same source OrderStage uses for the page log's ts, so the
        // status row and the page log share one time.
        orderStatusLog.setOperateTime(UserSession.getCurDateTime());
        save(orderStatusLog);
    }
}
