package com.ixvitor.event;

/**
 * Pay request from a web page; type 3 refreshes the order.
 */
public class PayEvent {
    public int type;

    public PayEvent(int type) {
        this.type = type;
    }
}
