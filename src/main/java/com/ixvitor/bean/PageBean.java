/*
 * Describes a page to show: an optional title, the class to open, and an optional Bundle of
 * arguments. The fields are public and set directly by the constructors.
 */
package com.ixvitor.bean;

import android.os.Bundle;

public class PageBean {
    public String title;
    public Class clzz;
    public Bundle bundle;

    /**
     * Leaves bundle null.
     */
    public PageBean(String title, Class clzz) {
        this.title = title;
        this.clzz = clzz;
    }

    public PageBean(String title, Class clzz, Bundle bundle) {
        this.title = title;
        this.clzz = clzz;
        this.bundle = bundle;
    }
    /**
     * Leaves title null.
     */
    public PageBean(Class clzz, Bundle bundle) {
        this.clzz = clzz;
        this.bundle = bundle;
    }
}
