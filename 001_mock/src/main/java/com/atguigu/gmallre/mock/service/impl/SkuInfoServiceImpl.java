/*
 * At startup, builds two weighted random pickers of sku ids that are stored in AppConfig statics,
 * one from the female and one from the male brand weights, and weights each sku by the entry for
 * its trademark id. It also offers a linear lookup of a sku inside a caller's list. @DependsOn
 * makes Spring initialise the appConfig bean before this one, ahead of the weight arrays being
 * read.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.SkuInfo;
import com.atguigu.gmallre.mock.config.AppConfig;
import com.atguigu.gmallre.mock.mapper.SkuInfoMapper;
import com.atguigu.gmallre.mock.service.SkuInfoService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;
import com.atguigu.mock.util.RandomNumBuilder;

import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Service;

@Service
@DependsOn("appConfig")
public class SkuInfoServiceImpl extends AdvServiceImpl<SkuInfoMapper, SkuInfo> implements SkuInfoService {

    /**
     * Scans in list order and returns the first sku whose id equals skuId, or null for an empty
     * list or no match; a null skuId never matches.
     */
    public  SkuInfo getSkuInfoById(List<SkuInfo> skuInfoList,Long skuId){
        for (SkuInfo skuInfo : skuInfoList) {
            if (skuInfo.getId().equals(skuId)) return skuInfo;
        }
        return null;
    }

    /**
     * Runs once after injection and replaces both builders with new ones before filling them, so
     * anything they held before is dropped.
     */
    @PostConstruct
    public  void initSkuRandomBuilder(){
        Integer [] tmWeightFemale =AppConfig.tmWeightFemale;
        Integer  [] tmWeightMale  =AppConfig.tmWeightMale;
        AppConfig.skuRandomBuilderF=new RandomNumBuilder();
        AppConfig.skuRandomBuilderM=new RandomNumBuilder();
        // Both builders receive every sku from all(true), with the same sku id and only the weight
        // differing.
        Map<Long, SkuInfo> skuInfoMap = all(true);
        for (Map.Entry<Long, SkuInfo> skuInfoEntry : skuInfoMap.entrySet()) {
            SkuInfo skuInfo = skuInfoEntry.getValue();
            int tmId = skuInfo.getTmId().intValue();
            // Trademark ids are 1-based against the 0-based weight arrays, e.g. tmId 3 reads
            // element 2; a tmId of 0 or past the array length throws
            // ArrayIndexOutOfBoundsException.
            int femaleWeight= tmWeightFemale[tmId-1];
            int maleWeight= tmWeightMale[tmId-1];
            AppConfig.skuRandomBuilderF.addNum(skuInfo.getId().intValue(),femaleWeight);
            AppConfig.skuRandomBuilderM.addNum(skuInfo.getId().intValue(),maleWeight);
        }
    }


}
