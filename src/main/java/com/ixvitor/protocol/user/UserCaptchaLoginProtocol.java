/*
 * Builds the user/userCaptchaLogin request that logs in with a phone and an SMS captcha, returning
 * UserInfoData. setParam also attaches the GlobalUser device token as it stands at that moment, so
 * call it once that token is known.
 */
package com.ixvitor.protocol.user;

import com.ixvitor.bean.UserInfoData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.utils.GlobalUser;
import com.library.procotol.ProtocolCallback;

/**
 * user/userCaptchaLogin	用户验证码登录
 */
public class UserCaptchaLoginProtocol extends OKHttpRequest<UserInfoData> {
    public UserCaptchaLoginProtocol(ProtocolCallback callback) {
        super(UserInfoData.class, callback);
    }

    public void setParam(String phone,String captcha) {
        addParam("phone",phone);
        addParam("captcha",captcha);
        addParam("deviceToken", GlobalUser.getDeviceToken());
    }

    public interface Callback extends ProtocolCallback<UserInfoData> {

    }

    @Override
    public String getMethodName() {
        return  "user/userCaptchaLogin ";
    }
}
