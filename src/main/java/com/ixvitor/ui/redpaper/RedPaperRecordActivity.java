/*
 * Lists red packet history in one of two modes chosen by the intent's type extra: 1 shows the
 * packet detail history, and any other value (default 0) shows the withdrawal history. The title,
 * empty text, adapter layout and request protocol are each picked from type, which initIntent
 * reads from the intent. Only withdrawal rows respond to clicks, opening their detail screen.
 */
package com.ixvitor.ui.redpaper;

import alsj.com.EhomeCompany.R;

import android.view.View;

import com.ixvitor.base.BaseListActivity;
import com.ixvitor.bean.HashMapList;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.packetAmountHistory.ListPacketAmountHistoryProtocol;
import com.ixvitor.protocol.packetAmountOutHistory.ListPacketAmountOutHistoryProtocol;
import com.ixvitor.ui.redpaper.adapter.RedPaperRecordAdapter;
import com.ixvitor.utils.SkipHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.Dp2PxUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 提现记录
 */

public class RedPaperRecordActivity extends BaseListActivity<HashMapList> {

    private int type = 0;

    @Override
    public void initIntent() {
        super.initIntent();
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void initActivity() {
        setPaddingView(false);
        setEmptyImage(R.mipmap.image_null_hongbao);
        if (type == 1) {
            setTitle(R.string.title_redpaper_details);
            setEmptyText(R.string.null_redpaper_record);
        } else {
            setTitle(R.string.title_withdraw_cash_record);
            setEmptyText(R.string.null_redpaper_draw);
        }
    }

    @Override
    public List getData(HashMapList obj) {
        return obj.getList();
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        int itemPadding = Dp2PxUtil.dip2px(this, 4);
        getRecyclerView().setPadding(0, itemPadding, 0, 0);
        // Both modes use the same adapter class; type selects the row layout and is also passed to
        // the adapter.
        return type == 1 ? new RedPaperRecordAdapter(R.layout.item_redpaper_record, type) : new RedPaperRecordAdapter(R.layout.item_withdraw_cash_record, type);
    }

    @Override
    public HashMap<String, String> getParams_2() {
        return null;
    }

    @Override
    public OKHttpRequest initProtocol() {
        // Type 1 loads the packet amount history, and every other value loads the withdrawal
        // history.
        return type == 1 ? new ListPacketAmountHistoryProtocol(protocolCallback) : new ListPacketAmountOutHistoryProtocol(protocolCallback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (type != 1) {
            //跳转记录明细
            SkipHelpUtils.go2WithDrawCashDetails(mContext, (HashMap) mAdapter.getData().get(position));
        }
    }
}
