/*
 * Shows the user's favorite cases in a grid. getData tags every case with a span and an item type,
 * and getBaseListAdapter sets up a two-column grid whose span lookup reads those tags. Tapping an
 * item opens the case by its id. The empty state matches the favorite articles page.
 */
package com.ixvitor.ui.me;

import alsj.com.EhomeCompany.R;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.ixvitor.base.BaseListFragment;
import com.ixvitor.bean.CaseInfo;
import com.ixvitor.bean.CaseInfoData;
import com.ixvitor.event.LoginFromEvent;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.collection.cases.ListCollectionProtocol;
import com.ixvitor.ui.home.adapter.RecommendAdapter;
import com.ixvitor.utils.SkipHelpUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.utils.Dp2PxUtil;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 案例
 */
public class FavoriteCaseFragment extends BaseListFragment<CaseInfoData> {

    @Override
    protected void init() {
        setEmptyImage(R.mipmap.image_null_favorite);
        setEmptyText(R.string.null_fav_cases);
        setEmptyButton(R.string.null_go_faxian, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                EventBus.getDefault().post(new LoginFromEvent(10003));
            }
        });
    }

    @Override
    public List getData(CaseInfoData obj) {
        // Every third case (index 2, 5, 8…) spans both columns with item type 2, and the others
        // take one column with type 1. For six cases, indexes 0 and 1 share a row, 2 fills a row,
        // 3 and 4 share a row, and 5 fills a row.
        List<CaseInfo> list = obj.getList();
        for (int i = 0; i < list.size(); i++) {
            if ((i + 1) % 3 == 0) {
                list.get(i).setSpanSize(2);
                list.get(i).setItemType(2);
            } else {
                list.get(i).setSpanSize(1);
                list.get(i).setItemType(1);
            }
        }
        return list;
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        getRecyclerView().setLayoutManager(gridLayoutManager);
        // Adds 12dp of side padding to the list, converted to pixels.
        int padding = Dp2PxUtil.dip2px(context, 12.0F);
        getRecyclerView().setPadding(padding, 0, padding, 0);

        // The adapter is kept in mAdapter so the span lookup and item clicks can read its data.
        mAdapter = new RecommendAdapter(null);
        mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Reads the span set in getData, which is 1 or 2 out of the grid's 2 columns.
                return ((CaseInfo) mAdapter.getData().get(position)).getSpanSize();
            }
        });
        return mAdapter;
    }

    @Override
    public HashMap<String, String> getParams() {
        return null;
    }

    @Override
    public OKHttpRequest<CaseInfoData> initProtocol() {
        return new ListCollectionProtocol(protocolCallback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the case detail using the clicked item's case id.
        SkipHelpUtils.go2CaseInfo(getActivity(), ((CaseInfo) mAdapter.getItem(position)).getCaseId());
    }
}
