/*
 * Spring Boot tests that run the stages one at a time, or the whole program through
 * MockApplication.main, and check the rows, log lines and session state they leave. Each stage
 * test first opens a session and sets static AppConfig rates to 0 or 100 so the random choices
 * become certain, then calls the stage's handle(). Session state passes between stage and test
 * through UserSession's static accessors, such as the last display, the next stage, the buying sku
 * and the order. Two spied services let a test run code in the middle of a stage's call, to see
 * what a concurrent session of the same user would see or do.
 */
package com.atguigu.gmallre.mock;

import com.alibaba.fastjson.JSONObject;
import com.atguigu.gmallre.mock.bean.OrderInfo;
import com.atguigu.gmallre.mock.config.AppConfig;
import com.atguigu.gmallre.mock.factory.UserSession;
import com.atguigu.gmallre.mock.log.AppDisplay;
import com.atguigu.gmallre.mock.log.enums.ItemType;
import com.atguigu.gmallre.mock.service.OrderInfoService;
import com.atguigu.gmallre.mock.service.OrderRefundInfoService;
import com.atguigu.gmallre.mock.service.SkuInfoService;
import com.atguigu.gmallre.mock.stage.CartStage;
import com.atguigu.gmallre.mock.stage.OrderStage;
import com.atguigu.gmallre.mock.stage.Stage;
import com.baomidou.mybatisplus.core.conditions.Wrapper;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.mock.mockito.SpyBean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.Mockito.doAnswer;

class StageTest extends MockTestBase {
    /**
     * Spring matches each of these Stage fields to a bean by the field's name when more than one
     * Stage bean exists.
     */
    @Autowired
    Stage goodDetail;
    @Autowired
    Stage cart;
    @Autowired
    Stage order;
    @Autowired
    Stage end;
    @Autowired
    SkuInfoService skuInfoService;
    /**
     * A spy keeps the real bean's behaviour, so doAnswer can wrap one of its methods with
     * callRealMethod plus extra steps.
     */
    @SpyBean
    OrderRefundInfoService orderRefundInfoService;
    @SpyBean
    OrderInfoService orderInfoService;

    @Test
    void programRunsItsSessionsAndEnds() throws Exception {
        // Six sessions, with the add-to-cart rate at 100 and log lines kept in the log_db table;
        // main must return by itself before the checks read what it left.
        MockApplication.main(new String[]{"--mock.count=6", "--mock.if-cart-rate=100", "--mock.log.db=true"});
        // Counts the log lines whose JSON holds page_id good_detail; the bound of 6..18 over six
        // sessions allows one to three such pages per session.
        int productPages = count("SELECT COUNT(*) FROM log_db WHERE log LIKE '%\"page_id\":\"good_detail\"%'");
        assertTrue(productPages >= 6 && productPages <= 18);
        assertTrue(count("SELECT COUNT(*) FROM order_info WHERE id > 1") > 0);
        // After the run, no order may be left in status '1001'.
        assertEquals(0, count("SELECT COUNT(*) FROM order_info WHERE order_status = '1001'"));
    }

    /**
     * The session's last page showed only the given sku.
     */
    void lastDisplayed(long skuId) {
        // The item id is the sku as text; the 4 after the item type comes back as from_pos_id in
        // the page log, as the next test checks.
        UserSession.setLastDisplay(Collections.singletonList(new AppDisplay(String.valueOf(skuId), ItemType.sku_id, 4, 1)));
    }

    @Test
    void goodDetailLogsInFavoursTakesCouponsAndAddsToCart() {
        startSession(null);
        lastDisplayed(4);
        // AppConfig fields are static, so these rates hold for every stage run in this JVM until
        // they are set again; 100 makes each of the three actions happen.
        AppConfig.if_favor_rate = 100;
        AppConfig.if_get_coupon_rate = 100;
        AppConfig.if_cart_rate = 100;
        AppConfig.isLogDb = true;
        // With CartStage next, the sku goes into cart_info; with OrderStage next, as in the
        // following test, it is kept as the buying sku and no cart row is written.
        UserSession.setNextStageInfo(CartStage.class);
        assertTrue(goodDetail.handle());
        Long userId = UserSession.getUserInfo().getId();
        JSONObject log = loggedLines().get(0);
        assertEquals(userId.toString(), log.getJSONObject("common").getString("uid"));
        assertEquals("4", log.getJSONObject("page").getString("item"));
        assertEquals(4, log.getJSONObject("page").getIntValue("from_pos_id"));
        // Actions are logged in the order favour, coupon, cart.
        assertEquals(Arrays.asList("favor_add", "get_coupon", "cart_add"), log.getJSONArray("actions").stream().map(action -> ((JSONObject) action).getString("action_id")).collect(Collectors.toList()));
        // Each action also writes one row: a favour for sku 4 with its spu id, a held coupon, and
        // a cart row of one unit that is not yet ordered.
        assertEquals(1, count("SELECT COUNT(*) FROM favor_info WHERE user_id = ? AND sku_id = 4 AND spu_id = 2 AND is_cancel = '0'", userId));
        assertEquals(1, count("SELECT COUNT(*) FROM coupon_use WHERE user_id = ? AND coupon_id = 3 AND coupon_status = '1401'", userId));
        assertEquals(1, count("SELECT COUNT(*) FROM cart_info WHERE user_id = ? AND sku_id = 4 AND sku_num = 1 AND is_ordered = 0", userId));
    }

