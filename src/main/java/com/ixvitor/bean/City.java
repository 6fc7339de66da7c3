/*
 * LitePal row of an open city with its code, address and coordinates. getOpenCity loads every
 * stored row. initial is excluded from the table by @Column(ignore = true), so rows loaded back
 * have a null initial until setInitial is called.
 */
package com.ixvitor.bean;

import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * Open city; LitePal-stored.
 */
public class City extends DataSupport {

    private int cityId;
    private String cityName;
    private String cityCode;
    private String address;
    private double latitude;
    private double longitude;
    /**
     * First pinyin letter for the sorted list ("#" when not A-Z).
     */
    @Column(ignore = true)
    private String initial;

    public static List<City> getOpenCity() {
        // findAll sets no order; any sorting by initial is done by the caller.
        return DataSupport.findAll(City.class);
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getInitial() {
        return initial;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }
}
