/*
 * Submits a withdrawal request for the red packet account passed in the intent. The screen shows
 * the account's full amount and prefills its Alipay account; confirm rejects an empty field and
 * otherwise calls submit. The confirm button is disabled while the request runs and re-enabled
 * only on failure, while success shows a dialog whose button closes the screen.
 */
package com.ixvitor.ui.redpaper;

import alsj.com.EhomeCompany.R;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.PacketAccount;
import com.ixvitor.protocol.packetAmountOutHistory.SavePacketAmountOutHistoryProtocol;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.widget.XEditText;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * 提现申请
 */
public class WithDrawCashActivity extends BaseUIActivity {

    @ViewInject(R.id.txt_amount)
    TextView txtAmount;

    @ViewInject(R.id.ext_account)
    XEditText editText;
    @ViewInject(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    public int getResource() {
        return R.layout.activity_withdraw_cash;
    }

    @Override
    public void initActivity() {
        setPaddingView(false);
        showActionBar();
        setTitle("提现");
        // The PacketAccount.KEY extra is required here, because the next line reads the account
        // without a null check.
        PacketAccount account = (PacketAccount) getIntent().getSerializableExtra(PacketAccount.KEY);
        txtAmount.setText(String.valueOf(account.getAmount()));
        editText.setText(account.getAlipay());
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emptiness check uses the same separator-free text that submit sends.
                if (TextUtils.isEmpty(editText.getNonSeparatorText())) {
                    ToastUtils.showToast("请填写手机号码");

                } else {
                    submit();
                }
            }
        });
    }

    private void submit() {
        SavePacketAmountOutHistoryProtocol prptocol = new SavePacketAmountOutHistoryProtocol(new SavePacketAmountOutHistoryProtocol.Callback() {
            @Override
            public void success(HashMap result) {
                // The dialog button calls finish, so after success the user returns to the
                // previous screen, whose onResume reloads the balance.
                DialogUtils.showAlertDialog(mContext, "提现申请成功", "审核通过后，阿拉私家将7个工作日内将红包发放到你的支付宝帐号。", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
                btnConfirm.setEnabled(true);
            }
        });
        // Sends the displayed amount and the account without its display separators.
        prptocol.setParam(txtAmount.getText().toString(), editText.getNonSeparatorText());
        // The button is disabled before execute so that a second tap cannot send a duplicate
        // request. Success leaves it disabled because the dialog ends the screen.
        btnConfirm.setEnabled(false);
        prptocol.execute();
    }
}