    @Test
    void goodDetailCancelsAFavourAndKeepsTheSkuToBuyNow() {
        startSession(2L);
        lastDisplayed(1);
        AppConfig.if_favor_cancel_rate = 100;
        AppConfig.if_cart_rate = 100;
        AppConfig.isLogDb = true;
        UserSession.setNextStageInfo(OrderStage.class);
        goodDetail.handle();
        // The user's favour row 2 stays in the table, with is_cancel set to '1'.
        assertEquals("1", jdbc.queryForObject("SELECT is_cancel FROM favor_info WHERE id = 2", String.class));
        assertEquals("favor_canel", loggedLines().get(0).getJSONArray("actions").getJSONObject(0).getString("action_id"));
        // The sku shown last becomes the buying sku, so the order stage can buy it straight away
        // without a cart row.
        assertEquals(1L, UserSession.getBuyingSkuInfo().getId());
        assertEquals(0, count("SELECT COUNT(*) FROM cart_info WHERE user_id = 2 AND sku_id = 1"));
    }

    @Test
    void cartAddsOneToARowOrRemovesIt() {
        startSession(1L);
        AppConfig.isLogDb = true;
        AppConfig.if_cart_add_num_rate = 100;
        // With add-num at 100, one cart row gains exactly one unit, which brings user 1's cart to
        // 3 units in total.
        cart.handle();
        assertEquals(3, count("SELECT SUM(sku_num) FROM cart_info WHERE user_id = 1"));
        // Add-num goes back to 0 so that the second pass only removes a row.
        AppConfig.if_cart_add_num_rate = 0;
        AppConfig.if_cart_rm_rate = 100;
        cart.handle();
        assertEquals(1, count("SELECT COUNT(*) FROM cart_info WHERE user_id = 1"));
        // The session's cart list must follow the table and drop the removed row as well.
        assertEquals(1, UserSession.getCartList().size());
        List<JSONObject> lines = loggedLines();
        // The two passes log one line each, in call order.
        assertEquals("cart", lines.get(0).getJSONObject("page").getString("page_id"));
        assertEquals("cart_add_num", lines.get(0).getJSONArray("actions").getJSONObject(0).getString("action_id"));
        assertEquals("cart_remove", lines.get(1).getJSONArray("actions").getJSONObject(0).getString("action_id"));
    }

    @Test
    void orderOfTheCartRowsUsesTheBestHeldCoupon() {
        startSession(1L);
        // Gives user 1 a held coupon 2, which the order must pick as the best one and apply across
        // both cart rows.
        jdbc.update("INSERT INTO coupon_use (coupon_id, user_id, coupon_status) VALUES (2, 1, '1401')");
        AppConfig.isLogDb = true;
        // Another session of the user sees no unpaid order while this one gives it its coupon.
        doAnswer(call -> {
            assertEquals(0, CompletableFuture.supplyAsync(() -> count("SELECT COUNT(*) FROM order_info WHERE order_status = '1001'")).get());
            return call.callRealMethod();
        }).when(orderInfoService).updateById(any());
        order.handle();
        Long orderId = UserSession.getOrderInfo().getId();
        // The order totals 658, with 20 taken off by the coupon.
        assertEquals(1, count("SELECT COUNT(*) FROM order_info WHERE id = ? AND user_id = 1 AND order_status = '1001' AND total_amount = 658 AND coupon_reduce_amount = 20", orderId));
        assertEquals(2, count("SELECT COUNT(*) FROM order_detail WHERE order_id = ?", orderId));
        // The coupon is bound to the order, moved to '1402' and stamped with a using time.
        assertEquals(1, count("SELECT COUNT(*) FROM coupon_use WHERE order_id = ? AND coupon_status = '1402' AND using_time IS NOT NULL", orderId));
        // There is one detail-coupon row per order detail: two details, two rows.
        assertEquals(2, count("SELECT COUNT(*) FROM order_detail_coupon WHERE order_id = ? AND coupon_id = 2", orderId));
        // Both cart rows that went into the order are marked ordered.
        assertEquals(2, count("SELECT COUNT(*) FROM cart_info WHERE user_id = 1 AND is_ordered = 1"));
        assertEquals(1, count("SELECT COUNT(*) FROM order_status_log WHERE order_id = ? AND order_status = '1001'", orderId));
        assertEquals("order", loggedLines().get(0).getJSONObject("page").getString("page_id"));
    }

