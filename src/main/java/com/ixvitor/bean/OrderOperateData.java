/*
 * Wraps a list of OrderOperate entries under one list field.
 */
package com.ixvitor.bean;

import java.util.List;

public class OrderOperateData {
    private List<OrderOperate> list;

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<OrderOperate> getList() {
        return list;
    }

    public void setList(List<OrderOperate> list) {
        this.list = list;
    }
}
