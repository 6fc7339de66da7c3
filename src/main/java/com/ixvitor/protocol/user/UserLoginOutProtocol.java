/*
 * Builds the user/userLoginOut request that logs the user out by phone number. setParam adds the
 * phone, and the reply is kept as a raw HashMap.
 */
package com.ixvitor.protocol.user;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 * user/userLoginOut	用户注销
 */
public class UserLoginOutProtocol extends OKHttpRequest<HashMap> {
    public UserLoginOutProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    public void setParam(String phone) {
        addParam("phone", phone);
    }

    public interface Callback extends ProtocolCallback<HashMap> {

    }

    @Override
    public String getMethodName() {
        return "user/userLoginOut";
    }
}
