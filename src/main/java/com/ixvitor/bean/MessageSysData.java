/*
 * Wraps a list of MessageSys items under one list field.
 */
package com.ixvitor.bean;

import java.util.List;

public class MessageSysData{

    private List<MessageSys> list;

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<MessageSys> getList() {
        return list;
    }

    public void setList(List<MessageSys> list) {
        this.list = list;
    }
}
