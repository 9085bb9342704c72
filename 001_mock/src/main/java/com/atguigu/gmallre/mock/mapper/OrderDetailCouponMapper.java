/*
 * MyBatis-Plus mapper giving CRUD on OrderDetailCoupon rows through BaseMapper, found by
 * @MapperScan.
 */
package com.atguigu.gmallre.mock.mapper;

import com.atguigu.gmallre.mock.bean.OrderDetailCoupon;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface OrderDetailCouponMapper extends BaseMapper<OrderDetailCoupon> {
}
