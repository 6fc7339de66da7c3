/*
 * Wrapper around a list of UseableInstalment entries; the list stays null unless set.
 */
package com.ixvitor.bean;

import java.util.List;

public class UseableInstalmentData {
    private List<UseableInstalment> list;

    public List<UseableInstalment> getList() {
        return list;
    }

    public void setList(List<UseableInstalment> list) {
        this.list = list;
    }
}
