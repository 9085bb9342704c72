/*
 * MyBatis-Plus mapper giving CRUD on ActivitySku rows through BaseMapper.
 */
package com.atguigu.gmallre.mock.mapper;

import com.atguigu.gmallre.mock.bean.ActivitySku;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface ActivitySkuMapper extends BaseMapper<ActivitySku> {
}
