/*
 * Expandable header row grouping one date's InAmtRecord items. getItemType and getLevel both
 * return 0, so every group uses item type 0 at the top level of the expandable adapter.
 */
package com.ixvitor.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Wallet income records of one date (expandable header row).
 */
public class InAmtRecordGroup extends AbstractExpandableItem<InAmtRecord> implements MultiItemEntity {

    private String date;
    private List<InAmtRecord> list;

    public String getDate() {
        return date;
    }

    public List<InAmtRecord> getList() {
        return list;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
