/*
 * Simulates placing an order as one page of a session. handle builds details from the sku being
 * bought now, or else from the session's cart rows not yet ordered. It then writes the order, its
 * details and its best coupon in one transaction. After that it marks those cart rows ordered,
 * logs the status, keeps the order in the session and emits the order page log. The page log is
 * built before the transaction, since building it advances the session clock; the order's create
 * time then equals the log's ts.
 */
package com.atguigu.gmallre.mock.stage;

import com.atguigu.gmallre.mock.bean.CartInfo;
import com.atguigu.gmallre.mock.bean.CouponUse;
import com.atguigu.gmallre.mock.bean.OrderDetail;
import com.atguigu.gmallre.mock.bean.OrderDetailCoupon;
import com.atguigu.gmallre.mock.bean.OrderInfo;
import com.atguigu.gmallre.mock.bean.SkuInfo;
import com.atguigu.gmallre.mock.config.AppConfig;
import com.atguigu.gmallre.mock.factory.UserSession;
import com.atguigu.gmallre.mock.log.AppMain;
import com.atguigu.gmallre.mock.log.AppPage;
import com.atguigu.gmallre.mock.log.enums.PageId;
import com.atguigu.gmallre.mock.service.CartInfoService;
import com.atguigu.gmallre.mock.service.CouponInfoService;
import com.atguigu.gmallre.mock.service.CouponUseService;
import com.atguigu.gmallre.mock.service.LogService;
import com.atguigu.gmallre.mock.service.OrderDetailCouponService;
import com.atguigu.gmallre.mock.service.OrderDetailService;
import com.atguigu.gmallre.mock.service.OrderInfoService;
import com.atguigu.gmallre.mock.service.OrderStatusLogService;
import com.atguigu.gmallre.mock.service.SkuInfoService;
import com.atguigu.mock.util.RandomNum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The bean name order matches the page id this stage logs.
 */
@Component("order")
public class OrderStage implements Stage {

    @Autowired
    OrderInfoService orderInfoService;

    @Autowired
    OrderDetailService orderDetailService;

    @Autowired
    OrderDetailCouponService orderDetailCouponService;

    @Autowired
    OrderStatusLogService orderStatusLogService;

    @Autowired
    CouponInfoService couponInfoService;

    @Autowired
    CouponUseService couponUseService;

    @Autowired
    CartInfoService cartInfoService;

    @Autowired
    SkuInfoService skuInfoService;

    @Autowired
    LogService logService;

    @Autowired
    TransactionTemplate transactionTemplate;

    /**
     * Orders the buying sku, or else the session's cart rows not yet ordered; with neither nothing
     * happens.
     */
    @Override
    public boolean handle() {
        List<CartInfo> orderedCartList = new ArrayList<>();
        List<OrderDetail> orderDetailList = new ArrayList<>();
        // A buy-now sku takes precedence. When it is set the cart is ignored, and the order holds
        // one piece at the sku's list price.
        SkuInfo buyingSkuInfo = UserSession.getBuyingSkuInfo();
        if (buyingSkuInfo != null) {
            orderDetailList.add(genOrderDetail(buyingSkuInfo, buyingSkuInfo.getPrice(), 1L));
        } else if (UserSession.getCartList() != null) {
            for (CartInfo cartInfo : UserSession.getCartList()) {
                // Only rows with isOrdered 0 are taken, so rows ordered earlier are not ordered
                // twice. For example, cart flags 0, 1, 0 give two details.
                if (cartInfo.getIsOrdered() == 0) {
                    orderedCartList.add(cartInfo);
                    // Cart rows carry the price recorded in the cart, not the sku's current price,
                    // along with their own quantity.
                    orderDetailList.add(genOrderDetail(skuInfoService.getById(cartInfo.getSkuId(), true), cartInfo.getCartPrice(), cartInfo.getSkuNum()));
                }
            }
        }
        // With nothing to order the stage still returns true, so the session's path goes on, but
        // no order page is logged.
        if (orderDetailList.isEmpty()) {
            return true;
        }
        // This must come before genOrder, because it moves the session clock forward that genOrder
        // reads for the create time.
        AppMain appMain = mainLog();
        // execute returns genOrder's result. If genOrder throws, the order, detail and coupon
        // writes roll back and the exception propagates, so the cart updates below never run.
        OrderInfo orderInfo = transactionTemplate.execute(status -> genOrder(orderDetailList));
        for (CartInfo cartInfo : orderedCartList) {
            cartInfo.setIsOrdered(1);
            cartInfo.setOperateTime(UserSession.getCurDateTime());
        }
        // The cart flags are written outside the transaction. For a buy-now order the list is
        // empty.
        cartInfoService.updateBatchById(orderedCartList);
        // This runs after the transaction, so the logged status is the 1001 that genOrder set.
        orderStatusLogService.genOrderStatusLog(orderInfo);
        UserSession.setOrderInfo(orderInfo);
        logService.doLog(appMain);
        // It is set after the log was built, so this page's own log still names the previous page
        // as last_page_id.
        UserSession.setLastPageId(PageId.order);
        return true;
    }

