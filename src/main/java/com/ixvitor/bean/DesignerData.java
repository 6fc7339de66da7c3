/*
 * Holder of a Designer list and a single Designer under merchantStaffExt; either is null when
 * unset.
 */
package com.ixvitor.bean;

import java.util.List;

public class DesignerData {

    private List<Designer> list;
    private Designer merchantStaffExt;

    public List<Designer> getList() {
        return list;
    }

    public Designer getMerchantStaffExt() {
        return merchantStaffExt;
    }
}
