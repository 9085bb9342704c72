/*
 * A user's favourite of a sku and its spu, with a cancel flag.
 */
package com.atguigu.gmallre.mock.bean;

import java.util.Date;

import lombok.Data;

@Data
public class FavorInfo {
    Long id;
    Long userId;
    Long skuId;
    Long spuId;
    String isCancel;
    Date createTime;
}