    private AppMain mainLog() {
        // The stay on the page is random, from 5000 ms up to page_during_max_ms.
        Integer durTime = RandomNum.getRandInt(5000, AppConfig.page_during_max_ms);
        AppPage appPage = AppPage.builder().last_page_id(UserSession.getLastPageId()).during_time(durTime).page_id(PageId.order).buildFinal();
        // The clock is advanced before ts is read, so ts is the moment the page is left. For
        // example, 10:00:00 plus 8000 ms gives a ts of 10:00:08.
        UserSession.addTimeByDuringTime(durTime);
        // checkError adds the err part at the rate AppConfig.error_rate sets, as the log tests
        // check.
        return AppMain.builder().common(UserSession.getAppCommon()).page(appPage).ts(UserSession.getCurDateTime().getTime()).checkError().build();
    }

    /**
     * skuInfo must be non-null, since its id and name are copied here. orderId and createTime are
     * left for genOrder to fill once the order has an id.
     */
    private OrderDetail genOrderDetail(SkuInfo skuInfo, BigDecimal orderPrice, Long skuNum) {
        OrderDetail orderDetail = new OrderDetail();
        orderDetail.setSkuInfo(skuInfo);
        orderDetail.setSkuId(skuInfo.getId());
        orderDetail.setSkuName(skuInfo.getSkuName());
        orderDetail.setOrderPrice(orderPrice);
        orderDetail.setSkuNum(skuNum);
        return orderDetail;
    }

    /**
     * Saves an unpaid order of the details, the details with its id and its best coupon; run in
     * one transaction, so that other sessions of the user never see the order without its coupon.
     */
    private OrderInfo genOrder(List<OrderDetail> orderDetailList) {
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setUserId(UserSession.getUserInfo().getId());
        // Every new order gets status 1001, and the later status log records this value.
        orderInfo.setOrderStatus("1001");
        orderInfo.setCreateTime(UserSession.getCurDateTime());
        BigDecimal totalAmount = BigDecimal.ZERO;
        for (OrderDetail orderDetail : orderDetailList) {
            // The total is price times quantity summed, before any coupon. For example, 2 × 49.90
            // plus 1 × 10.00 gives 109.80. A coupon's reduction is stored in a separate field.
            totalAmount = totalAmount.add(orderDetail.getOrderPrice().multiply(BigDecimal.valueOf(orderDetail.getSkuNum())));
        }
        orderInfo.setTotalAmount(totalAmount);
        // Saving first gives the order its id, which the details and the coupon rows need.
        orderInfoService.save(orderInfo);
        for (OrderDetail orderDetail : orderDetailList) {
            orderDetail.setOrderId(orderInfo.getId());
            orderDetail.setCreateTime(orderInfo.getCreateTime());
        }
        // The details must be saved before useBestCoupon, which writes rows that point at their
        // ids.
        orderDetailService.saveBatch(orderDetailList);
        // The order carries its details because takeBestCouponForOrder chooses the coupon from
        // them.
        orderInfo.setOrderDetailList(orderDetailList);
        useBestCoupon(orderInfo);
        return orderInfo;
    }

    /**
     * Uses the best coupon for the order when the user holds it unused.
     */
    private void useBestCoupon(OrderInfo orderInfo) {
        // This gives null when no coupon fits the order, as with an order of sku 7 in the tests.
        // The order then keeps no reduction.
        CouponUse bestCoupon = couponInfoService.takeBestCouponForOrder(orderInfo);
        if (bestCoupon == null) {
            return;
        }
        // Only the first of the user's coupon_use rows with the chosen coupon id is changed, and
        // then the method returns. If there is no such row, nothing is written.
        for (CouponUse couponUse : couponUseService.getCouponUseByUser(orderInfo.getUserId())) {
            if (couponUse.getCouponId().equals(bestCoupon.getCouponInfo().getId())) {
                // The row gets status 1402, the order's id and the session time.
                couponUse.setCouponStatus("1402");
                couponUse.setOrderId(orderInfo.getId());
                couponUse.setUsingTime(UserSession.getCurDateTime());
                couponUse.setOperateTime(UserSession.getCurDateTime());
                couponUseService.updateById(couponUse);
                // The reduction comes from the chosen coupon object and is written with a second
                // update of the already saved order.
                orderInfo.setCouponReduceAmount(bestCoupon.calcReduceAmount());
                orderInfoService.updateById(orderInfo);
                // One order_detail_coupon row is written per detail the coupon covers. For
                // example, there are two rows when the coupon spans both skus of a two-line order.
                for (OrderDetail orderDetail : bestCoupon.getOrderDetailList()) {
                    OrderDetailCoupon orderDetailCoupon = new OrderDetailCoupon();
                    orderDetailCoupon.setOrderId(orderInfo.getId());
                    orderDetailCoupon.setOrderDetailId(orderDetail.getId());
                    orderDetailCoupon.setCouponId(couponUse.getCouponId());
                    orderDetailCoupon.setCreateTime(UserSession.getCurDateTime());
                    orderDetailCouponService.save(orderDetailCoupon);
                }
                return;
            }
        }
    }
}
