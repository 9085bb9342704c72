/*
 * MyBatis-Plus mapper for ActivityInfo rows, found by the @MapperScan package.
 */
package com.atguigu.gmallre.mock.mapper;

import com.atguigu.gmallre.mock.bean.ActivityInfo;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface ActivityInfoMapper extends BaseMapper<ActivityInfo> {
}
