/*
 * Sets the pay password, with a raw HashMap result. setParam stores its pwd argument under the key
 * password, the same key the update and verification requests use.
 */
package com.ixvitor.protocol.wallet;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 * 设置支付密码
 */

public class SetPayPasswordProtocol extends OKHttpRequest<HashMap> {

    public SetPayPasswordProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }

    @Override
    public String getMethodName() {
        return "wallet/setPayPassword";
    }

    public void setParam(String pwd) {
        addParam("password", pwd);
    }
}
