/*
 * Wraps one MerchantAreaGroupsBo, the same type ListMerchantNearby carries, behind a getter and
 * setter.
 */
package com.ixvitor.bean;

public class MerchantAreaGroupsByCity {
    private MerchantAreaGroupsBo merchantAreaGroupsBo;

    public MerchantAreaGroupsBo getMerchantAreaGroupsBo() {
        return merchantAreaGroupsBo;
    }

    public void setMerchantAreaGroupsBo(MerchantAreaGroupsBo merchantAreaGroupsBo) {
        this.merchantAreaGroupsBo = merchantAreaGroupsBo;
    }
}
