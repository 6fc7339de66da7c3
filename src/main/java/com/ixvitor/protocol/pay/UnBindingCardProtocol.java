/*
 * Declares the pay/unBindingCard request with a HashMap result; setParam sends a single binding
 * value.
 */
package com.ixvitor.protocol.pay;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

public class UnBindingCardProtocol extends OKHttpRequest<HashMap> {

    public interface Callback extends ProtocolCallback<HashMap> {
    }

    public UnBindingCardProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "pay/unBindingCard";
    }

    public void setParam(String txSNBinding) {
        // The key is spelled txSnBinding, with a lowercase n, whereas the bind, verification-code
        // and payment requests send txSNBinding.
        addParam("txSnBinding", txSNBinding);
    }

}
