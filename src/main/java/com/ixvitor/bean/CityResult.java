/*
 * Wrapper holding a list of City rows, read through getList.
 */
package com.ixvitor.bean;

import java.util.List;

public class CityResult {

    private List<City> list;

    public List<City> getList() {
        return list;
    }
}
