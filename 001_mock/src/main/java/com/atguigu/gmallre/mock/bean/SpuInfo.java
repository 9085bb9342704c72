/*
 * An spu row holding only an id, served by SpuInfoService.
 */
package com.atguigu.gmallre.mock.bean;

import lombok.Data;

@Data
public class SpuInfo {
    Long id;
}
