/*
 * Builds the user/findPassword request that resets the login password using a phone number and
 * captcha, returning UserInfoData. setParam encrypts the new password with
 * EncryptionUtils.aesEncrypt before adding it, in the same way UserLoginProtocol and
 * UserRegisterProtocol send passwords.
 */
package com.ixvitor.protocol.user;

import com.ixvitor.bean.UserInfoData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.utils.EncryptionUtils;
import com.library.procotol.ProtocolCallback;

/**
 * user/findPassword	找回登陆密码
 */
public class FindPasswordProtocol extends OKHttpRequest<UserInfoData> {
    public FindPasswordProtocol(ProtocolCallback callback) {
        super(UserInfoData.class, callback);
    }

    public void setParam(String phone, String password, String captcha) {
        addParam("captcha", captcha);
        addParam("phone", phone);
        addParam("password", EncryptionUtils.aesEncrypt(password, "AES_KEY_16_BYTES", "AES_KEY_16_BYTES"));
    }

    public interface Callback extends ProtocolCallback<UserInfoData> {

    }

    @Override
    public String getMethodName() {
        return "user/findPassword";
    }
}
