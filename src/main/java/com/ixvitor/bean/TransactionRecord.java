/*
 * Holds one wallet payment as parsed data: the merchant, amount, order and payment numbers,
 * payment type, time and status, all kept as text. It is the child row under a
 * TransactionRecordGroup in the expandable record list.
 */
package com.ixvitor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Wallet payment.
 */
public class TransactionRecord implements Serializable, MultiItemEntity {

    private String merchantName;
    /**
     * The amount is kept as the text received; summing or comparing amounts needs parsing first.
     */
    private String amt;
    private String orderNo;
    private String paymentNo;
    private String paymentType;
    private String paymentTime;
    private String status;

    public String getMerchantName() {
        return merchantName;
    }

    public String getAmt() {
        return amt;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Always 1, the payment row type of the record list.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
