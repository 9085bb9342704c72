/*
 * Service over OrderRefundInfo rows, with the AdvService cache by id.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.OrderRefundInfo;
import com.atguigu.gmallre.mock.service.adv.AdvService;

public interface OrderRefundInfoService extends AdvService<OrderRefundInfo> {
}
