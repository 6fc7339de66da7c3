/*
 * Case list result: merchantCaseExt holds one CaseInfo, list holds many, and total starts at 0 and
 * is kept apart from the list's size. It is Serializable, and so are its CaseInfo entries.
 */
package com.ixvitor.bean;

import java.io.Serializable;
import java.util.List;

public class CaseInfoData implements Serializable {

    private CaseInfo merchantCaseExt;
    private List<CaseInfo> list;
    private int total = 0;

    public CaseInfo getMerchantCaseExt() {
        return merchantCaseExt;
    }

    public void setMerchantCaseExt(CaseInfo merchantCaseExt) {
        this.merchantCaseExt = merchantCaseExt;
    }

    public List<CaseInfo> getList() {
        return list;
    }

    public void setList(List<CaseInfo> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
