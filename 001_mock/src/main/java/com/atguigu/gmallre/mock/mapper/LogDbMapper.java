/*
 * MyBatis-Plus mapper over LogDb rows, registered by @MapperScan.
 */
package com.atguigu.gmallre.mock.mapper;

import com.atguigu.gmallre.mock.bean.LogDb;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface LogDbMapper extends BaseMapper<LogDb> {
}
