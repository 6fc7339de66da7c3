/*
 * Shows a list of Style entries as checkboxes labelled with each name and keeps at most one of
 * them selected. A click clears the selection map and records the clicked row position. If the box
 * is now checked, the Style is stored under that position and every row is redrawn, so convert
 * re-derives each box's state from the map. Callers read the choice through getStyle or
 * getSelectMap and reset it with clear.
 */
package com.ixvitor.ui.home.adapter;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.CheckBox;

import com.ixvitor.bean.Style;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class ActionAdapter extends BaseQuickAdapter<Style, BaseViewHolder> {

    /**
     * Keyed by adapter row position; after any click it holds zero or one entry.
     */
    private HashMap<Integer, Style> selectMap = new HashMap<>();
    private int selectPos = -1;

    public ActionAdapter() {
        super(R.layout.item_action_gray);
    }

    public ActionAdapter(List<Style> data) {
        super(R.layout.item_action_gray, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Style item) {
        final CheckBox checkBox = helper.getView(R.id.cb_select);
        checkBox.setText(item.getName());
        if (selectMap.containsKey(helper.getPosition())) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first is what limits the selection to one; unchecking leaves the map
                // empty without a redraw.
                selectMap.clear();
                selectPos = helper.getPosition();
                if (checkBox.isChecked()) {
                    selectMap.put(selectPos, item);
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void clear() {
        selectMap.clear();
        notifyDataSetChanged();
    }

    public HashMap<Integer, Style> getSelectMap() {
        return selectMap;
    }

    /**
     * Returns null when nothing is selected; otherwise returns the Style stored under the last
     * clicked position.
     */
    public Style getStyle() {
        return selectMap.isEmpty() ? null : selectMap.get(selectPos);
    }
}
