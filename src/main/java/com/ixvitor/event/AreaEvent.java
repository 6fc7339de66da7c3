package com.ixvitor.event;

import com.ixvitor.bean.Area;

/**
 * Province, city and district picked in an area dialog.
 */
public class AreaEvent {
    public Area p;
    public Area c;
    public Area d;

    public AreaEvent(Area p, Area c, Area d) {
        this.p = p;
        this.c = c;
        this.d = d;
    }

    /**
     * Names with their codes (the codes become the areas' ids).
     */
    public AreaEvent(String province, String city, String district, int provinceCode, int cityCode, int districtCode) {
        this(new Area(provinceCode, province), new Area(cityCode, city), new Area(districtCode, district));
    }
}
