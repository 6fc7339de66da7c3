/*
 * Serializable area node with an id, a name, a parent id and a city code. Constructors fill none,
 * two or all four fields.
 */
package com.ixvitor.bean;

import java.io.Serializable;

/**
 * Province, city or district.
 */
public class Area implements Serializable {

    private int id;
    private String name;
    /**
     * pid has no getter, and only the four-argument constructor sets it.
     */
    private int pid;
    private int cityCode;

    public Area() {
    }

    public Area(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public Area(int id, String name, int pid, int cityCode) {
        this.id = id;
        this.name = name;
        this.pid = pid;
        this.cityCode = cityCode;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCityCode() {
        return cityCode;
    }
}
