/*
 * Shows the user's orders as a paged list driven by BaseListActivity: ListByUidProtocol fetches
 * OrderData, getData pulls its list, and OrdersAdapter binds each Order. Tapping a row opens
 * OrderInfoActivity for that order, and EventBus pay events trigger reloads. When PayUtils reports
 * an instalment pay result, onResume shows a confirm dialog for the adapter's remembered pay
 * order. That dialog can lead to a second one that cancels the instalment.
 */
package com.ixvitor.ui.order;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.view.View;

import com.ixvitor.base.BaseListActivity;
import com.ixvitor.bean.Order;
import com.ixvitor.bean.OrderData;
import com.ixvitor.event.PayEvent;
import com.ixvitor.event.PaySuccessEvent;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.order.ListByUidProtocol;
import com.ixvitor.ui.order.adapter.OrdersAdapter;
import com.ixvitor.ui.pay.delegate.PayUtils;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.utils.PayDialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrdersActivity extends BaseListActivity<OrderData> {

    private OrdersAdapter ordersAdapter;

    @Override
    public void initActivity() {
        setTitle(R.string.title_orders);
        setEmptyImage(R.mipmap.image_null_order);
        setEmptyText(R.string.null_orders);
    }

    @Override
    public int getResource() {
        return R.layout.activity_list_black_title;
    }

    @Override
    public List getData(OrderData obj) {
        return obj.getList();
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        // The adapter is kept in a field so onResume and the cancel dialog can read its pay order;
        // it is only assigned here, so it stays null until this method runs.
        ordersAdapter = new OrdersAdapter();
        return ordersAdapter;
    }

    @Override
    public HashMap<String, String> getParams_2() {
        return null;
    }

    @Override
    public OKHttpRequest initProtocol() {
        return new ListByUidProtocol(protocolCallback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, OrderInfoActivity.class);
        // The row's data item is cast to Order and passed under Order.KEY, so the detail screen
        // gets the order at the tapped position.
        intent.putExtra(Order.KEY, (Order) mAdapter.getData().get(position));
        startActivity(intent);
    }

    @Subscribe
    public void onEventMainThread(PaySuccessEvent event) {
        if (event != null) {
            // Reloads with the current isRefresh value, whereas a PayEvent of type 3 always
            // reloads with true.
            loadData(isRefresh);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (PayUtils.isUnstalmentPayResult() && ordersAdapter != null) {
            // The flag is cleared before the dialog is posted, so later resumes do not show it
            // again until PayUtils sets it once more.
            PayUtils.setUnstalmentPayResult(false);
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PayDialogUtils.showCmbcConfirmDialog(getActivity(), ordersAdapter.getPayOrder(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCancelInstalmentDialog();
                        }
                    });
                }
            }, 500);
        }
    }

    private void showCancelInstalmentDialog() {

        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showConfirmDialog(getActivity(),
                        R.string.instalment_cancel_title, R.string.instalment_cancel_msg,
                        R.string.instalment_cancel_confirm, R.string.instalment_cancel_cancel,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the adapter's pay order at click time, so it cancels the
                                // instalment of whichever order last had its pay button tapped.
                                PayUtils.cancelInstalment(getActivity(), ordersAdapter.getPayOrder());
                            }
                        });

            }
        }, 500);

    }


    @Subscribe
    public void onEventMainThread(PayEvent event) {
        if (event != null && event.type == 3) {
            loadData(true);
        }
    }
}
