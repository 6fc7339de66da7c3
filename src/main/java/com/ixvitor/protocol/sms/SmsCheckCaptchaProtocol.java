/*
 * Builds the sms/checkCaptcha request that checks an SMS captcha for a phone number and returns a
 * raw HashMap.
 */
package com.ixvitor.protocol.sms;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 *
 *sms/checkCaptcha
 * 检查短信验证码
 */

public class SmsCheckCaptchaProtocol extends OKHttpRequest<HashMap> {

    //check时MessageType
   public static final String MSG_TYPE_IF_REGISTERED = "msg-014"; //是否注册

    public SmsCheckCaptchaProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
            }

    @Override
    public String getMethodName() {
        return "sms/checkCaptcha";
    }

    //短信验证码
    public void setParam(String phone, String captcha){
        addParam("captcha", captcha);
        addParam("phone", phone);
        // bizCode is always MSG_TYPE_IF_REGISTERED, the same code SmsSendIfRegisteredProtocol
        // sends, and callers cannot choose another type here.
        addParam("bizCode", MSG_TYPE_IF_REGISTERED);
    }

}
