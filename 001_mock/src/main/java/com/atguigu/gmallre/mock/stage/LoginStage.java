package com.atguigu.gmallre.mock.stage;

import com.atguigu.gmallre.mock.bean.CartInfo;
import com.atguigu.gmallre.mock.bean.FavorInfo;
import com.atguigu.gmallre.mock.bean.UserInfo;
import com.atguigu.gmallre.mock.factory.UserSession;
import com.atguigu.gmallre.mock.log.AppMain;
import com.atguigu.gmallre.mock.service.CartInfoService;
import com.atguigu.gmallre.mock.service.FavorInfoService;
import com.atguigu.gmallre.mock.service.UserInfoService;
import com.atguigu.mock.util.RandomCollection;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LoginStage {

    @Autowired
    UserInfoService userInfoService;

    @Autowired
    CartInfoService cartInfoService;

    @Autowired
    FavorInfoService favorInfoService;

    /**
     * True when the session already has a user; else logs a random user in, with the user's cart
     * and favorites, and returns false.
     */
    public boolean checkLogin(AppMain appMain) {
        if (UserSession.getUserInfo() != null) {
            return true;
        }
        UserInfo userInfo = RandomCollection.getOneFrom(userInfoService.all(true));
        UserSession.setUserInfo(userInfo);
        // Copies, so sessions of the same user on other threads don't change one list.
        List<CartInfo> cartList = cartInfoService.getCartInfoListByUserId(userInfo.getId());
        UserSession.setCartList(cartList == null ? new ArrayList<>() : new ArrayList<>(cartList));
        List<FavorInfo> favorList = favorInfoService.getFavorInfoListByUserId(userInfo.getId());
        UserSession.setFavorList(favorList == null ? new ArrayList<>() : new ArrayList<>(favorList));
        appMain.getCommon().setUid(userInfo.getId().toString());
        return false;
    }
}
