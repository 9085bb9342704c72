/*
 * Service over CommentInfo rows, with the AdvService cache by id.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.CommentInfo;
import com.atguigu.gmallre.mock.service.adv.AdvService;

public interface CommentInfoService extends AdvService<CommentInfo> {
}
