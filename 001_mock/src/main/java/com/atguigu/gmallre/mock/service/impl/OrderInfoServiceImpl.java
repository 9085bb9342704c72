/*
 * Loads orders together with their detail rows. listWithDetail runs the caller's order query, then
 * queries the detail table by order_id for each order found. When asked, it also looks up each
 * detail's sku through the sku service. All other operations come from AdvServiceImpl.
 */
package com.atguigu.gmallre.mock.service.impl;

import com.atguigu.gmallre.mock.bean.OrderDetail;
import com.atguigu.gmallre.mock.bean.OrderInfo;
import com.atguigu.gmallre.mock.mapper.OrderInfoMapper;
import com.atguigu.gmallre.mock.service.OrderDetailService;
import com.atguigu.gmallre.mock.service.OrderInfoService;
import com.atguigu.gmallre.mock.service.SkuInfoService;
import com.atguigu.gmallre.mock.service.adv.impl.AdvServiceImpl;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderInfoServiceImpl extends AdvServiceImpl<OrderInfoMapper, OrderInfo> implements OrderInfoService {
    @Autowired
    OrderDetailService orderDetailService;
    @Autowired
    SkuInfoService skuInfoService;

    /**
     * The orders of the query, each with its order details; withSkuInfo also gives each detail
     * its sku from the sku cache.
     */
    @Override
    public List<OrderInfo> listWithDetail(QueryWrapper<OrderInfo> queryWrapper, boolean withSkuInfo) {
        // list is inherited. An empty result skips the loop, so no detail queries run.
        List<OrderInfo> orderInfoList = list(queryWrapper);
        for (OrderInfo orderInfo : orderInfoList) {
            // There is one detail query per order, so N orders cost N+1 queries. When withSkuInfo
            // is set, each detail adds one more sku lookup.
            List<OrderDetail> orderDetailList = orderDetailService.list(new QueryWrapper<OrderDetail>().eq("order_id", orderInfo.getId()));
            if (withSkuInfo) {
                for (OrderDetail orderDetail : orderDetailList) {
                    orderDetail.setSkuInfo(skuInfoService.getById(orderDetail.getSkuId(), true));
                }
            }
            // The details are attached whether or not withSkuInfo is set. Without it, each
            // detail's skuInfo stays unset, as the data-layer test checks.
            orderInfo.setOrderDetailList(orderDetailList);
        }
        return orderInfoList;
    }
}