    @Test
    void orderOfTheBuyingSkuWithoutACoupon() {
        startSession(3L);
        // A buying sku makes the order from that sku alone instead of from the cart.
        UserSession.setBuyingSkuInfo(skuInfoService.getById(3L, true));
        order.handle();
        Long orderId = UserSession.getOrderInfo().getId();
        // One unit at the sku's price of 5999, with nothing taken off.
        assertEquals(1, count("SELECT COUNT(*) FROM order_detail WHERE order_id = ? AND sku_id = 3 AND sku_num = 1 AND order_price = 5999", orderId));
        assertEquals(1, count("SELECT COUNT(*) FROM order_info WHERE id = ? AND coupon_reduce_amount = 0", orderId));
        assertEquals(0, count("SELECT COUNT(*) FROM order_detail_coupon"));
    }

    @Test
    void endExpiresUnpaidOrdersAndPaysRefunds() {
        startSession(1L);
        // An order in status '1001' with a coupon in use on it and an open payment; end must
        // expire it and undo both.
        jdbc.update("INSERT INTO order_info (id, user_id, order_status, total_amount, coupon_reduce_amount, create_time) VALUES (2, 1, '1001', 199, 20, '2026-12-18 09:00:00')");
        jdbc.update("INSERT INTO coupon_use (coupon_id, user_id, order_id, coupon_status) VALUES (2, 1, 2, '1402')");
        jdbc.update("INSERT INTO payment_info (order_id, payment_status) VALUES (2, '1601')");
        UserSession.setOrderInfo(new OrderInfo());
        // A refund's operate time never goes back: it is approved before it is completed.
        jdbc.execute("CREATE TRIGGER refund_time_goes_on BEFORE UPDATE ON order_refund_info FOR EACH ROW IF NEW.operate_time < OLD.operate_time THEN SIGNAL SQLSTATE '45000'; END IF");
        end.handle();
        // The order expires ten minutes after its create time, in status '1003'.
        assertEquals(1, count("SELECT COUNT(*) FROM order_info WHERE id = 2 AND order_status = '1003' AND expire_time = '2026-12-18 09:10:00'"));
        // The coupon is released: its status goes back to '1401' and it is no longer tied to the
        // order.
        assertEquals(1, count("SELECT COUNT(*) FROM coupon_use WHERE coupon_id = 2 AND coupon_status = '1401' AND order_id IS NULL"));
        assertEquals(1, count("SELECT COUNT(*) FROM payment_info WHERE order_id = 2 AND payment_status = '1603'"));
        // Refund 1, already in the database, is carried through to '0705', its refund payment to
        // '1602' with a callback time, and order 1 to '1006' with a matching status log.
        assertEquals(1, count("SELECT COUNT(*) FROM order_refund_info WHERE id = 1 AND refund_status = '0705'"));
        assertEquals(1, count("SELECT COUNT(*) FROM refund_payment WHERE order_id = 1 AND refund_status = '1602' AND callback_time IS NOT NULL"));
        assertEquals(1, count("SELECT COUNT(*) FROM order_info WHERE id = 1 AND order_status = '1006'"));
        assertEquals(1, count("SELECT COUNT(*) FROM order_status_log WHERE order_id = 1 AND order_status = '1006'"));
    }

    /**
     * Another session of the user takes the refund and the refunding order right after this one
     * lists them.
     */
    @Test
    void endLeavesARefundAndAnOrderThatAnotherSessionTook() {
        startSession(1L);
        // After the real list returns, the refund is moved to '0705', so the objects that end
        // holds are already stale.
        doAnswer(call -> {
            Object listed = call.callRealMethod();
            jdbc.update("UPDATE order_refund_info SET refund_status = '0705' WHERE id = 1");
            return listed;
        }).when(orderRefundInfoService).list(any(Wrapper.class));
        // In the same way, order 1 reaches '1006' right after end has listed it with its details.
        doAnswer(call -> {
            Object listed = call.callRealMethod();
            jdbc.update("UPDATE order_info SET order_status = '1006' WHERE id = 1");
            return listed;
        }).when(orderInfoService).listWithDetail(any(), anyBoolean());
        end.handle();
        // End must check the current rows before writing: neither a refund payment nor a status
        // log may come from the stale copies.
        assertEquals(0, count("SELECT COUNT(*) FROM refund_payment"));
        assertEquals(0, count("SELECT COUNT(*) FROM order_status_log WHERE order_id = 1"));
    }

    @Test
    void realtimeLinesCarryTheMockDateAtTheWallClock() {
        // With realtime on, a logged ts must be the mock date at the current clock time, within a
        // minute.
        AppConfig.if_realtime = 1;
        AppConfig.isLogDb = true;
        startSession(1L);
        cart.handle();
        LocalDateTime now = LocalDate.parse(AppConfig.mock_date_str).atTime(LocalTime.now());
        // ts is epoch milliseconds, read back as a local date-time in the system zone so it can be
        // compared with the expected value.
        LocalDateTime logged = new Date(loggedLines().get(0).getLong("ts")).toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
        assertTrue(Math.abs(ChronoUnit.SECONDS.between(logged, now)) < 60);
    }
}
