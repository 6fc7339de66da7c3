/*
 * Wraps a list of PayBank entries under one list field.
 */
package com.ixvitor.bean;

import java.util.List;

public class PayBankData{
    private List<PayBank> list;

    /**
     * Returns the stored list itself, or null if none was set.
     */
    public List<PayBank> getList() {
        return list;
    }

    public void setList(List<PayBank> list) {
        this.list = list;
    }
}
