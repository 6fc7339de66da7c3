/*
 * Order-notification list screen built on the shared list activity. The base class calls
 * initProtocol for the request and getBaseListAdapter for the row adapter. It then calls getData
 * to pull the rows out of each MessageOrderData response. initActivity sets the title and the
 * image and text shown when the list is empty.
 */
package com.ixvitor.ui.notice;

import alsj.com.EhomeCompany.R;

import com.ixvitor.base.BaseListActivity;
import com.ixvitor.bean.MessageOrderData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.messageOrder.List4ConsumerProtocol;
import com.ixvitor.ui.notice.adapter.MessageOrderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 订单通知
 */
public class MessageOrderActivity extends BaseListActivity<MessageOrderData> {


    @Override
    public void initActivity() {
        showActionBar();
        setPaddingView(false);
        setTitle("订单通知");
        setEmptyImage(R.mipmap.image_null_message);
        setEmptyText(R.string.null_message);
    }

    @Override
    public List getData(MessageOrderData obj) {
        return obj.getList();
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        return new MessageOrderAdapter();
    }

    @Override
    public HashMap<String, String> getParams_2() {
        // Supplies no extra request parameters for this screen.
        return null;
    }

    @Override
    public OKHttpRequest initProtocol() {
        // protocolCallback is inherited from the base activity, so responses come back through its
        // list handling.
        return new List4ConsumerProtocol(protocolCallback);
    }

}
