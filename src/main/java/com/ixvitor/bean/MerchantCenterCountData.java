/*
 * Wraps one MerchantCenterCount. The field is named merchantCenterHomeBo, so that is the property
 * name bean-style tools see.
 */
package com.ixvitor.bean;

public class MerchantCenterCountData {
    private MerchantCenterCount merchantCenterHomeBo;

    public MerchantCenterCount getMerchantCenterHomeBo() {
        return merchantCenterHomeBo;
    }

    public void setMerchantCenterHomeBo(MerchantCenterCount merchantCenterHomeBo) {
        this.merchantCenterHomeBo = merchantCenterHomeBo;
    }
}
