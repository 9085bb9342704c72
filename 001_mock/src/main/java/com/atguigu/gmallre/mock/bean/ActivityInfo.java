/*
 * An activity row with its time window; its sku and rule lists are filled in code, not read as
 * columns.
 */
package com.atguigu.gmallre.mock.bean;

import com.baomidou.mybatisplus.annotation.TableField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class ActivityInfo {
    Long id;
    Date startTime;
    Date endTime;
    Date createTime;
    /**
     * Starts empty, not null, so items can be added without a check.
     */
    @TableField(exist = false)
    List<ActivitySku> activitySkuList = new ArrayList<>();
    @TableField(exist = false)
    List<ActivityRule> activityRuleList = new ArrayList<>();
}
