/*
 * Builds the user/getFindPasswordCaptcha request that sends a password-recovery captcha to the
 * given phone. setParam adds the phone, and the response stays a raw HashMap.
 */
package com.ixvitor.protocol.user;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 *  user/getFindPasswordCaptcha
 * 找回密码验证码
 */
public class GetFindPasswordCaptchaProtocol extends OKHttpRequest<HashMap> {
    public GetFindPasswordCaptchaProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "user/getFindPasswordCaptcha";
    }

    public void setParam(String phone){
        addParam("phone", phone);
    }
}
