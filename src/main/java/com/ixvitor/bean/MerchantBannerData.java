/*
 * Wraps a list of MerchantBanner, which stays null until setList is called.
 */
package com.ixvitor.bean;

import java.util.List;

public class MerchantBannerData {

    private List<MerchantBanner> list;

    public List<MerchantBanner> getList() {
        return list;
    }

    public void setList(List<MerchantBanner> list) {
        this.list = list;
    }
}
