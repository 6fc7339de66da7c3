/*
 * One fragment class serves two grouped record lists, chosen by the "type" argument: 0 for
 * transaction records, any other value for the InAmt records. The type picks the protocol, the
 * empty-state text and how the response is cast in getData(). That method also copies each group's
 * list into its sub-items so ExpandableRecordAdapter can expand it.
 */
package com.ixvitor.ui.wallet;

import alsj.com.EhomeCompany.R;

import android.os.Bundle;

import com.ixvitor.base.BaseListFragment;
import com.ixvitor.bean.InAmtRecordGroup;
import com.ixvitor.bean.InAmtRecordGroupData;
import com.ixvitor.bean.TransactionRecordGroup;
import com.ixvitor.bean.TransactionRecordGroupData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.wallet.ListInAmtRecordProtocol;
import com.ixvitor.protocol.wallet.ListTransactionRecordProtocol;
import com.ixvitor.ui.wallet.adapter.ExpandableRecordAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

public class ListTransactionRecordFragment extends BaseListFragment {

    /**
     * Defaults to 0, the transaction list, when no arguments are given.
     */
    private int type = 0;

    @Override
    public void onGetBundle(Bundle arguements) {
        super.onGetBundle(arguements);
        if (arguements != null) {
            type = arguements.getInt("type", 0);
            // Load-more is turned off and expanding turned on only when arguments are present. A
            // fragment created without a bundle keeps the base class defaults.
            setLoadMore(false);
            setExpand(true);
        }
    }

    @Override
    protected void init() {
        setEmptyImage(R.mipmap.image_null_order_record);
    }

    @Override
    public List getData(Object obj) {
        List list;
        if (type == 0) {
            // The empty text is set each time data arrives, so it always matches the list being
            // shown.
            setEmptyText(R.string.null_record);
            TransactionRecordGroupData groupData = (TransactionRecordGroupData) obj;
            list = groupData.getList();
            // Each group's own list becomes its expandable children. Without this the groups would
            // show with nothing under them.
            for (int i = 0; i < list.size(); i++) {
                ((TransactionRecordGroup) list.get(i)).setSubItems(((TransactionRecordGroup) list.get(i)).getList());
            }
        } else {
            setEmptyText(R.string.null_record_inamt);
            InAmtRecordGroupData groupData = (InAmtRecordGroupData) obj;
            list = groupData.getList();
            for (int i = 0; i < list.size(); i++) {
                ((InAmtRecordGroup) list.get(i)).setSubItems(((InAmtRecordGroup) list.get(i)).getList());
            }
        }
        return list;
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        // Starts with no data and takes the type, so the adapter can lay out rows for the matching
        // record kind.
        return new ExpandableRecordAdapter(null, type);
    }

    @Override
    public HashMap<String, String> getParams() {
        // Returns no extra request parameters, so both lists are loaded unfiltered.
        return null;
    }

    @Override
    public OKHttpRequest initProtocol() {
        return type == 0 ? new ListTransactionRecordProtocol(protocolCallback) : new ListInAmtRecordProtocol(protocolCallback);
    }
}
