/*
 * Builds the openAuth/unbind request that removes one third-party account binding, named by its
 * openAuthId, and returns a raw HashMap.
 */
package com.ixvitor.protocol.user;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 *
 *openAuth/unbind
 * 第三方合作账号解除绑定
 */

public class OpenAuthUnBindProtocol extends OKHttpRequest<HashMap> {
    public OpenAuthUnBindProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);

    }

    public void setParam(int id){

        // The id is passed as an int rather than converted with String.valueOf.
        addParam("openAuthId", id);
    }
    @Override
    public String getMethodName() {
        return "openAuth/unbind";
    }

    public interface Callback extends ProtocolCallback<HashMap> {

    }
}
