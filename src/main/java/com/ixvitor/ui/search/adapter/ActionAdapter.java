/*
 * Renders a strip of single-select action chips and reports each tap as a CheckEvent on EventBus.
 * selectMap holds the selected position; a tap clears it, marks the tapped chip red and posts the
 * item. Other chips turn grey only when the subscriber rebinds the list.
 */
package com.ixvitor.ui.search.adapter;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.TextView;

import com.ixvitor.bean.Action;
import com.ixvitor.event.CheckEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ActionAdapter extends BaseQuickAdapter<Action, BaseViewHolder> {

    /**
     * Selected adapter position mapped to its item; a tap always leaves a single entry.
     */
    private HashMap<Integer, Action> selectMap = new HashMap<>();

    public ActionAdapter() {
        super(R.layout.item_action_singleselect);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Action item) {
        final TextView checkBox = helper.getView(R.id.txt_select);
        checkBox.setText(item.getName());
        // While nothing is selected, position 0 becomes the default selection when it is bound.
        if (selectMap.isEmpty() && helper.getPosition() == 0) {
            selectMap.put(helper.getPosition(), item);
            //默认
            checkBox.setTextColor(mContext.getResources().getColor(R.color.app_red));
            checkBox.setBackgroundResource(R.drawable.icon_screening_btn_red);
        } else {
            if (selectMap.containsKey(helper.getPosition())) {
                checkBox.setTextColor(mContext.getResources().getColor(R.color.app_red));
                checkBox.setBackgroundResource(R.drawable.icon_screening_btn_red);
            } else {
                checkBox.setTextColor(mContext.getResources().getColor(R.color.textcolor_default));
                checkBox.setBackgroundResource(R.drawable.icon_screening_btn_grey);
            }
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first keeps one entry, e.g. tapping position 2 after 0 leaves only key
                // 2.
                selectMap.clear();
                checkBox.setTextColor(mContext.getResources().getColor(R.color.app_red));
                checkBox.setBackgroundResource(R.drawable.icon_screening_btn_red);
                selectMap.put(helper.getPosition(), item);
                EventBus.getDefault().post(new CheckEvent(item));
            }
        });
    }

}
