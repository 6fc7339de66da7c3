/*
 * Builds the sms/sendIfRegistered request that sends a captcha to a phone under business code
 * msg-014 and returns a raw HashMap. setParam adds the fixed bizCode together with the phone, so a
 * single call fills the request.
 */
package com.ixvitor.protocol.sms;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 *
 *sms/sendIfRegistered
 */

public class SmsSendIfRegisteredProtocol extends OKHttpRequest<HashMap> {

    public static final String MSG_TYPE_IF_REGISTERED = "msg-014";

    public SmsSendIfRegisteredProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);
    }

    @Override
    public String getMethodName() {
        return "sms/sendIfRegistered";
    }

    public void setParam(String phone){
        addParam("bizCode", MSG_TYPE_IF_REGISTERED);
        addParam("phone", phone);
    }

}
