/*
 * Keeps a located place as a row that LitePal can save: the address, the city name and code, and
 * the latitude and longitude, all as strings and each with a getter and a setter. Since
 * coordinates are text, code that computes with them has to parse them first, and an unset one is
 * null.
 */
package com.ixvitor.bean;

import org.litepal.crud.DataSupport;

/**
 * Last located place; LitePal-stored. Coordinates are kept as text.
 */
public class TBLocation extends DataSupport {

    private String addr;
    private String cityName;
    private String cityCode;
    private String latitude;
    /**
     * LitePal names the column after the field, so renaming this field changes the stored table.
     */
    private String lontitude;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLontitude() {
        return lontitude;
    }

    public void setLontitude(String lontitude) {
        this.lontitude = lontitude;
    }
}
