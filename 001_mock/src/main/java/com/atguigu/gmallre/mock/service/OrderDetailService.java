/*
 * Service over OrderDetail rows, with the AdvService cache by id.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.OrderDetail;
import com.atguigu.gmallre.mock.service.adv.AdvService;

public interface OrderDetailService extends AdvService<OrderDetail> {
}
