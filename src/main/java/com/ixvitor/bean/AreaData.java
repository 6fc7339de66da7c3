/*
 * Wrapper holding a single Area, read through getArea.
 */
package com.ixvitor.bean;

public class AreaData {

    private Area area;

    public Area getArea() {
        return area;
    }
}
