/*
 * Changes the pay password, with a raw HashMap result. setParam adds the password and a bizToken.
 */
package com.ixvitor.protocol.wallet;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 * 修改支付密码
 */

public class UpdatePayPasswordProtocol extends OKHttpRequest<HashMap> {

    public UpdatePayPasswordProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    public interface Callback extends ProtocolCallback<HashMap> {
    }

    @Override
    public String getMethodName() {
        return "wallet/updatePayPassword";
    }

    /**
     * bizToken is passed through untouched; this class neither obtains nor checks it, so the
     * caller must supply it.
     */
    public void setParam(String pwd, String bizToken) {
        addParam("password", pwd);
        addParam("bizToken", bizToken);
    }
}
