/*
 * Wraps a list of InAmtRecordGroup, which stays null until setList is called.
 */
package com.ixvitor.bean;

import java.util.List;

public class InAmtRecordGroupData {

    private List<InAmtRecordGroup> list;

    public List<InAmtRecordGroup> getList() {
        return list;
    }

    public void setList(List<InAmtRecordGroup> list) {
        this.list = list;
    }
}
