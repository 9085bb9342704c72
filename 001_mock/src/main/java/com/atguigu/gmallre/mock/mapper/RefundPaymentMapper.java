/*
 * MyBatis-Plus mapper over RefundPayment rows, registered by @MapperScan.
 */
package com.atguigu.gmallre.mock.mapper;

import com.atguigu.gmallre.mock.bean.RefundPayment;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface RefundPaymentMapper extends BaseMapper<RefundPayment> {
}
