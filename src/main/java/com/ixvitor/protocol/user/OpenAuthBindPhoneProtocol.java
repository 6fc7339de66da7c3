/*
 * Builds the user/openAuthBindPhone request that binds a phone number to a third-party login,
 * returning UserInfoData. A single setParam call fills the whole request: the caller's access
 * token, openId, auth type, phone, captcha and invite code. It also adds fixed values for appType
 * and origin and an empty token.
 */
package com.ixvitor.protocol.user;

import com.ixvitor.bean.UserInfoData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * user/openAuthBindPhone	第三方登录绑定手机号
 */
public class OpenAuthBindPhoneProtocol extends OKHttpRequest<UserInfoData> {

    public OpenAuthBindPhoneProtocol(ProtocolCallback callback) {
        super(UserInfoData.class, callback);
    }

    public void setParam(String accessToken, String openId, int authType, String phone, String captcha,String inviteCode) {
        addParam("accessToken", accessToken);
        addParam("appType", "1");  //1-用户端2-商户端
        // authType is sent as a decimal string, so an int 2 goes out as "2".
        addParam("authType", String.valueOf(authType));  //1-微信、2.微博
        addParam("captcha", captcha);  //验证码
        addParam("inviteCode", inviteCode);
        addParam("openId", openId);
        addParam("origin", "0");  //注册来源 0：android;1：oa;2:ios
        addParam("phone", phone);
        addParam("token", ""); //Bearer +数据库存储的token
    }

    @Override
    public String getMethodName() {
        return "user/openAuthBindPhone";
    }

    public interface Callback extends ProtocolCallback<UserInfoData> {

    }
}
