/*
 * Simulates one visit to a product detail page. The sku comes from a random item of the display
 * list the previous page left in the session; with no such list, a sku is picked for the session
 * user and the source position and sequence are set to 999. The page log records the source and
 * stores a new display list. The visit can then cancel or add a favorite, take coupons, and, on a
 * cart draw, run a login check and either hand the sku to an immediate purchase or add it to the
 * cart. Each outcome appends an action to the log, which is sent last, and the sku becomes the
 * session's current sku.
 */
package com.atguigu.gmallre.mock.stage;

import com.atguigu.gmallre.mock.bean.CartInfo;
import com.atguigu.gmallre.mock.bean.CouponUse;
import com.atguigu.gmallre.mock.bean.FavorInfo;
import com.atguigu.gmallre.mock.bean.SkuInfo;
import com.atguigu.gmallre.mock.config.AppConfig;
import com.atguigu.gmallre.mock.factory.UserSession;
import com.atguigu.gmallre.mock.log.AppAction;
import com.atguigu.gmallre.mock.log.AppCommon;
import com.atguigu.gmallre.mock.log.AppDisplay;
import com.atguigu.gmallre.mock.log.AppMain;
import com.atguigu.gmallre.mock.log.AppPage;
import com.atguigu.gmallre.mock.log.enums.ActionId;
import com.atguigu.gmallre.mock.log.enums.ItemType;
import com.atguigu.gmallre.mock.log.enums.PageId;
import com.atguigu.gmallre.mock.service.CartInfoService;
import com.atguigu.gmallre.mock.service.CommentInfoService;
import com.atguigu.gmallre.mock.service.CouponInfoService;
import com.atguigu.gmallre.mock.service.FavorInfoService;
import com.atguigu.gmallre.mock.service.LogService;
import com.atguigu.gmallre.mock.service.OrderInfoService;
import com.atguigu.gmallre.mock.service.SkuInfoService;
import com.atguigu.mock.util.RandomBoxV2;
import com.atguigu.mock.util.RandomCollection;
import com.atguigu.mock.util.RandomNum;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("goodDetail")
public class GoodDetailStage implements Stage {

    @Autowired
    OrderInfoService orderInfoService;

    @Autowired
    SkuInfoService skuInfoService;

    @Autowired
    CouponInfoService couponInfoService;

    @Autowired
    LogService logService;

    @Autowired
    LoginStage loginStage;

    @Autowired
    CartInfoService cartInfoService;

    @Autowired
    FavorInfoService favorInfoService;

    @Autowired
    CommentInfoService commentInfoService;



    @Override
    public boolean handle() {
        List<AppDisplay> appDisplayList = UserSession.getLastDisplay();
        Long skuId = null;
        Integer fromPosId;
        Integer fromPosSeq;
        // A null or empty last display list falls through to the user-based pick below.
        if (appDisplayList != null && appDisplayList.size() != 0) {
            AppDisplay appDisplay = RandomCollection.getOneFrom(appDisplayList);
            // The display item string is parsed as the sku id, so any display list read here must
            // carry numeric sku ids.
            skuId = Long.valueOf(appDisplay.getItem());
            fromPosId = appDisplay.getPos_id();
            fromPosSeq = appDisplay.getPos_seq();

        } else {
            // 动态模拟
            skuId = AppDisplay.builder().getSkuIdByUser(UserSession.getUserInfo());
            // 999 fills position and sequence when the sku did not come from a display.
            fromPosId = 999;
            fromPosSeq = 999;
        }
        SkuInfo skuInfo = skuInfoService.getById(skuId, true);
        // The log is built before the favor, coupon and cart steps because each of them appends
        // actions to it. Their call order fixes the order of those actions.
        AppMain appMain = mainLog(skuInfo.getId() + "", fromPosId, fromPosSeq);

        handleFavor(appMain, skuInfo);
        handleCoupon(appMain, skuInfo);
        tryBuySku(appMain, skuInfo);
        logService.doLog(appMain);
        UserSession.setLastPageId(PageId.good_detail);
        // The viewed sku is kept in UserSession, where later stages can read it.
        UserSession.setCurSkuInfo(skuInfo);
        return true;
    }

    private SkuInfo getSkuInfoByPurpose() {
        Map<Long, SkuInfo> skuInfoMap = skuInfoService.all(true);
        SkuInfo skuInfo = null;
        if (skuInfoMap.size() != 0) {
            skuInfo = RandomCollection.getOneFrom(skuInfoMap);
        }
        return skuInfo;
    }

