package com.ixvitor.ui.order.adapter;

import alsj.com.EhomeCompany.R;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Items are either "label:text" pairs or plain text.
 */
public class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TextAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The index must be above 0, so a leading colon falls to the plain branch. Only the first
        // two parts are used, so "a:b:c" shows label "a" and text "b". With nothing after the
        // colon the text is empty.
        if (item.indexOf(":") > 0) {
            helper.setGone(R.id.txt_label, true);
            helper.setGone(R.id.txt_zhan, true);
            helper.setText(R.id.txt_text, item.split(":", -1)[1]);
            helper.setText(R.id.txt_text_label, item.split(":", -1)[0]);
        } else {
            // setGone with false hides the view, and with true shows it.
            helper.setGone(R.id.txt_label, false);
            helper.setGone(R.id.txt_zhan, false);
            helper.setGone(R.id.txt_text, true);
            helper.setText(R.id.txt_text, item);
        }
    }
}
