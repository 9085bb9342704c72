/*
 * Province rows; MockApplication draws each session's province from its cache.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.BaseProvince;
import com.atguigu.gmallre.mock.service.adv.AdvService;

public interface BaseProvinceService extends AdvService<BaseProvince> {
}
