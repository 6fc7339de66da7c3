/*
 * Builds the user/getRegisterCaptcha request that sends a registration captcha to a phone number.
 * setParam adds the phone, and the response is kept as a raw HashMap.
 */
package com.ixvitor.protocol.user;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 * user/getRegisterCaptcha	获取注册验证码
 */
public class GetRegisterCaptchaProtocol extends OKHttpRequest<HashMap> {
    public GetRegisterCaptchaProtocol (ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "user/getRegisterCaptcha";
    }

    public void setParam(String phone){
        addParam("phone", phone);
    }
}
