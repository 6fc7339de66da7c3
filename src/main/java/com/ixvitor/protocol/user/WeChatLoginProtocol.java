/*
 * Builds the third-party login request that returns UserInfoData. Construction sets the GlobalUser
 * token to an empty string before anything is sent, as UserLoginProtocol does. setParam then adds
 * the access token, openId, appType "1" and an empty token in one call.
 */
package com.ixvitor.protocol.user;

import com.ixvitor.bean.UserInfoData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.utils.GlobalUser;
import com.library.procotol.ProtocolCallback;

/**
 * 第三方认证用户登录
 */

public class WeChatLoginProtocol extends OKHttpRequest<UserInfoData> {

    public WeChatLoginProtocol(ProtocolCallback callback) {
        super(UserInfoData.class, callback);
        GlobalUser.setToken("");  //(untoken
    }

    @Override
    public String getMethodName() {
        return "/user/wxLogin";
    }

    public void setParam(String accessToken,String openId){
        addParam("accessToken", accessToken);
        addParam("openId", openId);
        addParam("appType",  "1");  //1-用户端2-商户端
        addParam("token",""); //Bearer +数据库存储的token
    }

    public interface Callback extends ProtocolCallback<UserInfoData> {

    }
}
