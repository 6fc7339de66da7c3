/*
 * Builds the user/userRegister request that creates an account from a phone, password and captcha,
 * returning UserInfoData. setParam encrypts the password with EncryptionUtils.aesEncrypt, as the
 * login and password-reset requests do. It sends origin as the int 0, whereas
 * OpenAuthBindPhoneProtocol sends it as the string "0".
 */
package com.ixvitor.protocol.user;

import com.ixvitor.bean.UserInfoData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.utils.EncryptionUtils;
import com.library.procotol.ProtocolCallback;

/**
 * user/userRegister	用户注册
 */
public class UserRegisterProtocol extends OKHttpRequest<UserInfoData> {
    public UserRegisterProtocol(ProtocolCallback callback) {
        super(UserInfoData.class, callback);
    }

    public void setParam(String phone, String password, String captcha) {
        addParam("captcha", captcha);
        addParam("phone", phone);
        addParam("origin", 0);
        addParam("password", EncryptionUtils.aesEncrypt(password, "AES_KEY_16_BYTES", "AES_KEY_16_BYTES"));
    }

    public interface Callback extends ProtocolCallback<UserInfoData> {

    }

    @Override
    public String getMethodName() {
        return "user/userRegister ";
    }
}
