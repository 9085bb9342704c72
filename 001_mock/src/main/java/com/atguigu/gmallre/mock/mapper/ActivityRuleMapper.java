/*
 * MyBatis-Plus mapper giving CRUD on ActivityRule rows through BaseMapper.
 */
package com.atguigu.gmallre.mock.mapper;

import com.atguigu.gmallre.mock.bean.ActivityRule;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface ActivityRuleMapper extends BaseMapper<ActivityRule> {
}
