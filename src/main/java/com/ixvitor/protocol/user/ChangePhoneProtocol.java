/*
 * Builds the user/changePhone request that changes the account's phone number, backed by a
 * captcha. setParam supplies both values, and the response stays a raw HashMap.
 */
package com.ixvitor.protocol.user;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 * user/changePhone	手机号码更改
 */
public class ChangePhoneProtocol extends OKHttpRequest<HashMap> {

    public ChangePhoneProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    public void setParam(String phone, String captcha) {
        addParam("captcha", captcha);
        addParam("phone", phone);
    }

    @Override
    public String getMethodName() {
        return "user/changePhone";
    }

    public interface Callback extends ProtocolCallback<HashMap> {

    }
}
