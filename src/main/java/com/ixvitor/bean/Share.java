package com.ixvitor.bean;

import java.io.Serializable;

/**
 * What to share; also parsed from the web page's share JSON.
 */
public class Share implements Serializable {

    public static final String KEY = "Share.key";

    private String title;
    private String desc;
    private String icon;
    private String link;
    /**
     * Thumbnail used when icon is empty.
     */
    private int imageRes;
    /**
     * Platform: 0 WeChat, 1 WeChat Moments, 2 QQ, 3 Sina.
     */
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public int getType() {
        return type;
    }
}
