/*
 * Shows the user's red packet balance and leads to withdrawal, the withdrawal record and the
 * packet details. The balance is fetched on every onResume, so it refreshes when the user returns
 * from another screen. The fetched PacketAccount is kept in a field that the confirm button needs
 * before it opens withdrawal. Until a load succeeds, the balance reads 0.00 and confirm does
 * nothing.
 */
package com.ixvitor.ui.redpaper;

import alsj.com.EhomeCompany.R;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.PacketAccount;
import com.ixvitor.bean.PacketAccountData;
import com.ixvitor.protocol.packetAccount.GetPacketAccountInfoProtocol;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.SkipHelpUtils;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.StringUtil;
import com.library.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 我的红包
 */
public class RedPaperActivity extends BaseUIActivity {

    @ViewInject(R.id.txt_redpaperCount)
    TextView txtCount;
    @ViewInject(R.id.txt_details)
    TextView txtDetails;

    private PacketAccount account;


    @Override
    public int getResource() {
        return R.layout.activity_redpaper;
    }

    @Override
    public void initActivity() {
        setPaddingView(false);
        showActionBar();
        setTitle("红包");
        txtCount.setText("0.00");
        TextView toolbar_btn_title = (TextView) LayoutInflater.from(this).inflate(R.layout.view_title_textview, null);
        toolbar_btn_title.setText(R.string.title_withdraw_cash_record);
        // The inflated title view becomes a toolbar item that opens the record list with type 0,
        // the withdrawal history.
        getToolBarDelegate().addMenu(toolbar_btn_title);
        toolbar_btn_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转提现记录
                SkipHelpUtils.go2RepaperRecord(mContext, 0);
            }
        });
        // loadData's callback hides this progress on both success and failure.
        showProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadData();
    }

    @Event(value = {R.id.btn_confirm, R.id.txt_details}, type = View.OnClickListener.class)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (account != null) {
                    // Amounts under 10 are rejected with a toast; exactly 10 or more passes the
                    // whole account to the withdrawal screen.
                    if (account.getAmount() < 10) {
                        ToastUtils.showToast("单次提现金额不足10元");
                    } else {
                        SkipHelpUtils.go2WithDrawCash(mContext, account);

                    }
                }
                break;

            case R.id.txt_details:

                //跳转明细
                SkipHelpUtils.go2RepaperRecord(mContext, 1);
                break;
        }
    }

    private void loadData() {
        GetPacketAccountInfoProtocol prptocol = new GetPacketAccountInfoProtocol(new GetPacketAccountInfoProtocol.Callback() {
            @Override
            public void success(PacketAccountData data) {

                hideProgress();
                // A null result or a missing account keeps the previous account and the displayed
                // balance unchanged.
                if (data != null && data.getPacketAccount() != null) {

                    account = data.getPacketAccount();
                    txtCount.setText(String.valueOf(StringUtil.to2Double(account.getAmount())));
                    if (!TextUtils.isEmpty(account.getAlipay())) {

                        // Only a non-empty Alipay account is stored globally; an empty one leaves
                        // the stored value untouched.
                        GlobalUser.setAlipay(account.getAlipay());
                    }
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
                hideProgress();
            }
        });
        prptocol.execute();
    }
}
