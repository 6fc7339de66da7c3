/*
 * Serializable holder of a single url, which this class can set but not read back.
 */
package com.ixvitor.bean;

import java.io.Serializable;

public class ImageResult implements Serializable {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }
}
