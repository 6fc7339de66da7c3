/*
 * Builds the user/updateUserInfo request that edits the user's profile, returning UserInfoData.
 * Each setter adds only its own fields, so a request sends just the fields the caller sets, and
 * the class adds nothing of its own. setArea adds province, city and district together in one
 * call.
 */
package com.ixvitor.protocol.user;

import com.ixvitor.bean.UserInfoData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.library.procotol.ProtocolCallback;

/**
 * user/updateUserInfo	修改用户个人信息
 */
public class UpdateUserInfoProtocol extends OKHttpRequest<UserInfoData> {

    public UpdateUserInfoProtocol(ProtocolCallback callback) {
        super(UserInfoData.class, callback);
    }

    @Override
    public String getMethodName() {
        return "user/updateUserInfo";
    }

    public void setAge(String age) {
        addParam("age", age);
    }

    /**
     * sex is added as an int, while age arrives already as a String.
     */
    public void setSex(int sex) {
        addParam("sex", sex);
    }

    public void setAvatar(String avatar) {
        addParam("avatar", avatar);
    }

    public void setArea(String provice, String city, String district) {
        addParam("province", provice);
        addParam("city", city);
        addParam("district", district);
    }

    public void setName(String name) {
        addParam("name", name);
    }

    public void setNickname(String nickname) {
        addParam("nickname", nickname);
    }

    public interface Callback extends ProtocolCallback<UserInfoData> {
    }
}
