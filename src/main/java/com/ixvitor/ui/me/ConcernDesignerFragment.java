/*
 * Lists the designers the user follows. The base list fragment sends the follow-list request built
 * in initProtocol, getData takes the rows from each response, and ConcernDesignerAdapter shows
 * them.
 */
package com.ixvitor.ui.me;

import alsj.com.EhomeCompany.R;

import com.ixvitor.base.BaseListFragment;
import com.ixvitor.bean.HashMapList;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.follow.designer.ListFollowProtocol;
import com.ixvitor.ui.me.adapter.ConcernDesignerAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;

/**
 * 设计师
 */
@ContentView(R.layout.fragment_search_result)
public class ConcernDesignerFragment extends BaseListFragment<HashMapList> {

    @Override
    protected void init() {
        // Picture and text shown when the followed list is empty.
        setEmptyImage(R.mipmap.image_null_designer);
        setEmptyText(R.string.null_concern_desiger);
    }

    @Override
    public List getData(HashMapList obj) {
        return obj.getList();
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        return new ConcernDesignerAdapter();
    }

    @Override
    public HashMap<String, String> getParams() {
        return null;
    }

    @Override
    public OKHttpRequest initProtocol() {
        // protocolCallback comes from the base class and receives the response.
        return new ListFollowProtocol(protocolCallback);
    }
}
