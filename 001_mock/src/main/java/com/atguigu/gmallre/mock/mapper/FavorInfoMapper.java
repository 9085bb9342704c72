/*
 * MyBatis-Plus mapper giving CRUD on FavorInfo rows through BaseMapper.
 */
package com.atguigu.gmallre.mock.mapper;

import com.atguigu.gmallre.mock.bean.FavorInfo;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface FavorInfoMapper extends BaseMapper<FavorInfo> {
}
