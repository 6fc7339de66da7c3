/*
 * Lists the shops the user follows, built the same way as the designer list. It uses the merchant
 * follow-list request and ConcernShopsAdapter instead, and its empty state links out to nearby
 * shops.
 */
package com.ixvitor.ui.me;

import alsj.com.EhomeCompany.R;

import android.view.View;

import com.ixvitor.base.BaseListFragment;
import com.ixvitor.bean.HashMapList;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.follow.merchant.ListFollowProtocol;
import com.ixvitor.ui.me.adapter.ConcernShopsAdapter;
import com.ixvitor.utils.SkipHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 店铺
 */
public class ConcernShopsFragment extends BaseListFragment<HashMapList> {

    @Override
    protected void init() {
        setEmptyImage(R.mipmap.image_null_shop);
        setEmptyText(R.string.null_concern_shop);
        // The empty-state button opens the nearby-shop list from the host activity.
        setEmptyButton(R.string.null_go_shop, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SkipHelpUtils.go2ListNearbyShop(getActivity());
            }
        });
    }

    @Override
    public List getData(HashMapList obj) {
        return obj.getList();
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        return new ConcernShopsAdapter();
    }

    @Override
    public HashMap<String, String> getParams() {
        return null;
    }

    @Override
    public OKHttpRequest<HashMapList> initProtocol() {
        // This ListFollowProtocol is the merchant one from the follow.merchant package, not the
        // designer one of the same name.
        return new ListFollowProtocol(protocolCallback);
    }
}
