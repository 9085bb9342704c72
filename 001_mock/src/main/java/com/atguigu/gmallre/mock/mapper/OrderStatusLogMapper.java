/*
 * MyBatis-Plus mapper over OrderStatusLog rows, registered by @MapperScan.
 */
package com.atguigu.gmallre.mock.mapper;

import com.atguigu.gmallre.mock.bean.OrderStatusLog;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface OrderStatusLogMapper extends BaseMapper<OrderStatusLog> {
}
