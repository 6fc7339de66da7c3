package com.ixvitor.event;

/**
 * type 1: args is the chosen CouponVO; type 2: no coupon.
 */
public class SelectionCouponEvent {
    public int type;
    public Object args;

    public SelectionCouponEvent(int type, Object args) {
        this.type = type;
        this.args = args;
    }
}
