/*
 * Service over SkuInfo rows, with the AdvService cache by id.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.SkuInfo;
import com.atguigu.gmallre.mock.service.adv.AdvService;

public interface SkuInfoService extends AdvService<SkuInfo> {
}
