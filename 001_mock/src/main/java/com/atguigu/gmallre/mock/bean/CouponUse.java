/*
 * A coupon held by a user, joined in memory with its CouponInfo and with the order details it is
 * matched to, which decide whether it applies to an order and how much it takes off.
 */
package com.atguigu.gmallre.mock.bean;

import com.baomidou.mybatisplus.annotation.TableField;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class CouponUse {
    Long id;
    Long couponId;
    Long userId;
    Long orderId;
    String couponStatus;
    Date getTime;
    Date usingTime;
    Date createTime;
    Date operateTime;
    @TableField(exist = false)
    CouponInfo couponInfo;
    /**
     * The order details this coupon applies to.
     */
    @TableField(exist = false)
    List<OrderDetail> orderDetailList = new ArrayList<>();

    public void addOrderDetail(OrderDetail orderDetail) {
        orderDetailList.add(orderDetail);
    }

    /**
     * True when the details' amount reaches the coupon's condition amount.
     */
    public boolean checkRequireCondition() {
        BigDecimal amount = BigDecimal.ZERO;
        for (OrderDetail orderDetail : orderDetailList) {
            amount = amount.add(orderDetail.getOrderPrice().multiply(BigDecimal.valueOf(orderDetail.getSkuNum())));
        }
        // Example: details of 50 x 2 and 30 x 1 sum to 130, which passes a condition of 100;
        // couponInfo must be set, or this throws NullPointerException.
        return amount.compareTo(couponInfo.getConditionAmount()) >= 0;
    }

    /**
     * A flat reduction: the stored benefit amount, whatever the details add up to.
     */
    public BigDecimal calcReduceAmount() {
        return couponInfo.getBenefitAmount();
    }
}
