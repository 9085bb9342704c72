/*
 * Service over cart rows, adding a lookup of one user's cart lines by user id.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.CartInfo;
import com.atguigu.gmallre.mock.service.adv.AdvService;

import java.util.List;

public interface CartInfoService extends AdvService<CartInfo> {

    List<CartInfo> getCartInfoListByUserId(Long userId);
}
