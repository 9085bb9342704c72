/*
 * A province row; its id fills the ar field of each session.
 */
package com.atguigu.gmallre.mock.bean;

import lombok.Data;

@Data
public class BaseProvince {
    Long id;
}
