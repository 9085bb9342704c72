/*
 * Settles the session user's pending records when a simulated session ends. If the session holds
 * an order, each of the user's orders still in status 1001 is moved to 1003 with an expire time
 * derived from its create time. Its coupon uses are reset to 1401 when a coupon discount was
 * applied, and its payment rows are set to 1603. Next, each refund request in 0701 is approved,
 * gets a refund payment row that is called back five simulated seconds later, and ends at 0705.
 * Finally, orders in 1005 move to 1006 and get a status log row. Updates guarded on the expected
 * old status let this session skip rows another session has already moved.
 */
package com.atguigu.gmallre.mock.stage;

import com.atguigu.gmallre.mock.bean.CouponUse;
import com.atguigu.gmallre.mock.bean.OrderInfo;
import com.atguigu.gmallre.mock.bean.OrderRefundInfo;
import com.atguigu.gmallre.mock.bean.PaymentInfo;
import com.atguigu.gmallre.mock.bean.RefundPayment;
import com.atguigu.gmallre.mock.factory.UserSession;
import com.atguigu.gmallre.mock.service.CouponUseService;
import com.atguigu.gmallre.mock.service.LogService;
import com.atguigu.gmallre.mock.service.OrderInfoService;
import com.atguigu.gmallre.mock.service.OrderRefundInfoService;
import com.atguigu.gmallre.mock.service.OrderStatusLogService;
import com.atguigu.gmallre.mock.service.PaymentInfoService;
import com.atguigu.gmallre.mock.service.RefundPaymentService;
import com.atguigu.mock.util.RandomNumString;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("end")
public class EndStage implements Stage {

    @Autowired
    LogService logService;

    @Autowired
    OrderInfoService orderInfoService;

    @Autowired
    OrderRefundInfoService orderRefundInfoService;

    @Autowired
    RefundPaymentService refundPaymentService;

    @Autowired
    OrderStatusLogService orderStatusLogService;

    @Autowired
    CouponUseService couponUseService;

    @Autowired
    PaymentInfoService paymentInfoService;

    @Override
    public boolean handle() {
        expireOrder();  //超时未支付自动取消处理
        // Refunds are settled after expiry. Unlike expiry, this step always runs and reads the
        // session user directly.
        finishOrder();
        return true;
    }

    // 订单超时
    private void expireOrder() {
        OrderInfo orderInfo = UserSession.getOrderInfo();
        // Expiry only runs when the session holds an order, but it then covers all unpaid orders
        // of the user, not just that one.
        if (orderInfo != null) {
            QueryWrapper<OrderInfo> unpaidQuery = new QueryWrapper<OrderInfo>().eq("user_id", UserSession.getUserInfo().getId()).eq("order_status", "1001");
            List<OrderInfo> unpaidOrderInfoList = orderInfoService.listWithDetail(unpaidQuery, false);
            for (OrderInfo unpaidOrderInfo : unpaidOrderInfoList) {
                unpaidOrderInfo.setOrderStatus("1003");
                // The expire time comes from the creation time, not the session clock: an order
                // created at time t gets t plus ten minutes, however late the session is.
                unpaidOrderInfo.setExpireTime(DateUtils.addMinutes(unpaidOrderInfo.getCreateTime(), 10));
                orderInfoService.saveOrUpdate(unpaidOrderInfo);
                // Coupon uses are only touched when the order carried a positive coupon reduction.
                if (unpaidOrderInfo.getCouponReduceAmount().compareTo(BigDecimal.ZERO) > 0) {
                    // Every coupon use linked to the order gets status 1401, and its using_time
                    // and order_id are cleared so it is detached from the order.
                    couponUseService.update(new UpdateWrapper<CouponUse>().set("coupon_status", "1401").set("using_time", null).set("operate_time", UserSession.getCurDateTime()).set("order_id", null).eq("order_id", unpaidOrderInfo.getId()));
                }
                // The order's payment rows are marked 1603 whether or not a coupon was used; with
                // no payment row the update simply matches nothing.
                paymentInfoService.update(new UpdateWrapper<PaymentInfo>().set("payment_status", "1603").set("operate_time", UserSession.getCurDateTime()).eq("order_id", unpaidOrderInfo.getId()));
            }
        }
    }

