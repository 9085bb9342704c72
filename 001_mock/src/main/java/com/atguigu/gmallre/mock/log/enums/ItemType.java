/*
 * Kinds of item a page, display or action refers to.
 */
package com.atguigu.gmallre.mock.log.enums;

public enum ItemType {
    sku_id, coupon_id
}
