/*
 * Service over BaseTrademark rows, with the AdvService cache by id.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.BaseTrademark;
import com.atguigu.gmallre.mock.service.adv.AdvService;

public interface BaseTrademarkService extends AdvService<BaseTrademark> {
}
