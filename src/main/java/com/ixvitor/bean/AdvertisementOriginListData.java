/*
 * Wrapper for a list of AdvertisementOrigin; the field is named list, but its accessors are
 * getData and setData.
 */
package com.ixvitor.bean;

import java.util.List;

public class AdvertisementOriginListData {
    private List<AdvertisementOrigin> list;


    public List<AdvertisementOrigin> getData() {
        return list;
    }

    public void setData(List<AdvertisementOrigin> data) {
        this.list = data;
    }
}
