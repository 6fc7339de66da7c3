/*
 * Shows one withdrawal record from the HashMap passed under the intent's "key" extra: its amount,
 * status name, update date and Alipay account. When the status is "2", it also shows the failure
 * section with the record's remarks.
 */
package com.ixvitor.ui.redpaper;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * 提现明细
 */

public class WithDrawCashDetailsActivity extends BaseUIActivity {

    @ViewInject(R.id.txt_state)
    TextView txtState;
    @ViewInject(R.id.txt_amount)
    TextView txtAmount;
    @ViewInject(R.id.txt_date)
    TextView txtDate;
    @ViewInject(R.id.txt_from)
    TextView txtFrom;

    @ViewInject(R.id.llyt_fail)
    LinearLayout llyt_fail;
    @ViewInject(R.id.txt_remarks)
    TextView txt_remarks;

    @Override
    public int getResource() {
        return R.layout.activity_withdraw_cash_details;
    }

    @Override
    public void initActivity() {
        setPaddingView(false);
        showActionBar();
        setTitle(R.string.title_withdraw_cash_record);
        HashMap<String, String> post = (HashMap<String,String>)getIntent().getSerializableExtra("key");
        txtAmount.setText(post.get("amount"));
        txtState.setText(post.get("statusName"));
        txtDate.setText(post.get("updateDate"));
        txtFrom.setText("支付宝账号"+post.get("alipay"));
        // equals is called on the map value, so a record without a status throws here. Any status
        // other than "2" leaves the failure section as the layout defines it.
        if(post.get("status").equals("2")){

            llyt_fail.setVisibility(View.VISIBLE);
            txt_remarks.setText(post.get("remarks"));
        }
    }
}
