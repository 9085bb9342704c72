/*
 * Service over favourite rows, with a lookup of all favourites one user has.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.FavorInfo;
import com.atguigu.gmallre.mock.service.adv.AdvService;

import java.util.List;

public interface FavorInfoService extends AdvService<FavorInfo> {

    List<FavorInfo> getFavorInfoListByUserId(Long userId);
}
