/*
 * Wraps a list of GoodsSection entries in a field named data.
 */
package com.ixvitor.bean;

import java.util.List;

public class ProductSectionList {
    private List<GoodsSection> data;

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<GoodsSection> getData() {
        return data;
    }

    public void setData(List<GoodsSection> data) {
        this.data = data;
    }
}
