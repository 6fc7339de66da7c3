/*
 * Binds category rows showing the category name and its merchant count. The count is converted to
 * text and kept visible, because `setGone` with true shows the view.
 */
package com.ixvitor.ui.shop.adapter;

import alsj.com.EhomeCompany.R;

import com.ixvitor.bean.MerchantGroupsCategoryBO;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CategoryAdapter extends BaseQuickAdapter<MerchantGroupsCategoryBO.CategoryListBean ,BaseViewHolder> {


    public CategoryAdapter() {
        super(R.layout.item_list_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantGroupsCategoryBO.CategoryListBean item) {
        helper.setText(com.library.R.id.txt_title, item.getCategoryName());
        helper.setText(R.id.txt_count, String.valueOf(item.getMerchantCount()));
        helper.setGone(R.id.txt_count, true);
    }
}
