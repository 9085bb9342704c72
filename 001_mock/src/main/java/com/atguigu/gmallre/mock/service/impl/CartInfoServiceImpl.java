/*
 * Groups every cart row by user id into an in-memory map once at start-up. Per-user cart lookups
 * are then answered from that map instead of querying the table again.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.CartInfo;
import com.atguigu.gmallre.mock.mapper.CartInfoMapper;
import com.atguigu.gmallre.mock.service.CartInfoService;
import com.atguigu.gmallre.mock.service.SkuInfoService;
import com.atguigu.gmallre.mock.service.UserInfoService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CartInfoServiceImpl extends AdvServiceImpl<CartInfoMapper,CartInfo> implements CartInfoService {
    private static final Logger log = LoggerFactory.getLogger(CartInfoServiceImpl.class);
    @Autowired
    SkuInfoService skuInfoService;
    @Autowired
    UserInfoService userInfoService;

    /**
     * Keyed by user id and filled only by loadCache, so cart rows written after start-up are not
     * seen by lookups.
     */
    Map<Long,List<CartInfo>> cartInfoByUserMap = new HashMap<>();

    @Override
    @PostConstruct
    protected void loadCache() {
        List<CartInfo> list = list();
        for (CartInfo cartInfo : list) {
            // The put below is needed when a new list is created, and it is harmless when the
            // user's list already existed.
            List<CartInfo> cartInfoList = cartInfoByUserMap.get(cartInfo.getUserId());
            if(cartInfoList==null){
                cartInfoList= new ArrayList<>();
            }
            cartInfoList.add(cartInfo);
            cartInfoByUserMap.put(cartInfo.getUserId(),cartInfoList);
        }
    }


    @Override
    public List<CartInfo> getCartInfoListByUserId(Long userId) {
        // Returns null, not an empty list, for a user with no cart rows, so callers must check for
        // null.
        return  cartInfoByUserMap.get(userId);
    }
}
