/*
 * Int codes for the kinds of item a search can match.
 */
package com.ixvitor.bean;

import java.io.Serializable;

public class SearchResultNestBean implements Serializable {

    /**
     * 物品类型
     * 1：商品
     * 2：商户
     * 3：文章
     * 4：案例
     */
    public final static int AUTO_MACTH_PRODUCT = 1;
    /**
     * The four codes run from 1 to 4: product, shop, article and case. 0 is not used.
     */
    public final static int AUTO_MACTH_SHOP = 2;
    public final static int AUTO_MACTH_ARYICLE = 3;
    public final static int AUTO_MACTH_CASE = 4;
}
