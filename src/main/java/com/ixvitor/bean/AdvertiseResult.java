/*
 * Wrapper holding a list of Advertise objects, read through getList.
 */
package com.ixvitor.bean;

import java.util.List;

public class AdvertiseResult {

    private List<Advertise> list;

    public List<Advertise> getList() {
        return list;
    }
}
