package com.ixvitor.bean;

import org.litepal.crud.DataSupport;

/**
 * Chat partner's name and avatar; LitePal-stored cache.
 */
public class IMUser extends DataSupport {

    private String userid;
    private String nickname;
    private String avatar;

    public IMUser() {
    }

    public IMUser(String userid, String nickname, String avatar) {
        this.userid = userid;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    /**
     * Stores the user, replacing an earlier row with the same userid.
     */
    public void saveUser(IMUser user) {
        DataSupport.deleteAll(IMUser.class, "userid = ?", user.getUserid());
        user.save();
    }

    public String getUserid() {
        return userid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
