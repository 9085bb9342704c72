/*
 * Reads a user's coupon grant rows with status "1401", either as full rows or as a set of coupon
 * ids. The coupon service uses the id set to avoid granting a coupon the user already holds.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.CouponUse;
import com.atguigu.gmallre.mock.mapper.CouponUseMapper;
import com.atguigu.gmallre.mock.service.CouponInfoService;
import com.atguigu.gmallre.mock.service.CouponUseService;
import com.atguigu.gmallre.mock.service.SkuInfoService;
import com.atguigu.gmallre.mock.service.UserInfoService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CouponUseServiceImpl extends AdvServiceImpl<CouponUseMapper, CouponUse> implements CouponUseService {

    private static final Logger log = LoggerFactory.getLogger(CouponUseServiceImpl.class);
    @Autowired
    CouponInfoService couponInfoService;
    @Autowired
    SkuInfoService skuInfoService;
    @Autowired
    UserInfoService userInfoService;
    @Autowired
    CouponUseMapper couponUseMapper;

    String mockDate;
    String userCount;

    @Override
    public List<CouponUse> getCouponUseByUser(Long userId) { //查询用户状态为1401的优惠券
        // A null user yields null here, while getCouponIdsByUser yields an empty set, so callers
        // must handle the two cases differently.
        if (userId != null) {
            return list(new QueryWrapper<CouponUse>().eq("user_id", userId).eq("coupon_status", "1401"));
        }
        return null;
    }

    @Override
    public Set<Long> getCouponIdsByUser(Long userId) { //查询用户状态为1401的优惠券id
        // A fresh mutable set is built on each call, and the coupon service adds to it while
        // granting without touching stored data. Several grant rows for one coupon collapse into a
        // single id.
        Set<Long> existsCouponIdSet = new HashSet<>();
        if (userId != null) {
            List<CouponUse> couponUseExistsList = list(new QueryWrapper<CouponUse>().eq("user_id", userId).eq("coupon_status", "1401"));
            for (CouponUse couponUse : couponUseExistsList) {
                existsCouponIdSet.add(couponUse.getCouponId());
            }
        }
        return existsCouponIdSet;
    }

}
