/*
 * Groups merchant counts by city: a city code and name, district and merchant totals, and a list
 * of per-district string maps.
 */
package com.ixvitor.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 聚合附近商家信息
 */

public class MerchantAreaGroupsBo implements Serializable {
    private String cityCode;
    private String cityName;
    /**
     * Both totals start at 0 and are set independently of districtList, so districtTotal need not
     * equal districtList.size().
     */
    private int districtTotal=0;
    private int merchantTotal=0;
    /**
     * Each entry is a string-to-string map whose keys this class does not fix; the list is null
     * until set.
     */
    private List<HashMap<String,String>> districtList;

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<HashMap<String, String>> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<HashMap<String, String>> districtList) {
        this.districtList = districtList;
    }

    public int getDistrictTotal() {
        return districtTotal;
    }

    public void setDistrictTotal(int districtTotal) {
        this.districtTotal = districtTotal;
    }

    public int getMerchantTotal() {
        return merchantTotal;
    }

    public void setMerchantTotal(int merchantTotal) {
        this.merchantTotal = merchantTotal;
    }


}
