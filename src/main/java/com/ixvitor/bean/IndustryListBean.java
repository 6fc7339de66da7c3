package com.ixvitor.bean;

import java.io.Serializable;
import java.util.List;

public class IndustryListBean implements Serializable{

    /**
     * Package-private, so classes in com.ixvitor.bean can reach the list without the accessors.
     */
    List<IndustryData> list;

    public List<IndustryData> getList() {
        return list;
    }

    public void setList(List<IndustryData> list) {
        this.list = list;
    }
}
