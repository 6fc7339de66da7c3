/*
 * Builds the openAuth/bind request that attaches third-party authorization info, an openId and an
 * access token, to a user, decoded as OpenAuthResult. setParam always sends appType "1" and turns
 * the int authType into a decimal string before adding it.
 */
package com.ixvitor.protocol.user;

import com.ixvitor.bean.OpenAuthResult;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * openAuth/bind	用户第三方认证授权信息绑定
 */

public class OpenAuthBindProtocol extends OKHttpRequest<OpenAuthResult> {

    public OpenAuthBindProtocol(ProtocolCallback callback) {
        super(OpenAuthResult.class, callback);
    }

    public void  setParam(int authType,String accessToken,String openId){
        addParam("appType",  "1");  //1-用户端2-商户端
        addParam("authType", String.valueOf(authType));  //1-微信、2.微博
        addParam("openId", openId);
        addParam("accessToken", accessToken);
    }

    public interface Callback extends ProtocolCallback<OpenAuthResult> {

    }
    @Override
    public String getMethodName() {
        return "openAuth/bind";
    }
}
