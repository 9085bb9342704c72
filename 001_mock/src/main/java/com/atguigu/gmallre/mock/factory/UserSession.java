/*
 * Keeps the state of one simulated user session in static ThreadLocal slots, so each pooled worker
 * thread runs its own session without sharing values with other threads. This state covers the
 * user, session id, simulated clock, next Stage class, last page and displays, SKUs being viewed
 * or bought, cart, favorites, order and common log fields. A session fills these through the
 * setters and add methods and reads them back as it moves from stage to stage. Because pool
 * threads are reused, reset must run between sessions so no value carries over to the next user on
 * the same thread.
 */
package com.atguigu.gmallre.mock.factory;

import com.atguigu.gmallre.mock.bean.CartInfo;
import com.atguigu.gmallre.mock.bean.FavorInfo;
import com.atguigu.gmallre.mock.bean.OrderInfo;
import com.atguigu.gmallre.mock.bean.SkuInfo;
import com.atguigu.gmallre.mock.bean.UserInfo;
import com.atguigu.gmallre.mock.config.AppConfig;
import com.atguigu.gmallre.mock.log.AppCommon;
import com.atguigu.gmallre.mock.log.AppDisplay;
import com.atguigu.gmallre.mock.log.enums.PageId;
import com.atguigu.gmallre.mock.stage.Stage;
import com.atguigu.mock.util.DateFormatUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.time.DateUtils;

/**
 * 用户会话，记录用户的登录状态，浏览的日期，活动操作的状态
 */
public class UserSession {

    //重置数据 必须要做 因为有线程池
    public static void reset(){
        // Clears every slot declared in this class; any new ThreadLocal field must also be removed
        // here, or it survives into the next session on that thread.
        userInfoThreadLocal.remove();
        nextStageThreadLocal.remove();
        sessionIdThreadLocal.remove();
        curDateTimeThreadLocal.remove();
        curSkuThreadLocal.remove();
        buyingSkuThreadLocal.remove();
        lastPageIdThreadLocal.remove();
        lastDisplayThreadLocal.remove();
        lastGoodListThreadLocal.remove();
        cartListThreadLocal.remove();
        favorListThreadLocal.remove();
        appCommonThreadLocal.remove();
        orderInfoThreadLocal.remove();
    }





    /**
     * Each slot is null on a thread until it is set, and again after reset.
     */
    private static ThreadLocal<UserInfo> userInfoThreadLocal=new ThreadLocal<>();

    /**
     * Holds a Stage class rather than an instance, so the caller decides when and how to create
     * the next stage.
     */
    private static ThreadLocal<Class<? extends Stage>> nextStageThreadLocal=new ThreadLocal<>();

    private static ThreadLocal<String> sessionIdThreadLocal=new ThreadLocal<>();

    private static ThreadLocal<Date> curDateTimeThreadLocal=new ThreadLocal<>();

    private static ThreadLocal<SkuInfo> curSkuThreadLocal=new ThreadLocal<>();

    private static ThreadLocal<SkuInfo> buyingSkuThreadLocal=new ThreadLocal<>();

    private static ThreadLocal<PageId> lastPageIdThreadLocal=new ThreadLocal<>();

    private static ThreadLocal<AppCommon> appCommonThreadLocal=new ThreadLocal<>();


    private static ThreadLocal<List<CartInfo>> cartListThreadLocal=new ThreadLocal<>();

    private static ThreadLocal<List<FavorInfo>> favorListThreadLocal=new ThreadLocal<>();

    private static ThreadLocal<OrderInfo> orderInfoThreadLocal=new ThreadLocal<>();

    private static ThreadLocal<List<AppDisplay>> lastDisplayThreadLocal=new ThreadLocal<>();

    private static ThreadLocal<List<SkuInfo>> lastGoodListThreadLocal=new ThreadLocal<>();

    public static UserInfo getUserInfo() {
        return userInfoThreadLocal.get();
    }

    public static void setUserInfo(UserInfo userInfo){
        userInfoThreadLocal.set(userInfo);
    }

    public static Class<? extends Stage> getNextStageInfo() {
        return nextStageThreadLocal.get();
    }

