/*
 * Serializable shop banner with a title, a cover image and content text, all read-only.
 */
package com.ixvitor.bean;

import java.io.Serializable;

/**
 * Shop banner / top cover.
 */
public class MerchantBanner implements Serializable {

    private String title;
    private String cover;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getContent() {
        return content;
    }
}
