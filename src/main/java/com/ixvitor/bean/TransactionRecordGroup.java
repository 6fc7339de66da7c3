/*
 * Groups the wallet payments of one date as the top-level row of the record list, above the
 * TransactionRecord rows.
 */
package com.ixvitor.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Wallet payments of one date (expandable header row).
 */
public class TransactionRecordGroup extends AbstractExpandableItem<TransactionRecord> implements MultiItemEntity {

    private String date;
    /**
     * The parsed payments are kept here, apart from the sub-item list that the base class keeps
     * for expanding.
     */
    private List<TransactionRecord> list;

    public String getDate() {
        return date;
    }

    public List<TransactionRecord> getList() {
        return list;
    }

    /**
     * Type 0 and level 0 set the date row apart from the payment rows, which report type 1.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
