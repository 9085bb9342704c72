/*
 * Keeps an in-memory list of coupons, one copy for each coupon range row with that row's range id
 * set, and uses it to hand out coupons and pick the best one for an order. takeRandomCoupon either
 * draws at random or matches a SKU's category, trademark or SPU. Both forms skip coupons the user
 * already holds according to CouponUseService and save new grants in one batch.
 * takeBestCouponForOrder groups order lines under each coupon they fit and keeps the one with the
 * largest reduction whose condition holds. The cache is filled once at start-up.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.CouponInfo;
import com.atguigu.gmallre.mock.bean.CouponRange;
import com.atguigu.gmallre.mock.bean.CouponUse;
import com.atguigu.gmallre.mock.bean.OrderDetail;
import com.atguigu.gmallre.mock.bean.OrderInfo;
import com.atguigu.gmallre.mock.bean.SkuInfo;
import com.atguigu.gmallre.mock.config.AppConfig;
import com.atguigu.gmallre.mock.factory.UserSession;
import com.atguigu.gmallre.mock.mapper.CouponInfoMapper;
import com.atguigu.gmallre.mock.mapper.CouponRangeMapper;
import com.atguigu.gmallre.mock.service.CouponInfoService;
import com.atguigu.gmallre.mock.service.CouponUseService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;
import com.atguigu.mock.util.RandomCollection;
import com.atguigu.mock.util.RandomNum;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CouponInfoServiceImpl extends AdvServiceImpl<CouponInfoMapper, CouponInfo> implements CouponInfoService {

    List tmCouponList = new ArrayList();
    /**
     * Holds one entry per range row, so a coupon with three range rows appears three times and ids
     * repeat across entries.
     */
    List<CouponInfo> couponListCache = new ArrayList<>();
    @Autowired
    CouponUseService couponUseService;

    @Autowired
    CouponRangeMapper couponRangeMapper;

    @PostConstruct
    public void initCouponCache() {
        // An empty QueryWrapper selects every range row.
        List<CouponRange> couponRangeList = couponRangeMapper.selectList(new QueryWrapper<>());
        for (CouponRange couponRange : couponRangeList) {
            // A copy per range row; the coupon for each range row must exist, else the copy throws
            // and start-up fails.
            CouponInfo couponInfo = new CouponInfo();
            BeanUtils.copyProperties(getById(couponRange.getCouponId(), true), couponInfo);
            couponInfo.setRangeId(couponRange.getRangeId());
            couponListCache.add(couponInfo);
        }
    }

    @PostConstruct
    public void initTmCouponCache() {

    }


    @Override
    public List<CouponUse> takeRandomCoupon(Long userId) {
        // 随机抽取优惠券，用户尚未持有的则领取
        List<CouponUse> couponUseList = new ArrayList<>();
        if (userId != null) {
            Set<Long> couponIdExistsSet = couponUseService.getCouponIdsByUser(userId);
            // Draws get_coupon_count_home times with repeats allowed; a coupon taken joins the held
            // set, so a second draw of it is skipped.
            for (int i = 0; i < AppConfig.get_coupon_count_home; i++) {
                // Draws from the range-expanded list, so a coupon with more range rows is more
                // likely to be picked.
                CouponInfo couponInfo = RandomCollection.getOneFrom(couponListCache);
                if(!couponIdExistsSet.contains(couponInfo.getId())){
                    CouponUse couponUse = new CouponUse();
                    couponUse.setCouponStatus("1401");
                    couponUse.setCreateTime(UserSession.getCurDateTime());
                    couponUse.setGetTime(UserSession.getCurDateTime());
                    // The owner comes from the current session user. The userId argument is used
                    // only to look up the coupons already held.
                    couponUse.setUserId(UserSession.getUserInfo().getId());
                    couponUse.setCouponId(couponInfo.getId());
                    couponUseList.add(couponUse);
                    couponIdExistsSet.add(couponInfo.getId());
                }

            }
            // Saves only when at least one grant was made, so an empty list comes back without a
            // write.
            if (couponUseList.size() > 0) {
                couponUseService.saveBatch(couponUseList);
            }
        }
        return couponUseList;
    }

    @Override
    public List<CouponUse> takeRandomCoupon(Long userId, SkuInfo skuInfo) {
        // 领取适用于该商品（品类、品牌或SPU）且用户尚未持有的优惠券
        List<CouponUse> couponUseList = new ArrayList<>();
        if (userId != null) {
            Set<Long> couponIdExistsSet = couponUseService.getCouponIdsByUser(userId);
            // Scans the whole cache. Adding the key after each grant stops two range rows of the
            // same coupon from granting it twice. For example, coupon 7 with ranges on both the
            // SKU's category and its trademark is granted once.
            for (CouponInfo couponInfo : couponListCache) {
                Long couponKey = couponInfo.getId();
                if(!couponIdExistsSet.contains(couponKey)){
                    // && binds tighter than ||, so each line forms its own type-and-id pair. Type
                    // 3301 is compared with the third-level category id, 3302 with the trademark
                    // id and 3303 with the SPU id.
                    if(couponInfo.getRangeType().equals("3301")&&couponInfo.getRangeId().equals(skuInfo.getCategory3Id())  ||
                            couponInfo.getRangeType().equals("3302")&&couponInfo.getRangeId().equals(skuInfo.getTmId())   ||
                            couponInfo.getRangeType().equals("3303")&&couponInfo.getRangeId().equals(skuInfo.getSpuId())   ){
                        CouponUse couponUse = new CouponUse();
                        couponUse.setCouponStatus("1401");
                        couponUse.setCreateTime(UserSession.getCurDateTime());
                        couponUse.setGetTime(UserSession.getCurDateTime());
                        couponUse.setUserId(UserSession.getUserInfo().getId());
                        couponUse.setCouponId(couponInfo.getId());
                        couponUseList.add(couponUse);
                        couponIdExistsSet.add(couponKey);
                    }
                }
            }
            if (couponUseList.size()>0){
                couponUseService.saveBatch(couponUseList);
            }
        }
        return couponUseList;
    }

    @Override
    public CouponUse takeBestCouponForOrder(OrderInfo orderInfo) {  //返回满足条件的优惠券
        // 按优惠券汇总适用的订单明细
        List<OrderDetail> orderDetailList = orderInfo.getOrderDetailList();
        // Keyed by coupon id, so all range rows of one coupon merge into a single CouponUse that
        // collects every order line they fit.
        Map<Long,CouponUse> orderCouponMap = new HashMap<>();
        for (OrderDetail orderDetail : orderDetailList) {
            for (CouponInfo couponInfo : couponListCache) {
                Long couponKey = couponInfo.getId();
                if( couponInfo.getRangeType().equals("3301")&&couponInfo.getRangeId().equals(orderDetail.getSkuInfo().getCategory3Id())){
                    // getOrDefault builds a fresh CouponUse on the first match and the put stores
                    // it, so later matches for the same coupon extend it. The three branches
                    // differ only in which SKU field they compare.
                    CouponUse couponUse = orderCouponMap.getOrDefault(couponKey,new CouponUse());
                    couponUse.setCouponInfo(couponInfo);
                    couponUse.setOrderId(orderInfo.getId());
                    couponUse.addOrderDetail(orderDetail);
                    orderCouponMap.put(couponKey,couponUse);
                }
                 else if( couponInfo.getRangeType().equals("3302")&&couponInfo.getRangeId().equals(orderDetail.getSkuInfo().getTmId())){
                    CouponUse couponUse = orderCouponMap.getOrDefault(couponKey,new CouponUse());
                    couponUse.setCouponInfo(couponInfo);
                    couponUse.setOrderId(orderInfo.getId());
                    couponUse.addOrderDetail(orderDetail);
                    orderCouponMap.put(couponKey,couponUse);
                }
                else if(couponInfo.getRangeType().equals("3303")&&couponInfo.getRangeId().equals(orderDetail.getSkuInfo().getSpuId())  ){
                    CouponUse couponUse = orderCouponMap.getOrDefault(couponKey,new CouponUse());
                    couponUse.setCouponInfo(couponInfo);
                    couponUse.setOrderId(orderInfo.getId());
                    couponUse.addOrderDetail(orderDetail);
                    orderCouponMap.put(couponKey,couponUse);
                }
            }
        }
        //取得一个最优惠券
        CouponUse bestCoupon = null;
        // Starting from zero means a coupon must reduce by more than zero to win, so with no
        // qualifying coupon null is returned. For example, reductions of 10 and 15 pick the 15
        // one, and on a tie the first one met wins, in HashMap order, which is not defined.
        BigDecimal mostBenefitAmount = BigDecimal.ZERO;
        for (CouponUse couponUse : orderCouponMap.values()){
            // Only coupons whose requirement check passes on the gathered lines are weighed.
            if(couponUse.checkRequireCondition()){
                BigDecimal benefitAmount = couponUse.calcReduceAmount();
                if(benefitAmount.compareTo(mostBenefitAmount)>0){
                    mostBenefitAmount=benefitAmount;
                    bestCoupon=couponUse;
                }
            }
        }
        return bestCoupon;
    }

    @Override
    public void updateRecentlyDate() {
        List<CouponInfo> couponInfoList = list();
        for (CouponInfo couponInfo : couponInfoList) {
            // With draws of 3 and 12, create becomes mock_date minus 3 days and expiry mock_date
            // plus 12 days. The coupon's other dates are left untouched.
            Date stDate = DateUtils.addDays( AppConfig.mock_date, 0-RandomNum.getRandInt(1, 20));
            Date edDate = DateUtils.addDays( AppConfig.mock_date, RandomNum.getRandInt(1,20));
            couponInfo.setCreateTime(stDate);
            couponInfo.setExpireTime( edDate);
        }
        // Writes to the table only, so couponListCache keeps the copies made at start-up.
        saveOrUpdateBatch(couponInfoList);
    }

}
