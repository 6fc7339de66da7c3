/*
 * Holder of a MerchantInfo list with its int total, plus two single MerchantInfo objects named
 * merchant and merchantExt. Unset objects are null and total reads 0.
 */
package com.ixvitor.bean;

import java.util.List;

public class MerchantInfoData {

    private List<MerchantInfo> list;
    private int total;
    private MerchantInfo merchant;
    private MerchantInfo merchantExt;

    public List<MerchantInfo> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public MerchantInfo getMerchant() {
        return merchant;
    }

    public MerchantInfo getMerchantExt() {
        return merchantExt;
    }
}
