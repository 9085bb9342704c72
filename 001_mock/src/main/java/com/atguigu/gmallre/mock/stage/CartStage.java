/*
 * Simulates one visit to the cart page. It builds the page log with a fresh display list, then
 * makes a random draw to add one unit to a cart line or, failing that, possibly remove a line. Any
 * change is saved, recorded as an action on the same log, and the log is sent through LogService.
 * The simulated clock in UserSession advances by the page duration and by a further two seconds
 * for the cart change. The log timestamp is read before that extra advance.
 */
package com.atguigu.gmallre.mock.stage;

import com.atguigu.gmallre.mock.bean.CartInfo;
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
import com.atguigu.gmallre.mock.service.LogService;
import com.atguigu.mock.util.RandomBoxV2;
import com.atguigu.mock.util.RandomCollection;
import com.atguigu.mock.util.RandomNum;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("cart")
public class CartStage implements Stage {

    @Autowired
    CartInfoService cartInfoService;

    @Autowired
    LogService logService;

    @Override
    public boolean handle() {
        // The log is built before the cart change so the change can append its action, and it is
        // sent only afterwards.
        AppMain appMain = mainLog();
        handleCartChange(appMain);
        logService.doLog(appMain);
        UserSession.setLastPageId(PageId.cart);
        return true;
    }

    private AppMain mainLog() {
        AppCommon appCommon = UserSession.getAppCommon();
        // Stay time is drawn between 5000 ms and AppConfig.page_during_max_ms.
        Integer durTime = RandomNum.getRandInt(5000, AppConfig.page_during_max_ms);
        AppPage appPage = AppPage.builder().last_page_id(UserSession.getLastPageId()).during_time(durTime).page_id(PageId.cart).buildFinal();
        // Position 5 with up to 20 items. The list is stored in the session so a following stage
        // can pick from what was last shown.
        List<AppDisplay> appDisplayList = AppDisplay.builder().pos_id(5).max_size(20).buildList();
        UserSession.setLastDisplay(appDisplayList);
        // The clock moves before ts is read, so the timestamp marks the end of the stay.
        UserSession.addTimeByDuringTime(appPage.getDuring_time());
        return AppMain.builder().common(appCommon).page(appPage).displays(appDisplayList).ts(UserSession.getCurDateTime().getTime()).checkError().build();
    }

    private void handleCartChange(AppMain appMain) {
        List<CartInfo> cartList = UserSession.getCartList();
        // The draw uses weights if_cart_add_num_rate and 100 minus it, e.g. a rate of 30 gives
        // weights 30 and 70.
        Boolean ifCartAdd = RandomBoxV2.builder().add(true, AppConfig.if_cart_add_num_rate).add(false, 100 - AppConfig.if_cart_add_num_rate).build().getRandBoolValue();
        UserSession.addTimeByDuringTime(2000);
        if (ifCartAdd) {
            // The chosen line is an element of the session list itself, so the new quantity is
            // visible to later stages without reloading.
            CartInfo cartInfo = RandomCollection.getOneFrom(cartList);
            cartInfo.setSkuNum(cartInfo.getSkuNum() + 1);
            cartInfo.setOperateTime(UserSession.getCurDateTime());
            cartInfoService.saveOrUpdate(cartInfo);
            AppAction cartAction = new AppAction(ActionId.cart_add_num, ItemType.sku_id, cartInfo.getSkuId().toString());
            appMain.addAction(cartAction);
        } else {
            // Removal is only drawn when no unit was added, so its overall chance is the product,
            // e.g. an add rate of 30 and a remove rate of 20 give 0.7 × 0.2 = 14%.
            Boolean ifCartDel = RandomBoxV2.builder().add(true, AppConfig.if_cart_rm_rate).add(false, 100 - AppConfig.if_cart_rm_rate).build().getRandBoolValue();
            if (ifCartDel) {
                CartInfo cartInfo = RandomCollection.getOneFrom(cartList);
                // The line is deleted from the table and from the session list, so later stages no
                // longer offer it.
                cartInfoService.removeById(cartInfo.getId());
                cartList.remove(cartInfo);
                AppAction cartAction = new AppAction(ActionId.cart_remove, ItemType.sku_id, cartInfo.getSkuId().toString());
                appMain.addAction(cartAction);
            }

        }
    }
}
