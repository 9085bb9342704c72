/*
 * Service over SpuInfo rows, with the AdvService cache by id.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.SpuInfo;
import com.atguigu.gmallre.mock.service.adv.AdvService;

public interface SpuInfoService extends AdvService<SpuInfo> {
}
