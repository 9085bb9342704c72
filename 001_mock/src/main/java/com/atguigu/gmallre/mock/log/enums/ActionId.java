/*
 * Action names written as action_id in log lines, by enum name.
 */
package com.atguigu.gmallre.mock.log.enums;

public enum ActionId {
    cart_add, cart_add_num, cart_remove, favor_add, favor_canel, get_coupon
}
