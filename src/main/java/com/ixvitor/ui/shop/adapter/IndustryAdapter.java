/*
 * Binds industry rows with the count hidden, showing the selected row on white in bold and every
 * other row on gray in normal weight.
 */
package com.ixvitor.ui.shop.adapter;

import alsj.com.EhomeCompany.R;

import android.graphics.Typeface;
import android.widget.TextView;

import com.ixvitor.bean.IndustryData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 行业
 */
public class IndustryAdapter extends BaseQuickAdapter< IndustryData, BaseViewHolder> {

    public IndustryAdapter() {
        super(R.layout.item_list_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndustryData item) {
        TextView txtTitle=helper.getView(com.library.R.id.txt_title);
        txtTitle.setText(item.getName());
        helper.setGone(R.id.txt_count, false);
        // Both branches set the background and the typeface, so a recycled row never keeps the
        // selected style of a previous item.
        if(item.isSelect()){
            helper.setBackgroundColor(R.id.ll_item,mContext.getResources().getColor(com.library.R.color.white));
            txtTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            helper.setBackgroundColor(R.id.ll_item,mContext.getResources().getColor(R.color.grayf0f0f0));
            txtTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        }
    }
}
