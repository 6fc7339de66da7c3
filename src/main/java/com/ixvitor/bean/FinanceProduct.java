/*
 * Describes one finance product as plain fields on top of Item, read and written only through the
 * getters and setters below. Two fields are primitive ints and the rest are strings, so an unset
 * accessType or channelId reads as 0 while an unset string reads as null.
 */
package com.ixvitor.bean;

import java.io.Serializable;

/**
 * 理财产品
 */

public class FinanceProduct extends Item implements Serializable {

    /**
     * Primitive, so 0 stands both for an unset value and for an actual 0.
     */
    private int accessType;
    private int channelId;
    private String content;
    private String createUser;
    private String homeIcon;
    private String cover;
    /**
     * Held as a string, so comparing ids here means string comparison, not numeric.
     */
    private String idStr;
    private String intro;
    /**
     * Stored as a string rather than a boolean, so callers must compare its text to decide whether
     * sharing applies.
     */
    private String shareable;
    /**
     * A string, so ordering by it sorts lexically: "10" comes before "9" unless it is parsed
     * first.
     */
    private String sort;
    private String spreadUrl;
    private String title;

    public int getAccessType() {
        return accessType;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getHomeIcon() {
        return homeIcon;
    }

    public void setHomeIcon(String homeIcon) {
        this.homeIcon = homeIcon;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getIdStr() {
        return idStr;
    }

    public void setIdStr(String idStr) {
        this.idStr = idStr;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getShareable() {
        return shareable;
    }

    public void setShareable(String shareable) {
        this.shareable = shareable;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getSpreadUrl() {
        return spreadUrl;
    }

    public void setSpreadUrl(String spreadUrl) {
        this.spreadUrl = spreadUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
