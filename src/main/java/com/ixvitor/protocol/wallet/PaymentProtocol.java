/*
 * Builds the payment request for an order, with a raw HashMap result. setParam adds the order
 * number, pay password and voucher as three named parameters.
 */
package com.ixvitor.protocol.wallet;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 * 付款
 */
public class PaymentProtocol extends OKHttpRequest<HashMap> {

    public PaymentProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }

    @Override
    public String getMethodName() {
        return "wallet/payment";
    }

    /**
     * Values are passed as given; nothing here checks for null or empty strings.
     */
    public void setParam(String orderNo, String payPassword, String voucher) {
        addParam("orderNo", orderNo);
        addParam("payPassword", payPassword);
        addParam("voucher", voucher);
    }

}
