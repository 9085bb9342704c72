/*
 * A sku row with its spuId, tmId, category3Id, name and price.
 */
package com.atguigu.gmallre.mock.bean;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class SkuInfo {
    Long id;
    Long spuId;
    Long tmId;
    Long category3Id;
    String skuName;
    BigDecimal price;
}
