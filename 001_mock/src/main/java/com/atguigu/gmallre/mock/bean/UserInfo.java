/*
 * A user row; gender "F" selects the female-weighted sku draws in AppDisplay.
 */
package com.atguigu.gmallre.mock.bean;

import lombok.Data;

@Data
public class UserInfo {
    Long id;
    String gender;
}
