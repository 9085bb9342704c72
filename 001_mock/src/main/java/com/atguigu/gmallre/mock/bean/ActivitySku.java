/*
 * A sku link of an activity, tied by activityId to ActivityInfo.
 */
package com.atguigu.gmallre.mock.bean;

import lombok.Data;

@Data
public class ActivitySku {
    Long id;
    Long activityId;
}
