/*
 * Holds an industry's merchant total and a list of categories, each with an id, a name and a
 * merchant count. merchantTotal is its own field and is not computed from the list.
 */
package com.ixvitor.bean;

import java.util.List;

/**
 * Merchant counts of an industry and of each of its categories.
 */
public class MerchantGroupsCategoryBO {

    private int merchantTotal;
    private List<CategoryListBean> categoryList;

    public int getMerchantTotal() {
        return merchantTotal;
    }

    public List<CategoryListBean> getCategoryList() {
        return categoryList;
    }

    /**
     * Name and count can be changed after parsing, e.g. to relabel a row or set its count, while
     * categoryId stays fixed.
     */
    public static class CategoryListBean {

        private int categoryId;
        private String categoryName;
        private int merchantCount;

        public int getCategoryId() {
            return categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getMerchantCount() {
            return merchantCount;
        }

        public void setMerchantCount(int merchantCount) {
            this.merchantCount = merchantCount;
        }
    }
}
