/*
 * Serializable search result group with a heading name, a group type, a total and a mixed list of
 * adapter items.
 */
package com.ixvitor.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One group of search results; type 1 goods, 2 shops, 3 articles, 4 cases.
 */
public class SearchResultBean implements Serializable {

    private String name;
    private int type;
    private int total;
    /**
     * data starts null until setData is called. total can be replaced after construction, while
     * name and type are fixed by the constructor.
     */
    private List<MultiItemEntity> data;

    public SearchResultBean(String name, int type, int total) {
        this.name = name;
        this.type = type;
        this.total = total;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<MultiItemEntity> getData() {
        return data;
    }

    public void setData(List<MultiItemEntity> data) {
        this.data = data;
    }
}
