/*
 * Declares the pay/payment request with a HashMap result; setParam sends the order number,
 * txSNBinding, the SMS validation code and a voucher string.
 */
package com.ixvitor.protocol.pay;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 * Unlike the other pay requests, this class declares no nested Callback interface, so callers pass
 * a plain ProtocolCallback.
 */
public class PaymentProtocol extends OKHttpRequest<HashMap> {

    public PaymentProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "pay/payment";
    }

    public void setParam(String orderNo, String txSNBinding, String smsValidationCode, String
            voucher) {
        addParam("orderNo", orderNo);
        addParam("txSNBinding", txSNBinding);
        // The SMS code goes under the same smsValidationCode key that BindingCardProtocol uses.
        addParam("smsValidationCode", smsValidationCode);
        addParam("voucher", voucher);

    }

}
