/*
 * Builds the shared sms/sendCaptcha request, whose bizCode selects the message type from the
 * msg-0xx constants and whose response is kept as a raw HashMap.
 */
package com.ixvitor.protocol.sms;

import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

import java.util.HashMap;

/**
 * sms/sendCaptcha
 * 通用验证码发送
 */

public class SendCaptchaProtocol extends OKHttpRequest<HashMap> {
    public static final String MSG_TYPE_ACTIBANK="msg-011";//实人认证
    public static final String MSG_TYPE_FINDPAYPWD="msg-012";//找回支付密码
    public static final String MSG_TYPE_OPENATUH_BIND_PHONE="msg-016";//社会化登录绑定手机号
    /**
     * Only setMsgType writes this field, which getType returns. setParam sends its own msgType as
     * bizCode without touching it, so after setParam alone getType still returns the initial
     * value.
     */
    private String type="";

    public SendCaptchaProtocol(ProtocolCallback callback) {
        super(HashMap.class, callback);

    }

    @Override
    public String getMethodName() {
        return "sms/sendCaptcha";
    }

    public void setMsgType(String type){
        this.type=type;
        addParam("bizCode",type);
    }

    public void setParam(String msgType, String phone){
        addParam("bizCode",msgType);
        addParam("phone",phone);

    }

    public String getType() {
        return type;
    }
}
