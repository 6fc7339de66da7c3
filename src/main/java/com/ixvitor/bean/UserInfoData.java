/*
 * Wrapper of a reply that carries the user as its user field; getUser is null when none was set.
 */
package com.ixvitor.bean;

public class UserInfoData {

    private UserInfo user;

    public UserInfo getUser() {
        return user;
    }
}
