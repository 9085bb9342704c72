/*
 * MyBatis-Plus mapper over BaseProvince rows, registered by @MapperScan.
 */
package com.atguigu.gmallre.mock.mapper;

import com.atguigu.gmallre.mock.bean.BaseProvince;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface BaseProvinceMapper extends BaseMapper<BaseProvince> {
}
