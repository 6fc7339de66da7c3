/*
 * Collects a six-digit entry on a custom number keyboard and submits a payment for the Order
 * passed in the intent. initActivity reads the order, the chosen PayBank and a method flag. It
 * then fills the root layout with either the pay-password form (flag 0) or the SMS-code form (any
 * other value). Each form's key listener builds the entry in a GridPasswordView and, at six
 * characters, calls walletPay or unionPay. Both share the isPaying guard and the same success
 * steps: hide the progress bar, post PaySuccessEvent, show the success dialog and log the payment
 * event.
 */
package com.ixvitor.ui.pay;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.Order;
import com.ixvitor.bean.PayBank;
import com.ixvitor.event.PaySuccessEvent;
import com.ixvitor.protocol.pay.ObtainPaymentVerificationCode;
import com.ixvitor.protocol.wallet.PaymentProtocol;
import com.ixvitor.ui.wallet.FindPayPasswordActivity;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.PayDialogUtils;
import com.ixvitor.utils.UmengApptrackUtils;
import com.ixvitor.utils.ViewHelpUtils;
import com.ixvitor.widget.GetVerificatioCodeTextView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;
import com.library.widget.XNumberKeyboardView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;

/**
 * 密码支付Activity
 */
public class PayActivity extends BaseUIActivity {
    /**
     * Container that both input forms are inflated into; each form clears it first, so only one
     * form shows at a time.
     */
    @ViewInject(R.id.llyt_rootView)
    LinearLayout llytRootView;
    private Order order;
    private PayBank payBank;
    /**
     * Starts empty and is set only when an SMS entry reaches six characters; the SMS form checks
     * whether it is empty to decide whether to start the code count-down.
     */
    private String smsCode = "";
    /**
     * Read from the intent with default 0, so a missing extra selects the password form.
     */
    private int payMethod;
    /**
     * True while a payment is in flight or after one has succeeded, so no second one is sent.
     */
    private boolean isPaying;

    @Override
    public int getResource() {
        return R.layout.activity_pay;
    }

    @Override
    public void initActivity() {
        order = (Order) getIntent().getSerializableExtra(Order.KEY);
        // May be null on the password path, but the SMS path dereferences it for the mobile number
        // and the binding serial, so it must be supplied whenever PayMethod.key is non-zero.
        payBank = (PayBank) getIntent().getSerializableExtra("PayBank.key");
        payMethod = getIntent().getIntExtra("PayMethod.key", 0);
        if (payMethod == 0) {
            getInputPasswordView();
        } else {
            getInputSmsCodeView();
        }
    }

