/*
 * Lists styles as checkboxes with the row at selectPos checked and -1 checking none; setSelectPos
 * only records the position, so rows change after a rebind.
 */
package com.ixvitor.ui.search.adapter;

import alsj.com.EhomeCompany.R;

import android.widget.CheckBox;

import com.ixvitor.bean.Style;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class StyleAdapter extends BaseQuickAdapter<Style, BaseViewHolder> {

    private int selectPos = -1;

    public StyleAdapter(int layout) {
        super(layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Style item) {
        CheckBox checkBox = helper.getView(R.id.cb_select);
        checkBox.setText(item.getName());
        if(selectPos==helper.getPosition()){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
        // Registers the checkbox for child clicks so an OnItemChildClickListener on this adapter
        // receives the tap together with its position.
        helper.addOnClickListener(R.id.cb_select);
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
    }
}
