/*
 * Holds a style's name, second-language name and cover reference, like Style but without an id to
 * match it by.
 */
package com.ixvitor.bean;

import java.io.Serializable;

public class SystemStyle implements Serializable {

    private String name;
    private String foreignName;
    private String cover;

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
