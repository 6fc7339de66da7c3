/*
 * Serializable coupon offered for an order: an id, a type, a deducted amount, a best-coupon flag
 * and voucher text, all read-only.
 */
package com.ixvitor.bean;

import java.io.Serializable;

/**
 * Coupon usable for an order.
 */
public class CouponVO implements Serializable {

    private int couponId;
    private int type;
    private double deductionAmount;
    /**
     * 1 marks the best coupon for the order.
     */
    private int optimalFlag;
    private String voucher;

    public int getCouponId() {
        return couponId;
    }

    public int getType() {
        return type;
    }

    public double getDeductionAmount() {
        return deductionAmount;
    }

    public int getOptimalFlag() {
        // Any value other than 1, including the unset 0, means the coupon is not marked best.
        return optimalFlag;
    }

    public String getVoucher() {
        return voucher;
    }
}
