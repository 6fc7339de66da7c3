/*
 * Binds each red-packet record map into a list row, choosing date and title fields by the type
 * passed to the constructor: type 1 shows the record's own remark, and any other type shows a
 * fixed withdrawal title. The amount line is the same for both.
 */
package com.ixvitor.ui.redpaper.adapter;

import alsj.com.EhomeCompany.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

public class RedPaperRecordAdapter extends BaseQuickAdapter<HashMap<String, String>,BaseViewHolder> {

    /**
     * Set once at construction, so one adapter instance renders all rows in a single mode.
     */
    private int type;

    public RedPaperRecordAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap<String, String> item) {
        // Type 1 reads createDate and remarks from the map; every other type reads updateDate and
        // labels the row as a red-packet withdrawal.
        if(type==1){
            helper.setText(R.id.txt_date,item.get("createDate"));
            helper.setText(com.library.R.id.txt_title,item.get("remarks"));
        }else{
            helper.setText(R.id.txt_date,item.get("updateDate"));
            helper.setText(com.library.R.id.txt_title,"红包提现");
        }
        // Appends the yuan unit to the raw amount string, so "12.50" is shown as "12.50元".
        helper.setText(R.id.txt_desc,item.get("amount")+"元");
    }
}
