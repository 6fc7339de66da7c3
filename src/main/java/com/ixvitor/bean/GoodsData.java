/*
 * Serializable holder of a Goods list, an int total and one extra Goods under merchantGoodsExt;
 * total reads 0 and the others null when unset.
 */
package com.ixvitor.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsData implements Serializable {

    private List<Goods> list;
    private int total;
    private Goods merchantGoodsExt;

    public List<Goods> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public Goods getMerchantGoodsExt() {
        return merchantGoodsExt;
    }
}
