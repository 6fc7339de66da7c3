/*
 * Shows one wallet record in one of two layouts. A recharge record passed in the intent selects
 * the recharge layout and is shown directly. Otherwise the transaction layout is used, and either
 * a passed TransactionRecord is shown or the record is fetched from GetTransactionRecordProtocol
 * by the order number extra. getResource reads inAmtRecord, so it relies on initIntent having run
 * first. When a fetch fails, an alert is shown, and dismissing it closes the screen.
 */
package com.ixvitor.ui.wallet;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.InAmtRecord;
import com.ixvitor.bean.TransactionRecord;
import com.ixvitor.protocol.wallet.GetTransactionRecordProtocol;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.utils.SkipHelpUtils;
import com.library.procotol.ProtocolErrorType;

import org.xutils.view.annotation.ViewInject;

/**
 * 记录详情
 */
public class WalletRecordDetailsActivity extends BaseUIActivity {
    @ViewInject(R.id.txt_amount)
    TextView txt_amount;
    @ViewInject(R.id.txt_code)
    TextView txt_code;
    @ViewInject(R.id.txt_orderNo)
    TextView txt_orderNo;
    @ViewInject(R.id.txt_payMethod)
    TextView txt_payMethod;
    @ViewInject(R.id.txt_state)
    TextView txt_state;
    @ViewInject(R.id.txt_time)
    TextView txt_time;

    /**
     * getStringExtra yields null when "orderNO" is absent, which replaces the empty default before
     * loadDetails sends it.
     */
    private String orderNO = "";
    private TransactionRecord transactionRecord = null;
    private InAmtRecord inAmtRecord = null;

    @Override
    public void initIntent() {
        super.initIntent();
        transactionRecord = (TransactionRecord) getIntent().getSerializableExtra("TransactionRecord.key");
        inAmtRecord = (InAmtRecord) getIntent().getSerializableExtra("InAmtRecord.key");
        orderNO = getIntent().getStringExtra("orderNO");
    }

    @Override
    public int getResource() {
        // Example: an intent carrying only "TransactionRecord.key" leaves inAmtRecord null and
        // picks the transaction layout. If both records are passed, the recharge layout wins.
        return inAmtRecord == null ? R.layout.activity_transactionrecord_details : R.layout.activity_inamtrecord_details;
    }

    @Override
    public void initActivity() {
        showActionBar();
        setPaddingView();
        // This check gives inAmtRecord priority over transactionRecord, matching getResource, so
        // the views written below belong to the layout that was inflated.
        if (inAmtRecord == null) {
            setTitle(R.string.title_wallet_transation_details);
            if (transactionRecord != null) {
                showTransactionRecordView();
            } else {
                loadDetails();
            }
        } else {
            setTitle(R.string.title_wallet_inamt_details);
            showInAmtRecord();
        }

    }

    /**
     * Reads the transactionRecord field rather than a parameter, so loadDetails' success path can
     * store the fetched record and call this method. A null record leaves the views empty.
     */
    private void showTransactionRecordView() {
        if (transactionRecord != null) {
            // Example: an amount of 12.5 is displayed as ￥12.5.
            txt_amount.setText("￥" + transactionRecord.getAmt());
            txt_code.setText(transactionRecord.getPaymentNo());
            txt_orderNo.setText(transactionRecord.getOrderNo());
            txt_payMethod.setText(transactionRecord.getPaymentType());
            txt_time.setText(transactionRecord.getPaymentTime());
            txt_state.setText(transactionRecord.getStatus());
            // The listener reads the field at tap time and opens the order screen for that
            // record's order number.
            txt_orderNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SkipHelpUtils.go2OrderInfo(mContext, transactionRecord.getOrderNo());
                }
            });
        }
    }

    /**
     * Recharge records fill only the amount, serial number and time. The state, order number and
     * payment method views are left untouched.
     */
    private void showInAmtRecord() {
        txt_amount.setText("￥" + inAmtRecord.getAmt());
        txt_code.setText(inAmtRecord.getBankTxSerNo());
        txt_time.setText(inAmtRecord.getCreateDate());
    }

    /**
     * 加载交易记录详情
     */
    private void loadDetails() {
        GetTransactionRecordProtocol getTransactionRecordProtocol = new GetTransactionRecordProtocol(new GetTransactionRecordProtocol.Callback() {

            @Override
            public void fail(int errorCode, final String msg, ProtocolErrorType type) {
                // With nothing to display, dismissing the alert closes the screen. It is shown once
                // the loading dialog has faded out: DialogPlus shows nothing while another is up.
                hideProgress();
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                DialogUtils.showAlertDialog(mContext, getString(R.string.alert_title), msg,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(final View view) {
                                finish();
                            }
                        });
                    }
                }, 400);
            }

            @Override
            public void success(TransactionRecord object) {
                hideProgress();
                // The fetched record replaces the field so the tap listener set in
                // showTransactionRecordView uses it.
                WalletRecordDetailsActivity.this.transactionRecord = object;
                showTransactionRecordView();
            }
        });
        // The progress dialog is shown before the request runs, and both callbacks hide it first.
        showProgress();
        getTransactionRecordProtocol.setParam(orderNO);
        getTransactionRecordProtocol.execute();
    }
}
