/*
 * A plain data record; extending LitePal's DataSupport lets lists of it be saved to and read from
 * the local database, and Serializable lets it be put in a Bundle or Intent.
 */
package com.ixvitor.ui.preference.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 私家优选 (welfare) item; the home page's last list is LitePal-stored.
 */
public class Preference extends DataSupport implements Serializable {

    private int id;
    private String title;
    private String intro;
    private String cover;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getCover() {
        return cover;
    }
}
