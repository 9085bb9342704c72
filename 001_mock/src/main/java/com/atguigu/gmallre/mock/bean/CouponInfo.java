package com.atguigu.gmallre.mock.bean;

import com.baomidou.mybatisplus.annotation.TableField;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;

@Data
public class CouponInfo {
    Long id;
    String rangeType;
    BigDecimal conditionAmount;
    BigDecimal benefitAmount;
    Date createTime;
    Date expireTime;
    /**
     * The range id of one coupon_range row of this coupon.
     */
    @TableField(exist = false)
    Long rangeId;
}
