/*
 * One line of an order: sku, name, unit price and count; skuInfo is carried in memory only.
 */
package com.atguigu.gmallre.mock.bean;

import com.baomidou.mybatisplus.annotation.TableField;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class OrderDetail {
    Long id;
    Long orderId;
    Long skuId;
    String skuName;
    BigDecimal orderPrice;
    Long skuNum;
    Date createTime;
    @TableField(exist = false)
    SkuInfo skuInfo;
}