    public static void setNextStageInfo(Class<? extends Stage> stageInfo) {
        nextStageThreadLocal.set(stageInfo);
    }

    public static Date getCurDateTime() {
        //实时模式下，返回模拟日期加上当前系统时间
        if(AppConfig.if_realtime==1){
            return DateFormatUtil.getDtWithCurTime(AppConfig.mock_date_str);
        }
        return curDateTimeThreadLocal.get();
    }

    public static void setCurDateTime(Date curDateTime) {
        curDateTimeThreadLocal.set(curDateTime);
    }

    public static void addTimeByDuringTime(Integer duringTime){
        // Reads the raw slot instead of getCurDateTime, so setCurDateTime must have run on this
        // thread first; DateUtils returns a new Date, for example 10:00:00.000 plus 3000 gives
        // 10:00:03.000, and that new Date replaces the stored one.
        Date date = DateUtils.addMilliseconds(curDateTimeThreadLocal.get(), duringTime);
        curDateTimeThreadLocal.set(date);
    }

    public static List<SkuInfo> getLastGoodList() {
        return   lastGoodListThreadLocal.get();
    }

    public static void setLastGoodList(List<SkuInfo> listGoodList) {
        lastGoodListThreadLocal.set(listGoodList);
    }

    public static List<AppDisplay> getLastDisplay() {
        return   lastDisplayThreadLocal.get();
    }

    public static void setLastDisplay(List<AppDisplay> lastDisplayList) {
        lastDisplayThreadLocal.set(lastDisplayList);
    }


    public static SkuInfo getCurSkuInfo() {
        return curSkuThreadLocal.get();
    }

    public static void setCurSkuInfo(SkuInfo skuInfo) {
        curSkuThreadLocal.set(skuInfo);
    }

    public static SkuInfo getBuyingSkuInfo() {
        return buyingSkuThreadLocal.get();
    }

    public static void setBuyingSkuInfo(SkuInfo skuInfo) {
        buyingSkuThreadLocal.set(skuInfo);
    }

    public static PageId getLastPageId() {
        return lastPageIdThreadLocal.get();
    }

    public static void setLastPageId(PageId lastPageId) {
        lastPageIdThreadLocal.set(lastPageId);
    }

    public static AppCommon getAppCommon() {
        return appCommonThreadLocal.get();
    }

    public static void setAppCommon(AppCommon appCommon) {
        appCommonThreadLocal.set(appCommon);
    }

    public static String getSessionId() {
        return sessionIdThreadLocal.get();
    }

    public static void setSessionId(String sessionId) {
        sessionIdThreadLocal.set(sessionId);
    }

    public static OrderInfo getOrderInfo(){
        return orderInfoThreadLocal.get();
    }

    public static  void setOrderInfo( OrderInfo orderInfo){
        orderInfoThreadLocal.set(orderInfo);
    }

    /**
     * Returns null if neither addCart nor setCartList has run on this thread since the last reset.
     */
    public static List<CartInfo> getCartList() {
        return cartListThreadLocal.get();
    }

    public static List<FavorInfo> getFavorList() {
        return favorListThreadLocal.get();
    }

    public static void setFavorList(List<FavorInfo> favorList) {
        favorListThreadLocal.set(favorList);
    }

    /**
     * Stores the caller's list itself, so later addCart calls append to that same list object.
     */
    public static void setCartList(List<CartInfo> cartList){
        cartListThreadLocal.set(cartList);
    }

    public static void addCart(CartInfo cartInfo){
        // Creates the list on first use, so addCart works without an earlier setCartList.
        if(cartListThreadLocal.get()==null){
            cartListThreadLocal.set(new  ArrayList<CartInfo>());
        }
        cartListThreadLocal.get().add(cartInfo);
    }

    public static void addFavor(FavorInfo favorInfo){
        // Same lazy creation as in addCart, here for the favorites list.
        if(favorListThreadLocal.get()==null){
            favorListThreadLocal.set(new  ArrayList<FavorInfo>());
        }
        favorListThreadLocal.get().add(favorInfo);
    }






}
