/*
 * Wraps one MerchantGroupsCategoryBO behind a getter and setter, giving a response object a single
 * named field to hold it.
 */
package com.ixvitor.bean;

/**
 * 品牌里品类与品类下关联商家数
 */
public class CategoryAndMerchantCounts {
    private MerchantGroupsCategoryBO merchantGroupsCategoryBO;

    public MerchantGroupsCategoryBO getMerchantGroupsCategoryBO() {
        return merchantGroupsCategoryBO;
    }

    public void setMerchantGroupsCategoryBO(MerchantGroupsCategoryBO merchantGroupsCategoryBO) {
        this.merchantGroupsCategoryBO = merchantGroupsCategoryBO;
    }
}
