/*
 * Holds one decoration style as parsed data: an id, its name, a second-language name and a cover
 * reference, read through getters only.
 */
package com.ixvitor.bean;

import java.io.Serializable;

/**
 * 风格
 */
public class Style implements Serializable {

    private int id;
    private String name;
    private String foreignName;
    private String cover;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getForeignName() {
        return foreignName;
    }

    public String getCover() {
        return cover;
    }
}
