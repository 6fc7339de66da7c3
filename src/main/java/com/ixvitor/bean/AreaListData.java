/*
 * Wrapper holding a list of Area items, read through getList.
 */
package com.ixvitor.bean;

import java.util.List;

public class AreaListData {

    private List<Area> list;

    public List<Area> getList() {
        return list;
    }
}
