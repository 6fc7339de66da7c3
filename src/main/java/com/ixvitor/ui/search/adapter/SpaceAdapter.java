/*
 * Lists spaces as checkboxes where only the row at selectPos is checked; -1 checks none, and a new
 * selection shows only after the caller rebinds the rows.
 */
package com.ixvitor.ui.search.adapter;

import alsj.com.EhomeCompany.R;

import android.widget.CheckBox;

import com.ixvitor.bean.Space;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SpaceAdapter extends BaseQuickAdapter<Space, BaseViewHolder> {

    private int selectPos = -1;

    public SpaceAdapter(int layout) {
        super(layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Space item) {
        CheckBox checkBox = helper.getView(R.id.cb_select);
        checkBox.setText(item.getName());
        // The checked state is set on every bind because recycled views keep the state of the
        // previous row.
        if(selectPos==helper.getPosition()){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }
}
