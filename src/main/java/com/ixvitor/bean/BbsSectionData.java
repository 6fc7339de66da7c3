/*
 * Wrapper holding a list of BbsSection items, read through getList.
 */
package com.ixvitor.bean;

import java.util.List;

public class BbsSectionData {

    private List<BbsSection> list;

    public List<BbsSection> getList() {
        return list;
    }
}
