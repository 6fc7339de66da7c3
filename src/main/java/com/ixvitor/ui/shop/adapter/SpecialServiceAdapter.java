/*
 * Binds each special service item's title and content into the two text views of the
 * item_special_service row layout.
 */
package com.ixvitor.ui.shop.adapter;

import alsj.com.EhomeCompany.R;

import com.ixvitor.bean.SpecialServiceData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SpecialServiceAdapter extends BaseQuickAdapter<SpecialServiceData, BaseViewHolder> {
    public SpecialServiceAdapter() {
        super(R.layout.item_special_service);
    }
    @Override
    protected void convert(BaseViewHolder helper, SpecialServiceData item) {
        helper.setText(R.id.tv_special_service_title, item.getTitle());
        helper.setText(R.id.tv_special_service_content, item.getContent());
    }
}
