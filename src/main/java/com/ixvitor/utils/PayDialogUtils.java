/*
 * Builds the payment dialogs with the DialogPlus library. showSelectionPayMethod opens a bottom
 * sheet whose one container, llyt_rootView, is reused for every page. The method-selection page
 * and the password page are swapped in and out by clearing that container and adding a new view,
 * so the same DialogPlus and container are passed from page to page. Typing the sixth password
 * digit sends the payment. On success it posts a PaySuccessEvent and opens a separate centered
 * success dialog. The other public methods each show a standalone centered, non-cancelable dialog:
 * a message notice, or a confirm dialog that routes to a caller's listener or to certificate
 * upload.
 */
package com.ixvitor.utils;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.bean.Bank;
import com.ixvitor.bean.Order;
import com.ixvitor.event.PaySuccessEvent;
import com.ixvitor.protocol.wallet.GetBankInfoProtocol;
import com.ixvitor.protocol.wallet.PaymentProtocol;
import com.ixvitor.ui.order.OrderInfoActivity;
import com.jungly.gridpasswordview.GridPasswordView;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.AppManager;
import com.library.utils.Dp2PxUtil;
import com.library.utils.ToastUtils;
import com.library.widget.XNumberKeyboardView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class PayDialogUtils {

    /**
     * The sheet is not cancelable, so it can only be left through the close icon on the selection
     * page or through what the later pages offer. It is shown first and gets its page afterwards.
     */
    public static void showSelectionPayMethod(final Activity context, final Order order) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_blank, null);
        final LinearLayout llytRootView = view.findViewById(R.id.llyt_rootView);
        final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ViewHolder(view))
                .setBackgroundColorResId(R.color.transparent)
                .setCancelable(false)
                .create();
        dialogPlus.show();
        // getSelectionPayMethod only builds and wires the page; attaching it is left to the
        // caller.
        View selectionPayMethod = getSelectionPayMethod(context, order, dialogPlus, llytRootView);
        // Clearing first keeps exactly one page in the container. Every page swap in this class
        // uses the same clear-then-add step.
        llytRootView.removeAllViews();
        llytRootView.addView(selectionPayMethod);
    }


    /**
     * Fills the order amount and the available balance, wires the two payment rows and the close
     * icon, and makes the pay button lead to the password page. The balance comes from the first
     * locally stored Bank record if there is one, otherwise from an asynchronous
     * GetBankInfoProtocol request.
     */
    private static View getSelectionPayMethod(final Activity context, final Order order, final DialogPlus dialogPlus, final LinearLayout llytRootView) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_selection_paymethod, null);
        ImageView imgvClose = view.findViewById(R.id.imgv_close);
        final TextView txt_amount = view.findViewById(R.id.txt_amount);
        txt_amount.setText(String.valueOf(order.getOrderAmount()));
        RelativeLayout rlyt_wallet_pay = view.findViewById(R.id.rlyt_wallet_pay);
        final ImageView imgv_selection_wallet_pay = view.findViewById(R.id.imgv_selection_wallet_pay);
        final TextView txt_useAmount = view.findViewById(R.id.txt_useAmount);
        final TextView txt_credit_low = view.findViewById(R.id.txt_credit_low);
        RelativeLayout rlyt_union_pay = view.findViewById(R.id.rlyt_union_pay);
        final ImageView imgv_selection_union_pay = view.findViewById(R.id.imgv_selection_union_pay);
        TextView txtBankNumber = view.findViewById(R.id.txt_bank_number);
        TextView txtBankNumberLabel = view.findViewById(R.id.txt_bank_number_label);
        Button btn_pay = view.findViewById(R.id.btn_pay);
        // The two rows only swap the checkmark images between them. No field records the choice,
        // and the pay button below behaves the same whichever row is marked.
        rlyt_union_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgv_selection_union_pay.setImageResource(R.mipmap.footstep_sellect_btn);
                imgv_selection_wallet_pay.setImageResource(R.mipmap.footstep_default_btn);
            }
        });

        rlyt_wallet_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgv_selection_union_pay.setImageResource(R.mipmap.footstep_default_btn);
                imgv_selection_wallet_pay.setImageResource(R.mipmap.footstep_sellect_btn);
            }
        });

        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        // With no stored record, the balance label keeps its layout text until the request
        // returns. A failed request leaves it that way, because the fail callback is empty.
        Bank item = Bank.findFirst(Bank.class);
        if (item == null) {
            new GetBankInfoProtocol(new GetBankInfoProtocol.Callback() {
                @Override
                public void success(Bank object) {
                    if (object != null) {
                        txt_useAmount.setText(String.valueOf(object.getAmtUse()));
                        // The low-credit notice appears only when the balance is strictly below
                        // the order amount. For example, a balance of 80 on an order of 100 shows
                        // it, and a balance of 100 hides it.
                        if (object.getAmtUse() < order.getOrderAmount()) {
                            txt_credit_low.setVisibility(View.VISIBLE);
                        } else {
                            txt_credit_low.setVisibility(View.GONE);
                        }
                        // The fetched Bank is handed to GlobalUser.setActivate only on this path;
                        // the stored-record branch below does not call it.
                        GlobalUser.setActivate(object);
                    }
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {

                }
            }).execute();
        } else {
            txt_useAmount.setText(String.valueOf(item.getAmtUse()));
            if (item.getAmtUse() < order.getOrderAmount()) {
                txt_credit_low.setVisibility(View.VISIBLE);
            } else {
                txt_credit_low.setVisibility(View.GONE);
            }
        }

        btn_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getInputPasswordView attaches its own page to the container, so its return value
                // is not needed here.
                getInputPasswordView(context, order, dialogPlus, llytRootView);
            }
        });
        return view;
    }

    /**
     * Replaces the sheet's content with the password page. Digits come from the on-screen
     * XNumberKeyboardView, and each build of this page calls shuffleKeyboard again, including
     * after returning from the selection page.
     */
    private static View getInputPasswordView(final Activity context, final Order order, final DialogPlus dialogPlus, final LinearLayout llytRootView) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_input_paypassword, null);
        llytRootView.removeAllViews();
        llytRootView.addView(view);
        final XNumberKeyboardView keyboardView = view.findViewById(R.id.number_keyboardView);
        keyboardView.shuffleKeyboard();
        final GridPasswordView passwordView = view.findViewById(R.id.password_view);
        final ProgressBar progressBar = view.findViewById(R.id.progressBar);
        // A one-element array works as a mutable flag that the anonymous listeners below can
        // change, since captured locals must be effectively final.
        final boolean[] paying = {false};
        TextView txtForgetPassword = view.findViewById(R.id.txt_forget_password);
        ImageView imgvClose = view.findViewById(R.id.imgv_close);
        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes back to a freshly built selection page, which reads the balance
                // again. The typed digits and the paying flag are discarded with this page.
                llytRootView.removeAllViews();
                llytRootView.addView(getSelectionPayMethod(context, order, dialogPlus, llytRootView));
            }
        });
        keyboardView.setIOnKeyboardListener(new XNumberKeyboardView.IOnKeyboardListener() {
            @Override
            public void onInsertKeyEvent(String text) {
                // Each key press appends its text to what the grid view currently holds, and the
                // result is written back to the view.
                StringBuffer sb = new StringBuffer(passwordView.getPassWord());
                sb.append(text);
                String password = sb.toString();
                passwordView.setPassword(password);
                // Payment is sent as soon as the length is exactly six; there is no confirm
                // button. No further payment is sent while one is in flight or after one has
                // succeeded.
                if (password.length() == 6 && !paying[0]) {
                    PaymentProtocol paymentProtocol = new PaymentProtocol(new PaymentProtocol.Callback() {
                        @Override
                        public void success(HashMap object) {
                            // The flag is deliberately left true. The event is posted for other
                            // subscribers, then the success dialog opens as a new dialog over the
                            // bottom sheet.
                            progressBar.setVisibility(View.GONE);
                            EventBus.getDefault().post(new PaySuccessEvent());
                            showPaySuccess(context, order);
                        }

                        @Override
                        public void fail(int errorCode, String msg, ProtocolErrorType type) {
                            progressBar.setVisibility(View.GONE);
                            // Resetting the flag allows a retry. The six digits stay in the view,
                            // and a send only happens when an insert makes the length exactly six.
                            // So the user has to delete one digit and type one to resend.
                            paying[0] = false;
                            ToastUtils.showToast(msg);
                        }
                    });
                    // The flag is set before execute. If the request failed synchronously, the
                    // fail callback's reset would then still come last; setting the flag
                    // afterwards would leave it stuck at true.
                    progressBar.setVisibility(View.VISIBLE);
                    // The password is read back from the view, which at this point holds the six
                    // digits just set.
                    paymentProtocol.setParam(order.getOrderCode(), passwordView.getPassWord(), order.getVoucher());
                    paying[0] = true;
                    paymentProtocol.execute();
                }
            }

            @Override
            public void onDeleteKeyEvent() {
                // Removes the last character only. On an empty password, start is -1 and nothing
                // changes.
                String password = passwordView.getPassWord();
                StringBuffer sb = new StringBuffer(password);
                int start = password.length() - 1;
                if (start >= 0) {
                    sb.delete(start, start + 1);
                    passwordView.setPassword(sb.toString());
                }
            }
        });
        return view;
    }

    /**
     * An in-sheet version of the success page: it replaces the container's content and dismisses
     * the passed-in sheet. Unlike showPaySuccess, its buttons navigate without finishing the
     * activity.
     */
    private static View getPaySuccessView(final Activity context, final Order order, final DialogPlus dialogPlus, final LinearLayout llytRootView) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pay_success, null);
        llytRootView.removeAllViews();
        llytRootView.addView(view);
        Button btn_goorder = view.findViewById(R.id.btn_goorder);
        Button btn_gomain = view.findViewById(R.id.btn_gomain);
        btn_gomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                SkipHelpUtils.go2Main(context);
            }
        });
        btn_goorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                SkipHelpUtils.go2OrderInfo(context, order);
            }
        });
        return view;
    }

    /**
     * Opens its own centered, non-cancelable dialog with 48 dp side margins. Both buttons dismiss
     * it and then finish mActivity after navigating.
     */
    public static void showPaySuccess(final Activity mActivity, final Order order) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_pay_success, null);
        int magin = Dp2PxUtil.dip2px(mActivity, 48);
        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(view))
                .setBackgroundColorResId(R.color.transparent)
                .setMargin(magin, 0, magin, 0)
                .setCancelable(false)
                .create();
        dialogPlus.show();
        Button btn_goorder = view.findViewById(R.id.btn_goorder);
        Button btn_gomain = view.findViewById(R.id.btn_gomain);
        btn_gomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                SkipHelpUtils.go2Main(mActivity);
                mActivity.finish();
            }
        });
        btn_goorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                // Launching OrderInfo is skipped when AppManager's currentStartActivity is already
                // an OrderInfoActivity, so that screen is not opened a second time.
                if (!(AppManager.getInstance().currentStartActivity() instanceof OrderInfoActivity)) {
                    SkipHelpUtils.go2OrderInfo(mActivity, order);
                }
                mActivity.finish();
            }
        });
    }


    /**
     * Shows msg in the time label. The dialog is not cancelable, so confirm is the only way out,
     * and it also finishes mActivity.
     */
    public static void showCountDownDialog(final Activity mActivity, String msg) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_wallet_paypwd_error, null);
        TextView txtConfirm = view.findViewById(R.id.txt_confirm);
        TextView txtTime = view.findViewById(R.id.txt_time);
        txtTime.setText(msg);
        int magin = Dp2PxUtil.dip2px(mActivity, 48);
        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(view))
                .setBackgroundColorResId(R.color.transparent)
                .setMargin(magin, 0, magin, 0)
                .setCancelable(false)
                .create();
        dialogPlus.show();
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                mActivity.finish();
            }
        });
    }


    /**
     * The close icon only dismisses the dialog. The first button dismisses it and then forwards
     * the click to cancelOnClickListener when one is given. The second button opens certificate
     * upload for the order.
     */
    public static void showCmbcConfirmDialog(final Activity mActivity, final Order order, final View.OnClickListener cancelOnClickListener) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_cmbc_confirm, null);
        int magin = Dp2PxUtil.dip2px(mActivity, 48);
        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(view))
                .setBackgroundColorResId(R.color.transparent)
                .setMargin(magin, 0, magin, 0)
                .setCancelable(false)
                .create();
        dialogPlus.show();
        Button btnFirst = view.findViewById(R.id.btn_first);
        Button btnSecond = view.findViewById(R.id.btn_second);
        ImageView imgvClose = view.findViewById(R.id.imgv_close);
        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });
        // This runs when the dialog opens, before any button is pressed. Because the caller's
        // Order object is changed in place, its screenshot is emptied even if the user only closes
        // the dialog.
        order.setScreenshot("");
        btnFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                if (cancelOnClickListener != null) {
                    cancelOnClickListener.onClick(v);
                }
            }
        });
        btnSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                SkipHelpUtils.go2UploadCertificates(mActivity, order);
            }
        });
    }
}
