/*
 * Data-access service for activity rule rows, with all behaviour inherited from the generic base.
 * The bean name is fixed so that the activity service can list it in DependsOn.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.ActivityRule;
import com.atguigu.gmallre.mock.mapper.ActivityRuleMapper;
import com.atguigu.gmallre.mock.service.ActivityRuleService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;

import org.springframework.stereotype.Service;

@Service("activityRuleService")
public class ActivityRuleServiceImpl extends AdvServiceImpl<ActivityRuleMapper,ActivityRule> implements ActivityRuleService {
}
