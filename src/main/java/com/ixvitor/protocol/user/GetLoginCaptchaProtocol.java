/*
 * Builds the user/getLoginCaptcha request that sends a login captcha to a phone. The constructor
 * sets the GlobalUser token to an empty string, so creating this object changes shared login state
 * before anything is sent.
 */
package com.ixvitor.protocol.user;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.utils.GlobalUser;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 * 获取登录验证码
 */
public class GetLoginCaptchaProtocol extends OKHttpRequest<HashMap> {
    public GetLoginCaptchaProtocol (ProtocolCallback callback) {
        super(HashMap.class, callback);
        GlobalUser.setToken("");  //(untoken
    }

    @Override
    public String getMethodName() {
        return "user/getLoginCaptcha ";
    }

    public void setParam(String phone){
        addParam("phone", phone);
    }
}
