/*
 * Shows the user's bound bank cards, loaded through ListMyCpcnBankCardProtocol. A footer row opens
 * BindingPayBankActivity for a result, and a RESULT_OK return reloads the list. A long-press asks
 * for confirmation, then unbinds that card through UnBindingCardProtocol using its txSnBinding. On
 * success the row is removed locally and a toast is shown. On failure the server message is
 * toasted.
 */
package com.ixvitor.ui.wallet;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ixvitor.base.BaseListActivity;
import com.ixvitor.bean.PayBank;
import com.ixvitor.bean.PayBankData;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.pay.ListMyCpcnBankCardProtocol;
import com.ixvitor.protocol.pay.UnBindingCardProtocol;
import com.ixvitor.ui.pay.BindingPayBankActivity;
import com.ixvitor.ui.pay.adapter.PayBankAdapter;
import com.ixvitor.utils.DialogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"unused", "FieldCanBeLocal", "unchecked"})
public class ManagerBankActivity extends BaseListActivity<PayBankData> {

    @Override
    public int getResource() {
        return R.layout.activity_manager_bank;
    }

    @Override
    public void initActivity() {
        showActionBar();
        setPaddingView();
        setTitle(R.string.title_manager_paybank);

        // The footer is attached to mAdapter here, so the base class must have created the adapter
        // before initActivity runs.
        mAdapter.addFooterView(getFooterView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BindingPayBankActivity.class);
                // Request code 10007 must match the check in onActivityResult, or a newly bound
                // card will not trigger a reload.
                startActivityForResult(intent, 10007);
            }
        }));

        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // The item is captured when the long-press happens, so the success callback acts
                // on that card even if positions shift while the request is pending.
                final PayBank item = (PayBank) adapter.getItem(position);
                DialogUtils.showConfirmDialog(mContext, R.string.alert_title_unbinbing, R.string.alert_msg_unbinbing, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UnBindingCardProtocol unBindingCardProtocol = new UnBindingCardProtocol(new UnBindingCardProtocol.Callback() {
                            @Override
                            public void success(HashMap object) {
                                // The row is removed locally by the captured item's current
                                // position instead of reloading the list.
                                int current = mAdapter.getData().indexOf(item);
                                // indexOf returns -1 when the list no longer holds the item, and
                                // then nothing is removed.
                                if (current >= 0) {
                                    mAdapter.remove(current);
                                }
                                ToastUtils.showToast(R.string.unbinbing_success);
                            }

                            @Override
                            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                                ToastUtils.showToast(msg);
                            }
                        });
                        // The card is identified to the server by its txSnBinding value, not by
                        // its list position.
                        unBindingCardProtocol.setParam(item.getTxSnBinding());
                        unBindingCardProtocol.execute();
                    }
                });
                // Returns false, so the long-press is reported as not consumed.
                return false;
            }
        });

    }

    private View getFooterView(View.OnClickListener listener) {
        // Inflating against the recycler's parent with attach set to false gives the footer that
        // parent's layout params without adding it there.
        View view = getLayoutInflater().inflate(R.layout.item_add_paybank, (ViewGroup) getRecyclerView().getParent(), false);
        view.setOnClickListener(listener);
        return view;
    }

    @Override
    public List getData(PayBankData obj) {
        return obj.getList();
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        // The empty view is turned off while the adapter is built, so no cards shows a blank list
        // with just the add-card footer.
        setShowEmpty(false);
        return new PayBankAdapter();
    }

    @Override
    public HashMap<String, String> getParams_2() {
        // Returns no extra parameters, so the card list request is unfiltered.
        return null;
    }

    @Override
    public OKHttpRequest initProtocol() {
        return new ListMyCpcnBankCardProtocol(protocolCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful bind reloads. A cancelled bind screen leaves the list as it was.
        if (requestCode == 10007 && resultCode == RESULT_OK) {
            loadData(true);
        }
    }
}
