/*
 * Integer order status codes, numbered 1 to 9 in the order listed, that are compared with
 * Order.getOrderStatus(). OrderInfoDelegate checks STATUS_CONFIRM, and OrderStatusDelegate shows
 * tips for statuses 6, 7 and 8.
 */
package com.ixvitor.ui.order.delegate;

/**
 * @Description 订单状态
 */
public class OrderState {
    public static final int STATUS_MEASURE = 1;
    public static final int STATUS_DESIGN_PLAN = 2;
    public static final int STATUS_SIGN_CONTRACT = 3;
    public static final int STATUS_MEASURE_AGAIN = 4;
    public static final int STATUS_ORDER_PRODUCE = 5;
    public static final int STATUS_ON_PRODUCTION = 6;
    public static final int STATUS_DELIVERY_INSTALLATION = 7;
    public static final int STATUS_CONFIRM = 8;
    public static final int STATUS_FINISH = 9;
}
