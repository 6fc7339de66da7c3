/*
 * Verifies the pay password, with a raw HashMap result. setParam adds the password under the key
 * password, as SetPayPasswordProtocol does.
 */
package com.ixvitor.protocol.wallet;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 * 校验支付密码
 */

public class VerificationPayPasswordProtocol extends OKHttpRequest<HashMap> {

    public VerificationPayPasswordProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }

    @Override
    public String getMethodName() {
        return "wallet/verificationPayPassword";
    }

    /**
     * No hashing or trimming happens here; the value goes to addParam as passed.
     */
    public void setParam(String password) {
        addParam("password", password);
    }
}