    /**
     * 获取输入密码界面
     */
    private void getInputPasswordView() {
        View inputPasswordView = LayoutInflater.from(this).inflate(R.layout.dialog_input_paypassword, null);
        llytRootView.removeAllViews();
        llytRootView.addView(inputPasswordView);

        XNumberKeyboardView keyboardView = (XNumberKeyboardView) inputPasswordView.findViewById(R.id.number_keyboardView);
        keyboardView.shuffleKeyboard();
        final GridPasswordView passwordView = (GridPasswordView) inputPasswordView.findViewById(R.id.password_view);
        final ProgressBar progressBar = (ProgressBar) inputPasswordView.findViewById(R.id.progressBar);
        TextView txt_forget_password = (TextView) inputPasswordView.findViewById(R.id.txt_forget_password);
        ImageView imgvClose = (ImageView) inputPasswordView.findViewById(R.id.imgv_close);
        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        keyboardView.setIOnKeyboardListener(new XNumberKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String text) {
                // The typed text is appended to the grid's current content, so the grid itself
                // holds the entry; nothing else in the activity stores the password.
                StringBuffer password = new StringBuffer(passwordView.getPassWord());
                password.append(text);
                String code = password.toString();
                passwordView.setPassword(code);
                // The request is sent when the length reaches exactly six, unless one is in flight
                // or has succeeded. The grid is not cleared afterwards.
                if (code.length() == 6 && !isPaying) {
                    walletPay(progressBar, code);
                }
            }

            @Override
            public void onDeleteKeyEvent() {
                String passStr = passwordView.getPassWord();
                StringBuffer password = new StringBuffer(passStr);
                // On an empty grid index is -1 and the key is ignored; otherwise the last
                // character is removed, e.g. "123" becomes "12".
                int index = passStr.length() - 1;
                if (index >= 0) {
                    password.delete(index, index + 1);
                    passwordView.setPassword(password.toString());
                }
            }
        });

        txt_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the reset screen without finishing this one, so the user comes back to
                // this form afterwards.
                Intent intent = new Intent(context, FindPayPasswordActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 获取验证码界面
     */
    private void getInputSmsCodeView() {
        View smsView = LayoutInflater.from(this).inflate(R.layout.dialog_input_paysmscode, null);
        final ProgressBar progressBar = (ProgressBar) smsView.findViewById(R.id.progressBar);
        llytRootView.removeAllViews();
        llytRootView.addView(smsView);
        XNumberKeyboardView keyboardView = (XNumberKeyboardView) smsView.findViewById(R.id.number_keyboardView);
        final GridPasswordView passwordView = (GridPasswordView) smsView.findViewById(R.id.password_view);
        // Toggled only in the SMS form; the password form leaves the grid as the widget starts.
        passwordView.togglePasswordVisibility();
        TextView txt_phone_desc = (TextView) smsView.findViewById(R.id.txt_phone_desc);
        GetVerificatioCodeTextView getVerificatioCodeTextView = (GetVerificatioCodeTextView) smsView.findViewById(R.id.getCodeView);
        getVerificatioCodeTextView.setCountDownColorOff(R.color.app_red);
        ImageView imgvClose = (ImageView) smsView.findViewById(R.id.imgv_close);
        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        keyboardView.setIOnKeyboardListener(new XNumberKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String text) {
                StringBuffer password = new StringBuffer(passwordView.getPassWord());
                password.append(text);
                String code = password.toString();
                passwordView.setPassword(code);
                // Same six-character trigger as the password form; the code is kept in smsCode
                // before sending, which also stops the count-down from being restarted by the
                // check below.
                if (code.length() == 6 && !isPaying) {
                    smsCode = code;
                    unionPay(progressBar, smsCode);
                }
            }

            @Override
            public void onDeleteKeyEvent() {
                String passStr = passwordView.getPassWord();
                StringBuffer password = new StringBuffer(passStr);
                int index = passStr.length() - 1;
                if (index >= 0) {
                    password.delete(index, index + 1);
                    passwordView.setPassword(password.toString());
                }
            }
        });
        txt_phone_desc.setText(ViewHelpUtils.getPaySms(payBank.getMobile()));
        getVerificatioCodeTextView.setPhone(payBank.getMobile());
        // The code-request protocol reports through the text view's own callback and carries the
        // order code plus the card's binding serial; it is handed to the view together with the
        // phone number.
        ObtainPaymentVerificationCode obtainPaymentVerificationCode = new ObtainPaymentVerificationCode(getVerificatioCodeTextView.getCallback());
        obtainPaymentVerificationCode.setParam(order.getOrderCode(), payBank.getTxSnBinding());
        getVerificatioCodeTextView.setProtocol(obtainPaymentVerificationCode);
        if (TextUtils.isEmpty(smsCode)) {//第一次进入这个界面时，要获取短信验证码
            getVerificatioCodeTextView.beginCountDown();
        }

    }

    /**
     * 钱包支付
     */
    private void walletPay(final ProgressBar progressBar, String password) {
        // On failure isPaying is cleared so a new six-digit entry retries. A failure with code
        // 201018 shows the count-down dialog with the server message; any other code shows the
        // message as a toast.
        PaymentProtocol protocol = new PaymentProtocol(new PaymentProtocol.Callback() {
            @Override
            public void success(HashMap object) {
                progressBar.setVisibility(View.GONE);
                //支付成功时发送通知
                EventBus.getDefault().post(new PaySuccessEvent());
                PayDialogUtils.showPaySuccess(mContext, order);
                UmengApptrackUtils.finishPaymentEvent(context, String.valueOf(GlobalUser.getUserid()),order.getOrderCode(), order.getMerchantName(), String.valueOf(order.getOrderAmount()));
            }

            @Override
            public void fail(int code, String msg, ProtocolErrorType errorType) {
                progressBar.setVisibility(View.GONE);
                isPaying = false;
                if (code == 201018) {
                    PayDialogUtils.showCountDownDialog(context, msg);
                } else {
                    ToastUtils.showToast(msg);
                }
            }
        });
        progressBar.setVisibility(View.VISIBLE);
        // Sends the order code, the typed password and the order's voucher; isPaying is set before
        // execute, so a key event arriving during the request does not send a second payment.
        protocol.setParam(order.getOrderCode(), password, order.getVoucher());
        isPaying = true;
        protocol.execute();
    }

    /**
     * 银联支付
     */
    private void unionPay(final ProgressBar progressBar, String smsCode) {
        // Uses the pay-package PaymentProtocol while passing a wallet PaymentProtocol.Callback, so
        // both payment paths share one callback type and the same success and failure handling.
        com.ixvitor.protocol.pay.PaymentProtocol protocol = new com.ixvitor.protocol.pay.PaymentProtocol(new PaymentProtocol.Callback() {
            @Override
            public void success(HashMap object) {
                progressBar.setVisibility(View.GONE);
                //支付成功时发送通知
                EventBus.getDefault().post(new PaySuccessEvent());
                PayDialogUtils.showPaySuccess(mContext, order);
                UmengApptrackUtils.finishPaymentEvent(context,String.valueOf(GlobalUser.getUserid()),order.getOrderCode(), order.getMerchantName(), String.valueOf(order.getOrderAmount()));
            }

            @Override
            public void fail(int code, String msg, ProtocolErrorType errorType) {
                progressBar.setVisibility(View.GONE);
                isPaying = false;
                if (code == 201018) {
                    PayDialogUtils.showCountDownDialog(context, msg);
                } else {
                    ToastUtils.showToast(msg);
                }
            }
        });
        progressBar.setVisibility(View.VISIBLE);
        // Unlike walletPay, this sends the card's binding serial and the SMS code instead of a
        // password, along with the same order code and voucher.
        protocol.setParam(order.getOrderCode(), payBank.getTxSnBinding(), smsCode, order.getVoucher());
        isPaying = true;
        protocol.execute();
    }

}
