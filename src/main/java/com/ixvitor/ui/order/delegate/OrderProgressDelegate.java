/*
 * Sets up the order progress section: a RecyclerView bound to one OrderProgressAdapter created in
 * the constructor, and an arrow image that switches the list between its first entry and all
 * entries. The adapter is attached before loadData so that loadData can swap its data with
 * setNewData.
 */
package com.ixvitor.ui.order.delegate;

import alsj.com.EhomeCompany.R;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvitor.bean.OrderOperate;
import com.ixvitor.ui.order.adapter.OrderProgressAdapter;
import com.ixvitor.widget.WrapContentLinearLayoutManager;
import com.library.app.BaseActivity;
import com.library.app.Delegate;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 订单进度
 */
public class OrderProgressDelegate extends Delegate {
    private LinearLayout llytOrderProgress;
    private RecyclerView recyclerView;
    private ImageView imgvOff;
    private OrderProgressAdapter orderProgressAdapter;

    public OrderProgressDelegate(BaseActivity activity,String orderNo) {
        super(activity);
        llytOrderProgress = (LinearLayout) activity.findViewById(R.id.llyt_order_progress);
        recyclerView = (RecyclerView) activity.findViewById(R.id.rv_order_progress);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mActivity));
        imgvOff = (ImageView) activity.findViewById(R.id.imgv_off);
        orderProgressAdapter = new OrderProgressAdapter();
        recyclerView.setAdapter(orderProgressAdapter);
        // 获取数据
        loadData();
    }

    /**
     * When the list has entries, the section is shown with only the first entry. The arrow is made
     * visible only when there are two or more entries.
     */
    private void loadData() {
        final List<OrderOperate> list = null;
        if (null != list && list.size() > 0) {
            final List<OrderOperate> tmpList = new ArrayList<>();
            tmpList.add(list.get(0));
            llytOrderProgress.setVisibility(View.VISIBLE);
            if (list.size() > 1) {
                imgvOff.setVisibility(View.VISIBLE);
            } else {
                imgvOff.setVisibility(View.GONE);
            }
            orderProgressAdapter.setNewData(tmpList);
            imgvOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter's current size tells which view is showing: more than one entry
                    // means expanded. For example, with 3 entries the list starts with 1, a tap
                    // shows 3 with the up icon, and another tap returns to 1 with the down icon.
                    if (orderProgressAdapter.getData().size() > 1) {
                        orderProgressAdapter.setNewData(tmpList);
                        imgvOff.setImageResource(R.mipmap.icon_down_grey);
                    } else {
                        orderProgressAdapter.setNewData(list);
                        imgvOff.setImageResource(R.mipmap.icon_up_grey);
                    }
                }
            });
        }
    }
}
