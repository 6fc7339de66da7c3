/*
 * Wraps one MerchantApply object, which stays null until setMerchantApply is called.
 */
package com.ixvitor.bean;

public class MerchantApplyData  {

    private MerchantApply merchantApply;

    public MerchantApply getMerchantApply() {
        return merchantApply;
    }

    public void setMerchantApply(MerchantApply merchantApply) {
        this.merchantApply = merchantApply;
    }
}
