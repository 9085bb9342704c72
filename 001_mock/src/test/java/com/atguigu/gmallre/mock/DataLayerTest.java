/*
 * Checks the data layer against the seed that MockTestBase's fresh context loads from mock.sql. It
 * covers the caches built at start-up and the cache-versus-table reads and writes of
 * AdvServiceImpl. It also covers the weighted sku draw, the shifting of activity and coupon dates,
 * coupon taking and choosing, and order loading with status logs. Tests change AppConfig statics
 * and insert rows through jdbc; both are undone by the new context each test gets. The expected
 * ids and counts are those of the seed.
 */
package com.atguigu.gmallre.mock;

import com.atguigu.gmallre.mock.bean.ActivityInfo;
import com.atguigu.gmallre.mock.bean.ActivityRule;
import com.atguigu.gmallre.mock.bean.ActivitySku;
import com.atguigu.gmallre.mock.bean.CouponInfo;
import com.atguigu.gmallre.mock.bean.CouponUse;
import com.atguigu.gmallre.mock.bean.OrderDetail;
import com.atguigu.gmallre.mock.bean.OrderInfo;
import com.atguigu.gmallre.mock.bean.UserInfo;
import com.atguigu.gmallre.mock.config.AppConfig;
import com.atguigu.gmallre.mock.factory.UserSession;
import com.atguigu.gmallre.mock.log.AppDisplay;
import com.atguigu.gmallre.mock.service.ActivityInfoService;
import com.atguigu.gmallre.mock.service.ActivityRuleService;
import com.atguigu.gmallre.mock.service.ActivitySkuService;
import com.atguigu.gmallre.mock.service.CouponInfoService;
import com.atguigu.gmallre.mock.service.CouponUseService;
import com.atguigu.gmallre.mock.service.OrderInfoService;
import com.atguigu.gmallre.mock.service.OrderStatusLogService;
import com.atguigu.gmallre.mock.service.SkuInfoService;
import com.atguigu.gmallre.mock.service.impl.ActivityInfoServiceImpl;
import com.atguigu.gmallre.mock.service.impl.SkuInfoServiceImpl;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.AopTestUtils;
import org.springframework.test.util.ReflectionTestUtils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DataLayerTest extends MockTestBase {
    @Autowired
    ActivityInfoService activityInfoService;
    @Autowired
    ActivitySkuService activitySkuService;
    @Autowired
    ActivityRuleService activityRuleService;
    @Autowired
    CouponInfoService couponInfoService;
    @Autowired
    CouponUseService couponUseService;
    @Autowired
    SkuInfoService skuInfoService;
    @Autowired
    OrderInfoService orderInfoService;
    @Autowired
    OrderStatusLogService orderStatusLogService;

    @Test
    void startUpCachesHoldTheSeed() {
        // all(true) is the cache keyed by id. Activity 1 in the seed has two skus and two rules.
        ActivityInfo activity = activityInfoService.all(true).get(1L);
        assertEquals(2, activity.getActivitySkuList().size());
        assertEquals(2, activity.getActivityRuleList().size());
        assertEquals(2, cartInfoService.getCartInfoListByUserId(1L).size());
        assertEquals(1, favorInfoService.getFavorInfoListByUserId(2L).size());
        // A user with no cart rows gets null, not an empty list, which is why LoginStage guards
        // for null.
        assertNull(cartInfoService.getCartInfoListByUserId(3L));
        // one entry per coupon_range row, each with its own range id
        List<CouponInfo> couponListCache = (List<CouponInfo>) ReflectionTestUtils.getField((Object) AopTestUtils.getTargetObject(couponInfoService), "couponListCache");
        // The field was read from the bean behind the Spring proxy, since it lives on the target
        // and not the proxy. The expected list is the range ids in the cache's own order.
        assertEquals(Arrays.asList(61L, 3L, 1L, 2L), couponListCache.stream().map(CouponInfo::getRangeId).collect(Collectors.toList()));
    }

    @Test
    void activitiesWithLargeIdsGetTheirSkusAndRules() {
        // The activity is inserted straight into the table, so the cache does not know it until
        // loadCache runs below.
        jdbc.update("INSERT INTO activity_info (id) VALUES (200)");
        ActivitySku activitySku = new ActivitySku();
        activitySku.setActivityId(200L);
        // With true, saveOrUpdate also updates the service's cache, as the user test below shows
        // for users.
        activitySkuService.saveOrUpdate(activitySku, true);
        ActivityRule activityRule = new ActivityRule();
        activityRule.setActivityId(200L);
        activityRuleService.saveOrUpdate(activityRule, true);
        ((ActivityInfoServiceImpl) activityInfoService).loadCache();
        // After the reload, the new activity holds just the one sku and the one rule saved above.
        ActivityInfo activity = activityInfoService.all(true).get(200L);
        assertEquals(1, activity.getActivitySkuList().size());
        assertEquals(1, activity.getActivityRuleList().size());
    }

    @Test
    void skuBoxesDrawByTheTrademarkWeightsOfTheGender() {
        // The weights are per trademark position. Females can draw only the third trademark and
        // males only the first, which the asserts expect as tm ids 3 and 1.
        AppConfig.tmWeightFemale = new Integer[]{0, 0, 1};
        AppConfig.tmWeightMale = new Integer[]{1, 0, 0};
        ((SkuInfoServiceImpl) AopTestUtils.getTargetObject(skuInfoService)).initSkuRandomBuilder();
        UserInfo female = userInfoService.getById(1L, true);
        for (int i = 0; i < 50; i++) {
            // With all other weights at zero, 50 draws make any wrong trademark show up. A null
            // user draws by the male weights.
            assertEquals(3L, skuInfoService.getById(AppDisplay.builder().getSkuIdByUser(female), true).getTmId());
            assertEquals(1L, skuInfoService.getById(AppDisplay.builder().getSkuIdByUser(null), true).getTmId());
        }
    }

    @Test
    void advServiceAnswersFromTheCacheOrTheTable() {
        // User 7 is inserted without going through the service, so only the table reads (false)
        // see it and the cache reads (true) do not.
        jdbc.update("INSERT INTO user_info (id, gender) VALUES (7, 'M')");
        assertFalse(userInfoService.all(true).containsKey(7L));
        assertTrue(userInfoService.all(false).containsKey(7L));
        assertNull(userInfoService.getById(7L, true));
        assertEquals("M", userInfoService.getById(7L, false).getGender());

        UserInfo userInfo = new UserInfo();
        userInfo.setGender("F");
        // The new user has no id yet. After saveOrUpdate it has one, the cache returns the same
        // object, and the table holds its gender.
        userInfoService.saveOrUpdate(userInfo, true);
        assertEquals(userInfo, userInfoService.getById(userInfo.getId(), true));
        assertEquals("F", jdbc.queryForObject("SELECT gender FROM user_info WHERE id = ?", String.class, userInfo.getId()));
    }

    @Test
    void recentlyDatesLieAroundTheMockDate() {
        // Both updates shift the seeded dates so every activity and coupon spans mock_date.
        activityInfoService.updateRecentlyDate();
        couponInfoService.updateRecentlyDate();
        for (ActivityInfo activity : activityInfoService.list()) {
            assertTrue(activity.getStartTime().before(AppConfig.mock_date) && activity.getEndTime().after(AppConfig.mock_date));
        }
        for (CouponInfo coupon : couponInfoService.list()) {
            assertTrue(coupon.getCreateTime().before(AppConfig.mock_date) && coupon.getExpireTime().after(AppConfig.mock_date));
        }
    }

    @Test
    void randomCouponsAreTakenOnceEachAndOnlyWhenNotHeld() {
        startSession(1L);
        // User 1 already holds coupon 1 with status 1401, so only coupons 2 and 3 can be newly
        // taken.
        jdbc.update("INSERT INTO coupon_use (coupon_id, user_id, coupon_status) VALUES (1, 1, '1401')");
        // The count is far above the three seeded coupons, which shows that takes stop at one per
        // coupon.
        AppConfig.get_coupon_count_home = 50;
        assertEquals(Arrays.asList(2L, 3L), couponIds(couponInfoService.takeRandomCoupon(1L)));
        // After the take, the table has one 1401 row for each of coupons 1, 2 and 3.
        assertEquals(Arrays.asList(1L, 2L, 3L), jdbc.queryForList("SELECT coupon_id FROM coupon_use WHERE user_id = 1 AND coupon_status = '1401' ORDER BY coupon_id", Long.class));
    }

    @Test
    void couponsOfTheSkuRangeAreTaken() {
        startSession(2L);
        // Sku 1 brings coupons 1 and 3. A second take for sku 2 brings none, and sku 5 adds coupon
        // 2, leaving three rows for user 2.
        assertEquals(Arrays.asList(1L, 3L), couponIds(couponInfoService.takeRandomCoupon(2L, skuInfoService.getById(1L, true))));
        assertEquals(new HashSet<>(Arrays.asList(1L, 3L)), couponUseService.getCouponIdsByUser(2L));
        assertTrue(couponInfoService.takeRandomCoupon(2L, skuInfoService.getById(2L, true)).isEmpty());
        assertEquals(Arrays.asList(2L), couponIds(couponInfoService.takeRandomCoupon(2L, skuInfoService.getById(5L, true))));
        assertEquals(3, couponUseService.getCouponUseByUser(2L).size());
        // A null user gives null, not an empty list.
        assertNull(couponUseService.getCouponUseByUser(null));
    }

    @Test
    void bestCouponIsTheLargestReductionWhoseConditionIsMet() {
        // One detail of sku 1 picks coupon 1. Adding sku 2 switches to coupon 3, whose detail list
        // covers both lines. Sku 7 alone gets no coupon.
        assertEquals(1L, couponInfoService.takeBestCouponForOrder(order(1L)).getCouponInfo().getId());
        CouponUse best = couponInfoService.takeBestCouponForOrder(order(1L, 2L));
        assertEquals(3L, best.getCouponInfo().getId());
        assertEquals(2, best.getOrderDetailList().size());
        assertNull(couponInfoService.takeBestCouponForOrder(order(7L)));
    }

    @Test
    void ordersComeWithTheirDetailsAndStatusLogs() {
        startSession(1L);
        // The first seeded order of user 1 is order 1, whose first detail holds sku 5 once skus
        // are filled in.
        OrderInfo orderInfo = orderInfoService.listWithDetail(new QueryWrapper<OrderInfo>().eq("user_id", 1), true).get(0);
        assertEquals(5L, orderInfo.getOrderDetailList().get(0).getSkuInfo().getId());
        // With false the details are still attached, but their skuInfo stays null.
        assertNull(orderInfoService.listWithDetail(new QueryWrapper<OrderInfo>().eq("id", 1), false).get(0).getOrderDetailList().get(0).getSkuInfo());
        orderStatusLogService.genOrderStatusLog(orderInfo);
        // The row takes the seeded status 1005 of order 1 and the 10:00 time startSession set, so
        // exactly one row matches.
        assertEquals(1, count("SELECT COUNT(*) FROM order_status_log WHERE order_id = 1 AND order_status = '1005' AND operate_time = ?", UserSession.getCurDateTime()));
    }

    /**
     * The ids are sorted so the comparison does not depend on the order of the takes.
     */
    private List<Long> couponIds(List<CouponUse> couponUseList) {
        return couponUseList.stream().map(CouponUse::getCouponId).sorted().collect(Collectors.toList());
    }

    /**
     * An order of one piece of each sku at its price.
     */
    private OrderInfo order(Long... skuIds) {
        // The details have no ids and the order is never saved. Only skuInfo, price and quantity
        // are set, which is all the best-coupon tests need.
        List<OrderDetail> orderDetailList = new ArrayList<>();
        for (Long skuId : skuIds) {
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.setSkuInfo(skuInfoService.getById(skuId, true));
            orderDetail.setOrderPrice(orderDetail.getSkuInfo().getPrice());
            orderDetail.setSkuNum(1L);
            orderDetailList.add(orderDetail);
        }
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setOrderDetailList(orderDetailList);
        return orderInfo;
    }
}