    //订单退款
    private void finishOrder() {
        QueryWrapper<OrderRefundInfo> orderRefundQuery = new QueryWrapper<OrderRefundInfo>().eq("user_id", UserSession.getUserInfo().getId()).eq("refund_status", "0701");
        // All pending requests are listed before the clock moves, so they are all approved at the
        // same time, one hour later.
        List<OrderRefundInfo> orderRefundInfoList = orderRefundInfoService.list(orderRefundQuery);
        UserSession.addTimeByDuringTime(1000 * 60 * 60); //登记退款到审核间隔一个小时
        for (OrderRefundInfo orderRefundInfo : orderRefundInfoList) {
            orderRefundInfo.setRefundStatus("0702");//审核通过
            // Approved at the advanced clock; skipped when another session of the user took it
            // since it was listed.
            orderRefundInfo.setOperateTime(UserSession.getCurDateTime());
            // The entity update only applies where the id matches and the status is still 0701. It
            // returns false when no row was changed, and that request is then left alone.
            if (!orderRefundInfoService.update(orderRefundInfo, new UpdateWrapper<OrderRefundInfo>().eq("id", orderRefundInfo.getId()).eq("refund_status", "0701"))) {
                continue;
            }
            RefundPayment refundPayment = genRefundPayment(orderRefundInfo);
            // The same refund payment object is saved twice: first in state 1601 with its create
            // time, then with a callback time five seconds later, the callback content and state
            // 1602.
            refundPaymentService.saveOrUpdate(refundPayment);
            UserSession.addTimeByDuringTime(1000 * 5);
            refundPayment.setCallbackTime(UserSession.getCurDateTime());
            refundPayment.setCallbackContent("xxxxxxxxxxxxxxx");
            refundPayment.setRefundStatus("1602");
            refundPaymentService.saveOrUpdate(refundPayment);

            // The request ends at 0705, and its operate time equals the refund callback time.
            orderRefundInfo.setRefundStatus("0705");
            orderRefundInfo.setOperateTime(UserSession.getCurDateTime());
            orderRefundInfoService.saveOrUpdate(orderRefundInfo);

        }


        // Orders in 1005 are moved to 1006 and a status log row is written for each, unless
        // another session of the user moved it since it was listed.
        QueryWrapper<OrderInfo> refundingQuery = new QueryWrapper<OrderInfo>().eq("user_id", UserSession.getUserInfo().getId()).eq("order_status", "1005");
        List<OrderInfo> refundingOrderInfoList = orderInfoService.listWithDetail(refundingQuery, false);
        for (OrderInfo refundingOrderInfo : refundingOrderInfoList) {
            refundingOrderInfo.setOrderStatus("1006");
            refundingOrderInfo.setOperateTime(UserSession.getCurDateTime());
            if (!orderInfoService.update(refundingOrderInfo, new UpdateWrapper<OrderInfo>().eq("id", refundingOrderInfo.getId()).eq("order_status", "1005"))) {
                continue;
            }
            // The status log row is written only after the guarded update succeeds, so an order
            // another session already moved gets no second log row.
            orderStatusLogService.genOrderStatusLog(refundingOrderInfo);
        }

    }

    /**
     * Builds an unsaved refund payment for one refund request. The order, sku and amount are
     * copied from the request, the create time is the current session time, and the trade number
     * is a random numeric string from RandomNumString. The caller is responsible for saving it.
     */
    public RefundPayment genRefundPayment(OrderRefundInfo orderRefundInfo) {
        RefundPayment refundPayment = new RefundPayment();
        refundPayment.setOrderId(orderRefundInfo.getOrderId());
        refundPayment.setSkuId(orderRefundInfo.getSkuId());
        refundPayment.setPaymentType("1101"); //微信
        refundPayment.setRefundStatus("1601");//退款中
        refundPayment.setTotalAmount(orderRefundInfo.getRefundAmount());
        refundPayment.setCreateTime(UserSession.getCurDateTime());
        refundPayment.setTradeNo(RandomNumString.getRandNumString(1, 9, 15, ""));
        refundPayment.setSubject("退款");
        return refundPayment;
    }


}
