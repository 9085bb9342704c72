/*
 * Service over orders; listWithDetail takes a query wrapper and a flag naming whether sku info is
 * wanted with the detail lines.
 */
package com.atguigu.gmallre.mock.service;

import com.atguigu.gmallre.mock.bean.OrderInfo;
import com.atguigu.gmallre.mock.service.adv.AdvService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

public interface OrderInfoService extends AdvService<OrderInfo> {

    List<OrderInfo> listWithDetail(QueryWrapper<OrderInfo> queryWrapper, boolean withSkuInfo);
}
