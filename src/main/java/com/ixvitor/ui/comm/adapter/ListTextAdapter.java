/*
 * Shows a list of strings as rows of the given layout, writing each string into the row's
 * txt_title view, so the layout passed in must contain that id.
 */
package com.ixvitor.ui.comm.adapter;

import alsj.com.EhomeCompany.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Plain text rows (item_list_text).
 */
public class ListTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ListTextAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.txt_title, item);
    }
}