    private AppMain mainLog(String skuId, Integer fromPosId, Integer fromPosSeq) {
        AppCommon appCommon = UserSession.getAppCommon();
        Integer durTime = RandomNum.getRandInt(5000, AppConfig.page_during_max_ms);
        // Besides the page id and duration, the page log carries the source position, source
        // sequence and the sku as its item.
        AppPage appPage = AppPage.builder().last_page_id(UserSession.getLastPageId()).from_pos_id(fromPosId).from_pos_seq(fromPosSeq).item(skuId).item_type(ItemType.sku_id).during_time(durTime).page_id(PageId.good_detail).buildFinal();
        // Position 4 with at most 9 items. This list replaces the session's last display, so the
        // next detail visit can start from it.
        List<AppDisplay> appDisplayList = AppDisplay.builder().pos_id(4).max_size(9).buildList();
        UserSession.setLastDisplay(appDisplayList);
        // The clock advances before ts is read, so the timestamp marks the end of the stay.
        UserSession.addTimeByDuringTime(durTime);
        return AppMain.builder().common(appCommon).page(appPage).displays(appDisplayList).ts(UserSession.getCurDateTime().getTime()).checkError().build();
    }

    private void tryBuySku(AppMain appMain, SkuInfo skuInfo) {
        // The draw uses weights if_cart_rate and 100 minus it. On a miss the method returns before
        // any login check or cart change.
        boolean ifCart = RandomBoxV2.builder().add(true, AppConfig.if_cart_rate).add(false, 100 - AppConfig.if_cart_rate).build().getRandBoolValue();
        if (!ifCart) {
            return;
        }
        // The login check runs before either the purchase or the cart path. Both paths go on
        // whatever it returns.
        loginStage.checkLogin(appMain);


        // Immediate purchase applies when the session's next stage is OrderStage. The sku is then
        // handed over through the session and the cart is left untouched.
        if (UserSession.getNextStageInfo() != null && UserSession.getNextStageInfo().equals(OrderStage.class)) { //立即购买
            UserSession.setBuyingSkuInfo(skuInfo);
        } else {
            List<CartInfo> cartList = UserSession.getCartList();
            CartInfo addCartInfo = null;
            // Three seconds of session time are spent before the operate time is stamped on the
            // line.
            UserSession.addTimeByDuringTime(3000);
            if (cartList != null) {
                // Every matching line is bumped. If the cart held two lines for the same sku, both
                // gain a unit, but only the last one is saved below.
                for (CartInfo cartInfo : cartList) {
                    if (Objects.equals(cartInfo.getSkuId(), skuInfo.getId())) {
                        cartInfo.setSkuNum(cartInfo.getSkuNum() + 1);
                        cartInfo.setCartPrice(skuInfo.getPrice()); //更新最新的价格，再购物车里始终保持成交价和现价一致
                        cartInfo.setOperateTime(UserSession.getCurDateTime());
                        addCartInfo = cartInfo;
                    }
                }
            }
            // With no matching line, genCart builds a one-unit line and has already appended it to
            // the session cart.
            if (addCartInfo == null) {
                addCartInfo = genCart(skuInfo);
            }

            AppAction cartAction = new AppAction(ActionId.cart_add, ItemType.sku_id, addCartInfo.getSkuId().toString());
            appMain.addAction(cartAction);
            // The line is saved after the action is recorded. New and existing lines go through
            // the same call.
            cartInfoService.saveOrUpdate(addCartInfo, true);
        }


    }

    /**
     * Builds a cart line with quantity 1, the sku's current name and price, isOrdered 0, and the
     * session user and time, then appends it to the session cart. It is not saved here; it needs a
     * session user because the user id is read directly.
     */
    public CartInfo genCart(SkuInfo skuInfo) {
        CartInfo cartInfo = new CartInfo();
        cartInfo.setSkuName(skuInfo.getSkuName());
        cartInfo.setSkuNum(1L);
        cartInfo.setSkuId(skuInfo.getId());
        cartInfo.setCartPrice(skuInfo.getPrice());
        cartInfo.setUserId(UserSession.getUserInfo().getId());
        cartInfo.setCreateTime(UserSession.getCurDateTime());
        cartInfo.setIsOrdered(0);
        UserSession.addCart(cartInfo);
        return cartInfo;
    }


