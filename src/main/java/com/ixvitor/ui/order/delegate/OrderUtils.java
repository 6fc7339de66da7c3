/*
 * Asks the user to confirm and then sends the finish-order request. The request is built and
 * executed only in the confirm click of the dialog, with the given order code. Both outcomes show
 * a toast first and then go to the caller's callback, which may be null.
 */
package com.ixvitor.ui.order.delegate;

import alsj.com.EhomeCompany.R;

import android.content.Context;
import android.view.View;

import com.ixvitor.protocol.pay.FinishOrderProtocol;
import com.ixvitor.utils.DialogUtils;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.HashMap;

public class OrderUtils {
    public static void finish(Context context, final String orderCode, final FinishOrderProtocol.Callback callback) {
        DialogUtils.showConfirmDialog(context, R.string.order_finish_alert_title,
                R.string.order_finish_alert,
                R.string.order_finish_alert_confirm,
                R.string.order_finish_alert_cancel,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A new protocol object is created for each confirm click, carrying its
                        // own inner callback that wraps the caller's one.
                        FinishOrderProtocol updateProtocol = new FinishOrderProtocol(new FinishOrderProtocol.Callback() {
                            @Override
                            public void success(HashMap object) {
                                ToastUtils.showToast(R.string.order_update_success);
                                if (null != callback) {
                                    callback.success(object);
                                }
                            }

                            @Override
                            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                                ToastUtils.showToast(msg);
                                if (null != callback) {
                                    callback.fail(errorCode, msg, type);
                                }
                            }
                        });
                        // The order code is set before execute so that the request carries it.
                        updateProtocol.setParam(orderCode);
                        updateProtocol.execute();
                    }
                });
    }
}
