/*
 * LitePal-backed advert row with a title, a banner image, a content type, an external link and
 * share settings. getAdvertise reads the stored rows of one distribution place.
 */
package com.ixvitor.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Advert; LitePal-stored. originId is its distribution place (see AdvertisementOriginType).
 */
public class Advertise extends DataSupport implements Serializable {

    private int originId;
    private String title;
    private String bannerUrl;
    /**
     * contentType is a boxed Integer, so it is null when unset, and unboxing it into an int would
     * then throw.
     */
    private Integer contentType;
    private String externalUrl;
    private boolean shareable;
    private String shareTitle;
    private String shareDescription;
    private String shareIcon;

    /**
     * Stored adverts of one place.
     */
    public static List<Advertise> getAdvertise(int originId) {
        // originId is passed as text for the placeholder, e.g. place 3 matches rows whose originId
        // is 3.
        return DataSupport.where("originId = ?", String.valueOf(originId)).find(Advertise.class);
    }

    public String getTitle() {
        return title;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public Integer getContentType() {
        return contentType;
    }

    public String getExternalUrl() {
        return externalUrl;
    }

    public boolean isShareable() {
        return shareable;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public String getShareIcon() {
        return shareIcon;
    }
}
