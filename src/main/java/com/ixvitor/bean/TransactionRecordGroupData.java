/*
 * Wraps a list of TransactionRecordGroup entries, which are grouped records.
 */
package com.ixvitor.bean;

import java.util.List;

public class TransactionRecordGroupData{
    private List<TransactionRecordGroup> list;//分组数据

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<TransactionRecordGroup> getList() {
        return list;
    }

    public void setList(List<TransactionRecordGroup> list) {
        this.list = list;
    }
}
