/*
 * Builds the user/checkPasswordExist request that asks whether the account for a phone number has
 * a password set. setParam adds the phone, and the answer comes back as a raw HashMap.
 */
package com.ixvitor.protocol.user;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 *  用户是否设置密码
 */
public class CheckPasswordExistProtocol extends OKHttpRequest<HashMap> {
    public CheckPasswordExistProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    public void setParam(String phone) {
        addParam("phone", phone);
    }

    @Override
    public String getMethodName() {
        return "user/checkPasswordExist";
    }
    public interface Callback extends ProtocolCallback<HashMap> {
    }
}
