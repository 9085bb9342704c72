/*
 * MyBatis-Plus mapper giving CRUD on CommentInfo rows through BaseMapper.
 */
package com.atguigu.gmallre.mock.mapper;

import com.atguigu.gmallre.mock.bean.CommentInfo;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface CommentInfoMapper extends BaseMapper<CommentInfo> {
}
