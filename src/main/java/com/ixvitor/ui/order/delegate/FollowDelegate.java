/*
 * Shows the follow-up records of an order as a list inside a container that is hidden when there
 * are no records. The constructor sets the layout manager and dashed divider once. Each setData
 * call with records builds a new FollowAdapter over the given maps.
 */
package com.ixvitor.ui.order.delegate;

import alsj.com.EhomeCompany.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvitor.ui.order.adapter.FollowAdapter;
import com.ixvitor.widget.DashlineItemDivider;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.library.app.BaseActivity;
import com.library.app.Delegate;

import java.util.HashMap;
import java.util.List;

/**
 * @Description 跟进中
 */
public class FollowDelegate extends Delegate {
    private LinearLayout llytFollow;
    private RecyclerView recyclerView;
    private FollowAdapter adapter;

    public FollowDelegate(BaseActivity activity) {
        super(activity);
        llytFollow = (LinearLayout) activity.findViewById(R.id.llyt_follw);
        recyclerView = (RecyclerView) activity.findViewById(R.id.rv_follow);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new DashlineItemDivider());
    }

    /**
     * Null data changes nothing: container visibility and any earlier adapter stay as they were.
     * An empty list hides the container but leaves the previous adapter attached.
     */
    public void setData(List<HashMap<String, String>> data) {
        if (null != data) {
            if (data.size() > 0) {
                llytFollow.setVisibility(View.VISIBLE);
                adapter = new FollowAdapter(data);
                recyclerView.setAdapter(adapter);
            } else {
                llytFollow.setVisibility(View.GONE);
            }
        }
    }
}
