/*
 * Wraps a list of MessageOrder items under one list field.
 */
package com.ixvitor.bean;

import java.util.List;

public class MessageOrderData{
    private List<MessageOrder> list;

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<MessageOrder> getList() {
        return list;
    }

    public void setList(List<MessageOrder> list) {
        this.list = list;
    }
}
