/*
 * Numeric content-type codes for ads, mapped both ways through getType and getValue.
 */
package com.ixvitor.ui.advertisement.type;

/**
 * 广告内容类型
 */
public enum AdvertisementContentType {

    CONTENT_TYPE_LINK(1),                //链网
    CONTENT_TYPE_FULL_TEXT(2),          //全文
    CONTENT_TYPE_NULL(3),              //无内容
    ;
    private int type;

    AdvertisementContentType(int type) {
        this.type = type;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Linear search over all constants: getValue(2) gives CONTENT_TYPE_FULL_TEXT, while an
     * unlisted code such as 4 gives null.
     */
    public static AdvertisementContentType getValue(int type) {
        for (AdvertisementContentType searchType : AdvertisementContentType.values()) {
            if (searchType.getType() == type) {
                return searchType;
            }
        }
        return null;
    }
}
