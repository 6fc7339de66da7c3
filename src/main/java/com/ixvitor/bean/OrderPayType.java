/*
 * Int code tables for an order's payment: the pay channel, the unpaid state, and the stages of a
 * first instalment payment.
 */
package com.ixvitor.bean;

public class OrderPayType {
    /**
     * 支付方式  这里分为线上线下支付
     */
    public static final int PAY_TYPR_ONLINE = 1;
    public static final int PAY_TYPR_OFFLINE = 2;

    /**
     * 1:待商家形式(也就是待支付状态)
     */
    public static final int PAY_STATE_NOPAY = 1;


    /**
     * These six codes are the values Order.instalmentStatus takes. They run in order from 0
     * (cancel) to 5 (refund).
     */
    public static final int INSTALMENT_STATE_CANCEL = 0;    //0：取消
    public static final int INSTALMENT_STATE_UPLOAD = 1;    //1:上传
    public static final int INSTALMENT_STATE_AUDITING = 2;  //2:审核中
    public static final int INSTALMENT_STATE_ACCEPT = 3;    //3:通过
    public static final int INSTALMENT_STATE_REJECT = 4;    //4:拒绝
    public static final int INSTALMENT_STATE_REFUND = 5;    //5:退款
}
