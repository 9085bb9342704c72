/*
 * MyBatis-Plus mapper giving CRUD on OrderRefundInfo rows through BaseMapper.
 */
package com.atguigu.gmallre.mock.mapper;

import com.atguigu.gmallre.mock.bean.OrderRefundInfo;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface OrderRefundInfoMapper extends BaseMapper<OrderRefundInfo> {
}
