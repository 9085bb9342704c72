/*
 * Groups every favourite row by user id into an in-memory map once at start-up. Per-user favourite
 * lookups are answered from that map without further queries.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.FavorInfo;
import com.atguigu.gmallre.mock.mapper.FavorInfoMapper;
import com.atguigu.gmallre.mock.mapper.SkuInfoMapper;
import com.atguigu.gmallre.mock.mapper.UserInfoMapper;
import com.atguigu.gmallre.mock.service.FavorInfoService;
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
public class FavorInfoServiceImpl extends AdvServiceImpl<FavorInfoMapper, FavorInfo> implements FavorInfoService {
    private static final Logger log = LoggerFactory.getLogger(FavorInfoServiceImpl.class);
    @Autowired
    SkuInfoMapper skuInfoMapper;
    @Autowired
    UserInfoMapper userInfoMapper;

    /**
     * Keyed by user id and filled only by loadCache, so favourites saved after start-up are
     * missing from lookups.
     */
    Map<Long, List<FavorInfo> > favorInfoByUserMap = new HashMap<>();

    @Override
    @PostConstruct
    protected void loadCache() {
        List<FavorInfo> list = list();
        for (FavorInfo favorInfo : list) {
            // The put below is needed when a new list was just created, and it is harmless when
            // the list already existed.
            List<FavorInfo> favorInfoList = favorInfoByUserMap.get(favorInfo.getUserId());
            if(favorInfoList==null){
                favorInfoList= new ArrayList<>();
            }
            favorInfoList.add(favorInfo);
            favorInfoByUserMap.put(favorInfo.getUserId(),favorInfoList);
        }
    }

    @Override
    public List<FavorInfo> getFavorInfoListByUserId(Long userId) {
        // Returns null, not an empty list, for a user with no favourites, so callers must check
        // for null.
        return favorInfoByUserMap.get(userId);
    }

}
