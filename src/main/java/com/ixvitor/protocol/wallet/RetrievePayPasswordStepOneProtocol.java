/*
 * First step of recovering the pay password. setParam adds the ID card number and the linked
 * account card number, and the result is left as a raw HashMap.
 */
package com.ixvitor.protocol.wallet;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 * 找回支付密码第一步
 */

public class RetrievePayPasswordStepOneProtocol extends OKHttpRequest<HashMap> {

    public RetrievePayPasswordStepOneProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    /**
     * A raw-map callback for callers that handle this step's response.
     */
    public interface Callback extends ProtocolCallback<HashMap> {
    }

    @Override
    public String getMethodName() {
        return "wallet/retrievePayPasswordStepOne";
    }

    public void setParam(String idCard, String relatingAcctCardNo) {
        addParam("idCard", idCard);
        addParam("relatingAcctCardNo", relatingAcctCardNo);
    }
}
