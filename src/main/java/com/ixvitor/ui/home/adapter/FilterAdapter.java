/*
 * Shows chosen filter Actions as labelled rows with a delete icon whose clicks go to the base
 * adapter's child-click listener. setActionNames must be given the current list before rows bind.
 * When a name appears more than once in that list, the row is prefixed with the parent name and a
 * hyphen so duplicates can be told apart.
 */
package com.ixvitor.ui.home.adapter;

import alsj.com.EhomeCompany.R;

import com.ixvitor.bean.Action;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends BaseQuickAdapter<Action, BaseViewHolder> {

    private List<String> actionNames = new ArrayList<>();
    public FilterAdapter() {
        super(R.layout.item_more_filter);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Action item) {
        String name = item.getName();
        StringBuffer sb = new StringBuffer();
        // k counts how often this name occurs; for names [Sofa, Sofa, Bed], Sofa gets k = 2 and
        // shows as "Parent-Sofa", while Bed gets k = 1 and shows plainly.
        int k = 0;
        for (int i = 0; i < actionNames.size(); i++) {
            if (name.equals(actionNames.get(i))) {
                k++;
            }
        }

        if (k > 1) {
            sb.append(item.getParentName());
            sb.append("-");
        }
        sb.append(name);
        helper.setText(R.id.txt_name, sb.toString());
        helper.addOnClickListener(R.id.imgv_del);
    }


    /**
     * Rebuilds the name list from scratch without redrawing, so new labels appear only after rows
     * are rebound.
     */
    public void setActionNames(List<Action> list) {
        actionNames.clear();
        for (Action item : list) {
            actionNames.add(item.getName());
        }

    }
}
