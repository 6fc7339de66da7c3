/*
 * Builds the user/userLogin password login request, returning UserInfoData. Construction sets the
 * GlobalUser token to an empty string before anything is sent. setParam then sends the phone under
 * the username key, the password encrypted with EncryptionUtils.aesEncrypt, and the current device
 * token.
 */
package com.ixvitor.protocol.user;

import com.ixvitor.bean.UserInfoData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.utils.EncryptionUtils;
import com.ixvitor.utils.GlobalUser;
import com.library.procotol.ProtocolCallback;

/**
 * user/userLogin	用户登录
 */
public class UserLoginProtocol extends OKHttpRequest<UserInfoData> {
    public UserLoginProtocol(ProtocolCallback callback) {
        super(UserInfoData.class, callback);
        GlobalUser.setToken("");  //(untoken
    }

    public void setParam(String phone, String password) {
        addParam("username", phone);
        addParam("password", EncryptionUtils.aesEncrypt(password,"AES_KEY_16_BYTES","AES_KEY_16_BYTES"));
        addParam("deviceToken",GlobalUser.getDeviceToken());
    }

    public interface Callback extends ProtocolCallback<UserInfoData> {

    }

    @Override
    public String getMethodName() {
        return "user/userLogin ";
    }
}