    /**
     * Only runs when a session user exists. A draw weighted by if_get_coupon_rate and its
     * complement decides whether coupons are taken. Each coupon use returned becomes one
     * get_coupon action, so an empty result adds none.
     */
    private void handleCoupon(AppMain appMain, SkuInfo skuInfo) {
        if (UserSession.getUserInfo() != null) {
            RandomBoxV2<Boolean> ifGetCouponBox = new RandomBoxV2<Boolean>(AppConfig.if_get_coupon_rate, 100 - AppConfig.if_get_coupon_rate);
            if (ifGetCouponBox.getValue()) {
                List<CouponUse> couponUseList = couponInfoService.takeRandomCoupon(UserSession.getUserInfo().getId(), skuInfo);
                for (CouponUse couponUse : couponUseList) {
                    AppAction couponAction = new AppAction(ActionId.get_coupon, ItemType.coupon_id, couponUse.getCouponId().toString());
                    appMain.addAction(couponAction);
                }
            }
        }
    }


    private void handleFavor(AppMain appMain, SkuInfo skuInfo) {
        List<FavorInfo> favorList = UserSession.getFavorList();
        // An existing favorite for this sku may be cancelled; otherwise a new one may be added.
        FavorInfo existsFavor = existsFavorList(skuInfo.getId());
        if (existsFavor != null) {
            Boolean ifFavorCancel = RandomBoxV2.builder().add(true, AppConfig.if_favor_cancel_rate).add(false, 100 - AppConfig.if_favor_cancel_rate).build().getRandBoolValue();
            if (ifFavorCancel) {
                UserSession.addTimeByDuringTime(2000);
                existsFavor.setIsCancel("1"); // 更新为撤销
                favorInfoService.saveOrUpdate(existsFavor);
                AppAction favorAction = new AppAction(ActionId.favor_canel, ItemType.sku_id, existsFavor.getSkuId().toString());
                appMain.addAction(favorAction);
                // The cancelled favorite stays in the table with isCancel 1 but leaves the session
                // list, so a later visit to this sku can offer adding it again.
                favorList.remove(existsFavor);
            }
        } else {
            Boolean ifFavor = RandomBoxV2.builder().add(true, AppConfig.if_favor_rate).add(false, 100 - AppConfig.if_favor_rate).build().getRandBoolValue();
            if (ifFavor) {
                // When checkLogin returns false, the session favorites are searched again, and an
                // existing favorite for the sku ends the step with no action.
                boolean ifLogin = loginStage.checkLogin(appMain);
                if (!ifLogin) {
                    existsFavor = existsFavorList(skuInfo.getId());
                    if (existsFavor != null) {
                        return;

                    }
                }
                // Two seconds of session time are spent before genFavor stamps the create time.
                UserSession.addTimeByDuringTime(2000);
                FavorInfo favorInfo = genFavor(skuInfo);
                favorInfoService.saveOrUpdate(favorInfo);
                AppAction favorAction = new AppAction(ActionId.favor_add, ItemType.sku_id, favorInfo.getSkuId().toString());
                appMain.addAction(favorAction);
                // The favorite joins the session list after it is saved, so existsFavorList finds
                // it on a later visit.
                UserSession.addFavor(favorInfo);
            }
        }
    }

    // Returns the first favorite of the session user for the given sku, or null.
    private FavorInfo existsFavorList(Long skuId) {
        FavorInfo existsFavor = null;
        List<FavorInfo> favorList = UserSession.getFavorList();
        // A null favorite list counts as no favorites and yields null.
        if (favorList != null) {
            for (FavorInfo favorInfo : favorList) {
                if (Objects.equals(skuId, favorInfo.getSkuId())) {
                    existsFavor = favorInfo;
                    break;
                }
            }
        }
        return existsFavor;
    }


    /**
     * Builds an unsaved, uncancelled favorite (isCancel "0") for the session user at the current
     * session time, copying the sku and spu ids. Callers save it.
     */
    public FavorInfo genFavor(SkuInfo skuInfo) {
        FavorInfo favorInfo = new FavorInfo();
        favorInfo.setSkuId(skuInfo.getId());
        favorInfo.setSpuId(skuInfo.getSpuId());
        favorInfo.setUserId(UserSession.getUserInfo().getId());
        favorInfo.setCreateTime(UserSession.getCurDateTime());
        favorInfo.setIsCancel("0");
        return favorInfo;
    }

}
