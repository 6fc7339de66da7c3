/*
 * Supplies Area names to a wheel view, one entry per list item.
 */
package com.ixvitor.ui.comm.adapter;

import android.content.Context;

import com.ixvitor.bean.Area;

import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class AreaWheelAdapter extends AbstractWheelTextAdapter {

    private List<Area> items;

    public AreaWheelAdapter(Context context,List<Area> items) {
        super(context);
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {

        String text = null;

        // An index outside 0 to size minus 1 yields null text instead of throwing; with three
        // areas, index 3 returns null.
        if (index >= 0 &&  index < items.size()){
            Area area = items.get(index);
            text = (String) area.getName();
        }

        return text;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
