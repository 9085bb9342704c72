/*
 * Service over ActivityRule rows, with the AdvService cache by id.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.ActivityRule;
import com.atguigu.gmallre.mock.service.adv.AdvService;

public interface ActivityRuleService extends AdvService<ActivityRule> {
}
