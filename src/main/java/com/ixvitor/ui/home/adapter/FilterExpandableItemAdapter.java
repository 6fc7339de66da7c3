/*
 * Renders Space headers as plain text and Action children as checkboxes for a multi-select filter.
 * Each click on an Action adds it to or removes it from selectMap and spaceMap together, keyed by
 * its id, so both maps hold the same keys. Callers read the chosen Actions through getSpaceMap and
 * reset them with clear, which does not redraw, or drop one with remove.
 */
package com.ixvitor.ui.home.adapter;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.CheckBox;

import com.ixvitor.bean.Action;
import com.ixvitor.bean.Space;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.HashMap;
import java.util.List;

/**
 * Provide multiple type items
 */
public class FilterExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * Public and mutable, so outside code can change these too; convert reads selectMap alone to
     * decide each box's checked state.
     */
    public HashMap<Integer, MultiItemEntity> selectMap;
    public HashMap<Integer, Action> spaceMap;
    public HashMap<Integer, Boolean> checkMap;

    public FilterExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        selectMap = new HashMap<>();
        spaceMap = new HashMap<>();
        checkMap = new HashMap<>();
        addItemType(TYPE_LEVEL_0, R.layout.item_space_text);
        addItemType(TYPE_ACTION, R.layout.item_action_gray);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Space space = (Space) item;
                helper.setText(R.id.txt_name, space.getName());
                break;
            case TYPE_ACTION:
                final Action action = (Action) item;
                final CheckBox checkBox = helper.getView(R.id.cb_select);
                checkBox.setText(action.getName());
                final int pos = action.getId();
                if (selectMap.containsKey(pos)) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mirrors the box's current checked state into both maps.
                        if (checkBox.isChecked()) {
                            selectMap.put(pos, item);
                            // The id is also recorded on the Action itself, not only in the maps.
                            action.setSelectPos(pos);
                            spaceMap.put(pos, action);
                        } else {
                            selectMap.remove(pos);
                            spaceMap.remove(pos);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    public void clear() {
        selectMap.clear();
        spaceMap.clear();
    }

    /**
     * Here pos is taken as an Action id and used only as a map key; the data list is left as it is
     * and all rows are redrawn.
     */
    @Override
    public void remove(int pos) {
        selectMap.remove(pos);
        spaceMap.remove(pos);
        notifyDataSetChanged();
    }

    public HashMap<Integer, Action> getSpaceMap() {
        return spaceMap;
    }

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_ACTION = 1;
}
