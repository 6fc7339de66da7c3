/*
 * Shows a list of preference items: ListByCityCodeProtocol fetches a PreferenceListData, getData
 * hands its inner list to the base list activity, and PreferenceListAdapter renders each entry.
 */
package com.ixvitor.ui.preference;

import com.ixvitor.base.BaseListActivity;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.preference.ListByCityCodeProtocol;
import com.ixvitor.ui.preference.adapter.PreferenceListAdapter;
import com.ixvitor.ui.preference.bean.PreferenceListData;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

public class PreferenceListActivity extends BaseListActivity<PreferenceListData> {

    @Override
    public void initActivity() {
        setPaddingView(false);
        setTitle("私家优选");
    }

    @Override
    public List getData(PreferenceListData obj) {
        return obj.getList();
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        return new PreferenceListAdapter();
    }

    @Override
    public HashMap<String, String> getParams_2() {
        // No page-specific request parameters are supplied for this list.
        return null;
    }

    @Override
    public OKHttpRequest initProtocol() {
        return new ListByCityCodeProtocol(protocolCallback);
    }
}
