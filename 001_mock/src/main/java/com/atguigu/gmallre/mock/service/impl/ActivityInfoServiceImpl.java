/*
 * Loads activity rows into the inherited cache at start-up and attaches to each activity the SKU
 * rows and rule rows whose activity id matches its own. It also rewrites the start, create and end
 * times of every stored activity around the configured mock date. The DependsOn list makes the
 * rule and SKU service beans initialise first, so their data is ready when this bean's
 * post-construct load runs.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.ActivityInfo;
import com.atguigu.gmallre.mock.bean.ActivityRule;
import com.atguigu.gmallre.mock.bean.ActivitySku;
import com.atguigu.gmallre.mock.config.AppConfig;
import com.atguigu.gmallre.mock.mapper.ActivityInfoMapper;
import com.atguigu.gmallre.mock.service.ActivityInfoService;
import com.atguigu.gmallre.mock.service.ActivityRuleService;
import com.atguigu.gmallre.mock.service.ActivitySkuService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;
import com.atguigu.mock.util.RandomNum;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.time.DateUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Service;

@Service
@DependsOn({"activityRuleService", "activitySkuService"})
public class ActivityInfoServiceImpl extends AdvServiceImpl<ActivityInfoMapper, ActivityInfo> implements ActivityInfoService {
    @Autowired
    ActivityRuleService activityRuleService;
    @Autowired
    ActivitySkuService activitySkuService;

    @Override
    @PostConstruct
    public void loadCache(){
        // The parent load must run first, because the join below walks the inherited cache that it
        // fills.
        super.loadCache();
        Map<Long,ActivityRule> activityRuleMap = activityRuleService.all(true);
        Map<Long,ActivitySku>  activitySkuMap = activitySkuService.all(true);
        // Each activity is compared with every SKU and every rule, so cost grows as activities
        // times (SKUs plus rules). The ids are boxed Long values, so equals is needed here rather
        // than ==.
        for (ActivityInfo activityInfo : cache.values()) {
            for (ActivitySku activitySku : activitySkuMap.values()) {
               if( activityInfo.getId().equals(activitySku.getActivityId())){
                   activityInfo.getActivitySkuList().add(activitySku);
               }
            }
            for (ActivityRule activityRule : activityRuleMap.values()) {
                if( activityInfo.getId().equals(activityRule.getActivityId())){
                    activityInfo.getActivityRuleList().add(activityRule);
                }
            }
        }
    }

    @Override
    public void updateRecentlyDate() {
        List<ActivityInfo> activityInfoList = list();
        for (ActivityInfo activityInfo : activityInfoList) {
            // The draw is negated, so a draw of 5 puts the start 5 days before mock_date. The end
            // uses a separate draw after it, and the create time is set equal to the start.
            Date stDate = DateUtils.addDays( AppConfig.mock_date, 0-RandomNum.getRandInt(1,20));
            Date edDate = DateUtils.addDays( AppConfig.mock_date, RandomNum.getRandInt(1,20));
            activityInfo.setStartTime(stDate);
            activityInfo.setCreateTime(stDate);
            activityInfo.setEndTime( edDate);
        }
        // Writes the changed rows back in one batch. The cache filled at start-up is not updated
        // here.
        saveOrUpdateBatch(activityInfoList);
    }
}
