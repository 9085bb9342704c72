/*
 * MyBatis-Plus mapper over CouponInfo rows, registered by @MapperScan.
 */
package com.atguigu.gmallre.mock.mapper;

import com.atguigu.gmallre.mock.bean.CouponInfo;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface CouponInfoMapper extends BaseMapper<CouponInfo> {
}
