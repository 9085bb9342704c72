/*
 * An order header with status, totals and times; its detail list is carried in memory only, not as
 * a column.
 */
package com.atguigu.gmallre.mock.bean;

import com.baomidou.mybatisplus.annotation.TableField;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class OrderInfo {
    Long id;
    Long userId;
    String orderStatus;
    BigDecimal totalAmount;
    /**
     * Zero, not null, until a coupon sets it.
     */
    BigDecimal couponReduceAmount = BigDecimal.ZERO;
    Date createTime;
    Date expireTime;
    Date operateTime;
    @TableField(exist = false)
    List<OrderDetail> orderDetailList;
}
