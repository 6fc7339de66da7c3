/*
 * Builds the sms/sendIfNotRegister request that sends a captcha to a phone under business code
 * msg-015 and returns a raw HashMap. Only setBizCode adds bizCode and only setParam adds the
 * phone, so calling setParam alone leaves bizCode out.
 */
package com.ixvitor.protocol.sms;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 *
 *sms/sendIfNotRegister
 */

public class SmsSendIfNotRegisterProtocol extends OKHttpRequest<HashMap> {

    public static final String MSG_TYPE_IF_NOT_REGISTERED = "msg-015";

    public SmsSendIfNotRegisterProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "sms/sendIfNotRegister";
    }

    public void setBizCode() {
        addParam("bizCode", MSG_TYPE_IF_NOT_REGISTERED);
    }

    public void setParam(String phone){
        addParam("phone", phone);
    }

}
