/*
 * Binds brand rows from a map: "merchantBrandName" as the title and "merchantTotal" as the count.
 * `setGone(..., true)` keeps the count visible.
 */
package com.ixvitor.ui.shop.adapter;

import alsj.com.EhomeCompany.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

public class BrandAdapter extends BaseQuickAdapter<HashMap<String,String > ,BaseViewHolder> {


    public BrandAdapter() {
        super(R.layout.item_list_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
        helper.setText(com.library.R.id.txt_title, item.get("merchantBrandName"));
        helper.setText(R.id.txt_count, item.get("merchantTotal"));
        helper.setGone(R.id.txt_count, true);
    }
}
