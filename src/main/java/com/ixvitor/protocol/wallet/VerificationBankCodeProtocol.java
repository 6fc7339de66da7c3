/*
 * Verifies a bank card number, with a raw HashMap result. setParam adds a single value under the
 * key sixNum.
 */
package com.ixvitor.protocol.wallet;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 * 校验银行卡号
 */

public class VerificationBankCodeProtocol extends OKHttpRequest<HashMap> {

    public VerificationBankCodeProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }

    @Override
    public String getMethodName() {
        return "wallet/verificationBankCode";
    }

    /**
     * The string is added as given, with no length or digit check here.
     */
    public void setParam(String sixNum) {
        addParam("sixNum", sixNum);
    }
}
