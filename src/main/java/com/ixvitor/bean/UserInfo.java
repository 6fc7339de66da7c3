/*
 * Holds the logged-in user's profile and tokens as a LitePal row: the id, login name, phone,
 * session token, a second token, names, avatar, identity, age, sex and home area. Only the phone,
 * the token and the province, city and district have setters, so these are the only parts that
 * code can change on the object. The other fields keep whatever was loaded or parsed.
 */
package com.ixvitor.bean;

import org.litepal.crud.DataSupport;

/**
 * The logged-in user; LitePal-stored (one row).
 */
public class UserInfo extends DataSupport {

    private int id;
    private String username;
    private String phone;
    /**
     * It has a setter, unlike most fields, so it can be replaced on this object without reloading
     * the whole user.
     */
    private String token;
    private String rcloudToken;
    private String nickname;
    private String name;
    private String avatar;
    private String alsjIdentity;
    /**
     * Age as text; "0" when unknown.
     */
    private String age;
    private int sex;
    private String province;
    private String city;
    private String district;

    public int getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRcloudToken() {
        return rcloudToken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAlsjIdentity() {
        return alsjIdentity;
    }

    public String getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Province, city and district each have their own setter, so a caller that updates the area
     * sets all three to keep them consistent.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
