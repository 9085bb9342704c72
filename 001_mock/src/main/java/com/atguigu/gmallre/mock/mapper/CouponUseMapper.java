/*
 * MyBatis-Plus mapper over CouponUse rows, registered by @MapperScan.
 */
package com.atguigu.gmallre.mock.mapper;

import com.atguigu.gmallre.mock.bean.CouponUse;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface CouponUseMapper extends BaseMapper<CouponUse> {
}
