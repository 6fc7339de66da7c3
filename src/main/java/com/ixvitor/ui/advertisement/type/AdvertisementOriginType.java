/*
 * Numeric origin codes that say where an ad is placed. getType turns a constant into the code
 * passed to Advertise.getAdvertise, and getValue maps a code back to its constant.
 */
package com.ixvitor.ui.advertisement.type;

/**
 * 广告来源类型
 */
public enum AdvertisementOriginType {

    ADVERTISEMENT_ORIGIN_TYPE_LAUCHER(44),                    // 44启动页类型
    ADVERTISEMENT_ORIGIN_TYPE_BOMB_SCREEN(45),                // 45炸屏类型
    ADVERTISEMENT_ORIGIN_TYPE_MAIN_BANNER(46),                // 46框架栏目-图片滚动类型
    ADVERTISEMENT_ORIGIN_TYPE_NEARLY_BOTTOM(47),              // 47框架栏目-右下角滚动类型
    ;

    private int type;

    AdvertisementOriginType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Linear search over all constants: getValue(46) gives ADVERTISEMENT_ORIGIN_TYPE_MAIN_BANNER,
     * and an unlisted code such as 48 gives null.
     */
    public static AdvertisementOriginType getValue(int type) {
        for (AdvertisementOriginType searchType : AdvertisementOriginType.values()) {
            if (searchType.getType() == type) {
                return searchType;
            }
        }
        return null;
    }
}
