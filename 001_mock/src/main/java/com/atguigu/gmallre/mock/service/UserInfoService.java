/*
 * Service over UserInfo rows, with the AdvService cache by id.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.UserInfo;
import com.atguigu.gmallre.mock.service.adv.AdvService;

public interface UserInfoService extends AdvService<UserInfo> {
}
