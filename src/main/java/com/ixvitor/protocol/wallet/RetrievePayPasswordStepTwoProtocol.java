/*
 * Second step of recovering the pay password. setParam adds the captcha, mobile number and
 * password, and the result is a raw HashMap.
 */
package com.ixvitor.protocol.wallet;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 * 找回支付密码第二步
 */

public class RetrievePayPasswordStepTwoProtocol extends OKHttpRequest<HashMap> {

    public RetrievePayPasswordStepTwoProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }

    @Override
    public String getMethodName() {
        return "wallet/retrievePayPasswordStepTwo";
    }

    /**
     * The argument order is captcha then mobile, the reverse of ActiveBankCardProcotol.setParam,
     * so match call sites carefully when editing.
     */
    public void setParam(String captcha, String mobile, String password) {
        addParam("captcha", captcha);
        addParam("mobile", mobile);
        addParam("password", password);
    }
}
