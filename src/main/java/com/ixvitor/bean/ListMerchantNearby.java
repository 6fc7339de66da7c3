/*
 * Gathers a page of MerchantInfo entries with a total count, one extra MerchantInfo in
 * merchantExt, and city area groups. It extends LitePal's DataSupport so it can be stored locally.
 */
package com.ixvitor.bean;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 首页附近商家
 */

public class ListMerchantNearby extends DataSupport implements Serializable {

    private List<MerchantInfo> list;
    private MerchantInfo merchantExt;
    /**
     * Kept apart from list, so total need not equal list.size(); nothing here keeps the two in
     * step.
     */
    private int total;
    private MerchantAreaGroupsBo merchantAreaGroupsBo;

    public List<MerchantInfo> getList() {
        return list;
    }

    public void setList(List<MerchantInfo> list) {
        this.list = list;
    }



    public MerchantAreaGroupsBo getMerchantAreaGroupsBo() {
        return merchantAreaGroupsBo;
    }

    public void setMerchantAreaGroupsBo(MerchantAreaGroupsBo merchantAreaGroupsBo) {
        this.merchantAreaGroupsBo = merchantAreaGroupsBo;
    }

    public MerchantInfo getMerchantExt() {
        return merchantExt;
    }

    public void setMerchantExt(MerchantInfo merchantExt) {
        this.merchantExt = merchantExt;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
