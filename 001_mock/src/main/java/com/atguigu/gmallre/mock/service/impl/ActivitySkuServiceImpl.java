/*
 * Data-access service for activity SKU rows, with no members of its own. Its explicit bean name is
 * the one the activity service lists in DependsOn, so this bean loads first.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.ActivitySku;
import com.atguigu.gmallre.mock.mapper.ActivitySkuMapper;
import com.atguigu.gmallre.mock.service.ActivitySkuService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;

import org.springframework.stereotype.Service;

@Service("activitySkuService")
public class ActivitySkuServiceImpl extends AdvServiceImpl<ActivitySkuMapper,ActivitySku> implements ActivitySkuService {
}
