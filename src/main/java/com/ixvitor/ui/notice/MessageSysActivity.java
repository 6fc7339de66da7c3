/*
 * System-notification list screen built on the shared list activity. The base class calls
 * initProtocol for the request, getData to take the rows from each MessageSysData response, and
 * getBaseListAdapter for the row adapter. initActivity sets the title and the empty-state image
 * and text.
 */
package com.ixvitor.ui.notice;

import alsj.com.EhomeCompany.R;

import com.ixvitor.base.BaseListActivity;
import com.ixvitor.bean.MessageSysData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.messageSys.List4ConsumerProtocol;
import com.ixvitor.ui.notice.adapter.MessageSysAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 系统通知
 */
public class MessageSysActivity extends BaseListActivity<MessageSysData> {

    @Override
    public void initActivity() {
        showActionBar();
        setPaddingView(false);
        setTitle("系统通知");
        setEmptyImage(R.mipmap.image_null_message);
        setEmptyText(R.string.null_message);
    }

    @Override
    public List getData(MessageSysData obj) {
        return obj.getList();
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        return new MessageSysAdapter();
    }

    @Override
    public HashMap<String, String> getParams_2() {
        // Supplies no extra request parameters for this screen.
        return null;
    }

    @Override
    public OKHttpRequest initProtocol() {
        // Same class name as on the order screen, but from the messageSys package and imported
        // directly here.
        return new List4ConsumerProtocol(protocolCallback);
    }

}
