/*
 * Binds district rows from a map, using "districtName" for the title and "merchantTotal" for the
 * count. Passing true to `setGone` keeps the count visible.
 */
package com.ixvitor.ui.shop.adapter;

import alsj.com.EhomeCompany.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

public class CityAdapter extends BaseQuickAdapter<HashMap<String,String > ,BaseViewHolder> {


    public CityAdapter() {
        super(R.layout.item_list_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
        helper.setText(com.library.R.id.txt_title, item.get("districtName"));
        helper.setText(R.id.txt_count, item.get("merchantTotal"));
        helper.setGone(R.id.txt_count, true);
    }
}
