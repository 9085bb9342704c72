/*
 * MyBatis-Plus mapper giving CRUD on CartInfo rows through BaseMapper.
 */
package com.atguigu.gmallre.mock.mapper;

import com.atguigu.gmallre.mock.bean.CartInfo;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface CartInfoMapper extends BaseMapper<CartInfo> {
}
