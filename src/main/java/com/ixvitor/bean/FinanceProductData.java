/*
 * Wraps a list of FinanceProduct objects; the list is null until setList is called and is never
 * created here.
 */
package com.ixvitor.bean;

import java.io.Serializable;
import java.util.List;

public class FinanceProductData implements Serializable {
    private List<FinanceProduct> list;

    public List<FinanceProduct> getList() {
        return list;
    }

    public void setList(List<FinanceProduct> list) {
        this.list = list;
    }
}
