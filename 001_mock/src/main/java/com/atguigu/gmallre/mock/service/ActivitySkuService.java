/*
 * Service over ActivitySku rows, with the AdvService cache by id.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.ActivitySku;
import com.atguigu.gmallre.mock.service.adv.AdvService;

public interface ActivitySkuService extends AdvService<ActivitySku> {
}
