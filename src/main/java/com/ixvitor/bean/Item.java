/*
 * LitePal-stored Serializable base of the server's common fields: id, name, logo, type, remarks,
 * and create and update dates kept as text. Only id and name have setters; every other field is
 * read-only through this class and reads null or 0 when unset.
 */
package com.ixvitor.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Common fields of the server's entities; LitePal-stored.
 */
public class Item extends DataSupport implements Serializable {

    private int id;
    private String name;
    private String logo;
    private int type;
    private String remarks;
    private String createDate;
    private String updateDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public int getType() {
        return type;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }
}
