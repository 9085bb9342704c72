/*
 * MyBatis-Plus mapper giving CRUD on CouponRange rows through BaseMapper.
 */
package com.atguigu.gmallre.mock.mapper;

import com.atguigu.gmallre.mock.bean.CouponRange;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface CouponRangeMapper extends BaseMapper<CouponRange> {
}
