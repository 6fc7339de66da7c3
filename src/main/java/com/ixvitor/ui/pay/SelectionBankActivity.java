/*
 * Lists the user's bound payment cards, fetched by ListMyCpcnBankCardProtocol through the
 * BaseListActivity machinery, and lets the user pick one. A footer row opens
 * BindingPayBankActivity for a result with request code 10007, and a successful result reloads the
 * list. Picking a card replaces the locally stored PayBank with it, posts a GoToEvent carrying
 * code 10007 and the card, and closes the screen.
 */
package com.ixvitor.ui.pay;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvitor.base.BaseListActivity;
import com.ixvitor.bean.PayBank;
import com.ixvitor.bean.PayBankData;
import com.ixvitor.event.GoToEvent;
import com.ixvitor.protocol.base.OKHttpRequest;
import com.ixvitor.protocol.pay.ListMyCpcnBankCardProtocol;
import com.ixvitor.ui.pay.adapter.PayBankAdapter;
import com.ixvitor.utils.SystemConfigUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.crud.DataSupport;

/**
 * 选择银行卡
 */
public class SelectionBankActivity extends BaseListActivity<PayBankData> {
    @Override
    public void initActivity() {
        showActionBar();
        setPaddingView(false);
        setTitle(R.string.title_selection_paybank);
        // Toolbar text item that opens the payment-limit agreement page.
        TextView paymentRestriction = (TextView) LayoutInflater.from(this).inflate(R.layout.view_title_textview, null);
        paymentRestriction.setText(R.string.pay_limit);
        getToolBarDelegate().addMenu(paymentRestriction);
        paymentRestriction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //支付限额
                SystemConfigUtils.go2Agreement(getActivity(),"customer","pay.limit");
            }
        });
        View footerView = getFooterView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, BindingPayBankActivity.class);
                startActivityForResult(intent,10007);
            }
        });
        // The footer is inserted at index 0, ahead of any other footer the adapter has.
        mAdapter.addFooterView(footerView,0);
    }

    private View getFooterView(View.OnClickListener listener) {
        View view = getLayoutInflater().inflate(R.layout.item_add_paybank, (ViewGroup) getRecyclerView().getParent(), false);
        view.setOnClickListener(listener);
        return view;
    }

    @Override
    public List getData(PayBankData data) {
        // Extracts the card list from each PayBankData response for the base class to show.
        return data.getList();
    }

    @Override
    protected BaseQuickAdapter getBaseListAdapter() {
        // The empty view is turned off, so an empty result shows no empty-state view.
        setShowEmpty(false);
        PayBankAdapter adapter = new PayBankAdapter();
        return adapter;
    }

    @Override
    public OKHttpRequest initProtocol() {
        return new ListMyCpcnBankCardProtocol(protocolCallback);
    }

    @Override
    public HashMap<String, String> getParams_2() {
        return null;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //绑定银行卡成功后，需要重新加载银行卡
        if(requestCode==10007&&resultCode==RESULT_OK){
            loadData(true);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        PayBank payBank= (PayBank) adapter.getItem(position);
        // Calling deleteAll before save leaves at most one stored PayBank row: the card just
        // picked.
        DataSupport.deleteAll(PayBank.class);
        payBank.save();
        EventBus.getDefault().post(new GoToEvent(10007,payBank));
        finish();
    }

}
