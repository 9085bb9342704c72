/*
 * One cart line of a user: sku, name, price, quantity, ordered flag, and create and operate times.
 */
package com.atguigu.gmallre.mock.bean;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class CartInfo {
    Long id;
    Long userId;
    Long skuId;
    String skuName;
    BigDecimal cartPrice;
    Long skuNum;
    Integer isOrdered;
    Date createTime;
    Date operateTime;
}
