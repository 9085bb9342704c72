/*
 * A rule row of an activity, linked by activityId to ActivityInfo.
 */
package com.atguigu.gmallre.mock.bean;

import lombok.Data;

@Data
public class ActivityRule {
    Long id;
    Long activityId;
}
