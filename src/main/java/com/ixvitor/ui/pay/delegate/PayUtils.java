/*
 * Static helpers that move the payment flow between screens and server calls. Wallet activation
 * first shows the agreement dialog, loading the system config when its URL is missing. Card
 * lookup, instalment cancellation and the config load each report failure as a toast. On success
 * they hand on to a callback, the agreement dialog or the pay-method screen. An instalment pay
 * result flag is kept in shared preferences between calls.
 */
package com.ixvitor.ui.pay.delegate;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.bean.Order;
import com.ixvitor.bean.PayBank;
import com.ixvitor.bean.SysConfig;
import com.ixvitor.bean.SysConfigData;
import com.ixvitor.bean.UseableInstalment;
import com.ixvitor.event.PaySuccessEvent;
import com.ixvitor.protocol.instalment.CancelInstalmentProtocol;
import com.ixvitor.protocol.pay.CheckBankCardNoProtocol;
import com.ixvitor.protocol.sys.ListProtocol;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.SystemConfigUtils;
import com.ixvitor.utils.WalletDialogUtils;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.PreferencesUtils;
import com.library.utils.SystemUtil;
import com.library.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class PayUtils {

    public static void goPay(Activity activity, Order order) {
        SkipHelpUtils.go2SelectionPayMethod(activity, order);
    }

    public static void activationWallet(final Activity activity) {
        // Without a network connection only a toast is shown and nothing is loaded.
        if (SystemUtil.isNetworkConected(activity)) {
            String alsgUrl = SysConfig.getUrl("bank", "agreement.alsj");
            String bankUrl = SysConfig.getUrl("bank", "agreement.hx");
            // When the bank agreement URL is empty, the config is loaded and both URLs are read
            // again in the callback; otherwise the values already present are used directly.
            if (TextUtils.isEmpty(bankUrl)) {
                SystemConfigUtils.loadConfig(new ListProtocol.Callback() {
                    @Override
                    public void success(SysConfigData object) {
                        String alsgUrl = SysConfig.getUrl("bank", "agreement.alsj");
                        String bankUrl = SysConfig.getUrl("bank", "agreement.hx");
                        // Bank agreement first, then the alsj one; confirming the dialog opens the
                        // wallet activation screen.
                        String[] urls = {bankUrl, alsgUrl};
                        WalletDialogUtils.showWebviewDialog(activity, urls, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SkipHelpUtils.go2ActivationWallet(activity);
                            }
                        });
                    }

                    @Override
                    public void fail(int errorCode, String msg, ProtocolErrorType type) {
                        ToastUtils.showToast(msg);
                    }
                });
            } else {
                String[] urls = {bankUrl, alsgUrl};
                WalletDialogUtils.showWebviewDialog(activity, urls, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SkipHelpUtils.go2ActivationWallet(activity);
                    }
                });
            }
        } else {
            ToastUtils.showToast(R.string.network_disconnect);
        }
    }


    public static void loadBank(final String sexNum, final CheckBankCardNoProtocol.Callback callback) {
        // Failures only show a toast and never reach the caller's callback, so the caller gets no
        // fail call.
        CheckBankCardNoProtocol bankCodeProtocol = new CheckBankCardNoProtocol(new CheckBankCardNoProtocol.Callback() {
            @Override
            public void success(PayBank object) {
                if (callback != null) {
                    callback.success(object);
                }
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
            }
        });
        // The parameter must be set before execute, which sends the request.
        bankCodeProtocol.setParam(sexNum);
        bankCodeProtocol.execute();
    }


    /**
     * Builds an empty row carrying only an item type, such as 0 for the wallet row or 1 for the
     * union pay row in PaymethodAdapter.
     */
    public static UseableInstalment getUseableInstalment(int type) {
        UseableInstalment useableInstalment = new UseableInstalment();
        useableInstalment.setItemType(type);
        return useableInstalment;
    }


    /**
     * Stored under a fixed key; isUnstalmentPayResult reads false until this has been called.
     */
    public static void setUnstalmentPayResult(boolean result) {
        PreferencesUtils.putBoolean(ALSJAppliction.getContext(), "unstalment.pay.result", result);
    }

    public static boolean isUnstalmentPayResult() {
        return PreferencesUtils.getBoolean(ALSJAppliction.getContext(), "unstalment.pay.result", false);
    }


    public static void cancelInstalment(final Activity activity, final Order order) {
        // On success a PaySuccessEvent is posted first, then the pay-method screen opens again for
        // the same order.
        CancelInstalmentProtocol cancelInstalmentProtocol = new CancelInstalmentProtocol(new CancelInstalmentProtocol.Callback() {
            @Override
            public void success(Boolean object) {
                EventBus.getDefault().post(new PaySuccessEvent());
                PayUtils.goPay(activity, order);
            }

            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
            }
        }, order.getOrderCode());
        cancelInstalmentProtocol.execute();
    }
}
