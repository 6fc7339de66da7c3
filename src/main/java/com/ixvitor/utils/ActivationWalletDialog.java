/*
 * Runs the wallet activation flow inside one centered dialog, and also offers a standalone dialog
 * for setting a pay password. showDialog builds the dialog around a RelativeLayout container. Each
 * step clears that container and inflates its own layout into it: SMS code entry, then the linked
 * bank card, then the pay password pair. A step is entered only from the previous step's callback
 * or button, and the same DialogPlus and container are passed along so later steps can replace
 * content or dismiss. Digit rows are separate EditTexts whose watchers move focus forward on input
 * and back on deletion, and the value is the boxes joined in order.
 */
package com.ixvitor.utils;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.bean.Bank;
import com.ixvitor.event.GoToEvent;
import com.ixvitor.protocol.sms.SendCaptchaProtocol;
import com.ixvitor.protocol.wallet.ActiveBankCardProcotol;
import com.ixvitor.protocol.wallet.SetPayPasswordProtocol;
import com.ixvitor.widget.GetVerificatioCodeTextView;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.Dp2PxUtil;
import com.library.utils.ToastUtils;
import com.library.widget.AppImageView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Static helpers only; all dialog state lives in the views and listeners captured by each call.
 */
public class ActivationWalletDialog {

    /**
     * Entry point of the activation flow. phone is the number the SMS code goes to, and it is also
     * sent with the code for activation.
     */
    public static void showDialog(final Activity mActivity, final String phone) {

        //初始化Dialog
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_wallet_activation, null);
        // Container whose children are swapped for each step; every later step receives this same
        // layout.
        final RelativeLayout infoView = (RelativeLayout) view.findViewById(R.id.view);
        // 30dp converted to pixels for the current display and applied as left and right margins,
        // so the dialog does not span the full width.
        final int magin = Dp2PxUtil.dip2px(mActivity, 30);
        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(view))
                .setBackgroundColorResId(R.color.transparent)
                .setMargin(magin, 0, magin, 0)
                .create();
        // The dialog is shown before the first step is inflated into its container. This works
        // because the container is already part of the dialog's content view.
        dialogPlus.show();

        //初始化view
        addPhoneView(mActivity, phone, dialogPlus, infoView);


    }

    /**
     * First step: shows the phone, starts the SMS code countdown, collects four digits and calls
     * ActiveBankCardProcotol. On success it moves to the bank info step.
     */
    private static void addPhoneView(final Activity mActivity, final String phone, final DialogPlus dialogPlus, final RelativeLayout relativeLayout) {
        // Clears any earlier content so only this step's layout is inside the container.
        relativeLayout.removeAllViews();

        final View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_wallet_verify_code, null);
        relativeLayout.addView(view);


        //初始化控件
        final TextView txtPhone = (TextView) view.findViewById(R.id.txt_phone);
        final GetVerificatioCodeTextView txtResend = (GetVerificatioCodeTextView) view.findViewById(R.id.txt_resend);
        final TextView txtConfirm = (TextView) view.findViewById(R.id.txt_confirm);
        final TextView txtClose = (TextView) view.findViewById(R.id.txt_close);
        final RelativeLayout btnConfirm = (RelativeLayout) view.findViewById(R.id.rlyt_confirm);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);


        // The number is displayed through MatcherUtils.regex4phone, while the raw value goes to
        // the resend view and the activation call.
        txtPhone.setText(MatcherUtils.regex4phone(phone));
        txtResend.setPhone(phone);

        //验证码
        SendCaptchaProtocol sendCaptchaProtocol = new SendCaptchaProtocol(txtResend.getCallback());
        // The widget is given the protocol it runs; the message type string is passed as is.
        sendCaptchaProtocol.setMsgType("msg-011");
        txtResend.setProtocol(sendCaptchaProtocol);

        //重新发送验证码
        txtResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtResend.beginCountDown();
            }
        });
        // Started once as soon as this step appears, the same call that a tap on the resend view
        // makes.
        txtResend.beginCountDown();


        final EditText editText1 = (EditText) view.findViewById(R.id.ext_number1);
        final EditText editText2 = (EditText) view.findViewById(R.id.ext_number2);
        final EditText editText3 = (EditText) view.findViewById(R.id.ext_number3);
        final EditText editText4 = (EditText) view.findViewById(R.id.ext_number4);
        final EditText[] mArray = {editText1, editText2, editText3, editText4};

        // j is copied for each iteration so each watcher knows its own box index when moving
        // focus.
        for (int i = 0; i < mArray.length; i++) {
            final int j = i;
            mArray[j].addTextChangedListener(new TextWatcher() {
                private CharSequence temp;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Kept for afterTextChanged, which Android calls after onTextChanged for the
                    // same edit, so temp is set before it is read.
                    temp = s;

                    // Checks all four boxes on each change, not only the edited one, so the
                    // background reflects the whole row. For example, clearing box 2 after all
                    // were filled switches it back.
                    if (!TextUtils.isEmpty(editText1.getText()) && !TextUtils.isEmpty(editText2.getText())
                            && !TextUtils.isEmpty(editText3.getText()) && !TextUtils.isEmpty(editText4.getText()) ) {
                        btnConfirm.setBackgroundResource(R.drawable.bg_dialog_bottom_nor);
                    } else {
                        btnConfirm.setBackgroundResource(R.drawable.bg_dialog_bottom_enabled);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typing one character in boxes 0 to 2 moves focus to the next box; box 3 has
                    // no next box. For example, "5" in box 1 gives length 1, so focus goes to box
                    // 2.
                    if (temp.length() == 1 && (j == 0 || j == 1 || j == 2)) {
                        mArray[j + 1].setFocusable(true);
                        mArray[j + 1].setFocusableInTouchMode(true);
                        mArray[j + 1].requestFocus();
                    }
                    // Emptying boxes 1 to 3 moves focus back one box so deletions walk left; box 0
                    // has no box before it.
                    if (temp.length() == 0 && (j == 1 || j == 2 || j == 3)) {
                        mArray[j - 1].setFocusable(true);
                        mArray[j - 1].setFocusableInTouchMode(true);
                        mArray[j - 1].requestFocus();
                    }
                }
            });
        }


        //立即验证
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is the four boxes joined in order; an empty box adds nothing.
                final String code = editText1.getText().toString() + editText2.getText().toString() + editText3.getText().toString() + editText4.getText().toString();

                // Any empty box makes the code short. For example, "1","2","","4" gives "124" of
                // length 3, so the tap is ignored with no message.
                if (code.length() != 4) {
                    return;
                }

                // The button text and progress bar show that the request is running. fail restores
                // the text; success replaces the whole view.
                txtConfirm.setText(R.string.wallet_verify);
                progressBar.setVisibility(View.VISIBLE);
                ActiveBankCardProcotol activeBankCardProcotol = new ActiveBankCardProcotol(new ActiveBankCardProcotol.Callback() {

                    @Override
                    public void success(Bank object) {
                        progressBar.setVisibility(View.GONE);
                        // The returned Bank is stored in GlobalUser before the next step displays
                        // it.
                        GlobalUser.setActivate(object);
                        addBankInoView(mActivity, object, dialogPlus, relativeLayout);
                    }

                    @Override
                    public void fail(int errorCode, String msg, ProtocolErrorType type) {
                        // Restores the button text set when the request started, so the user can
                        // retry with another code.
                        txtConfirm.setText(R.string.Complete);
                        progressBar.setVisibility(View.GONE);
                        ToastUtils.showToast(msg);
                    }
                });

                activeBankCardProcotol.setParam(phone, code);
                activeBankCardProcotol.execute();
            }
        });


        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this first step only dismisses; unlike the later steps, it posts no
                // GoToEvent.
                dialogPlus.dismiss();
            }
        });


    }


    /**
     * Second step: shows the linked account from the activation result. Confirm moves on to
     * setting a pay password; close ends the flow.
     */
    private static void addBankInoView(final Activity mActivity, final Bank item, final DialogPlus dialogPlus, final RelativeLayout relativeLayout) {
        relativeLayout.removeAllViews();

        final View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_wallet_bankinfo, null);
        relativeLayout.addView(view);

        final TextView txtConfirm = (TextView) view.findViewById(R.id.txt_confirm);
        final TextView txtClose = (TextView) view.findViewById(R.id.txt_close);
        final TextView txtBank = (TextView) view.findViewById(R.id.txt_childbank);
        final TextView txtBankNumber = (TextView) view.findViewById(R.id.txt_bank_number);
        final AppImageView view1 = (AppImageView) view.findViewById(R.id.imgv_logo);


        // Account name and sub-bank name are joined with a dot on a single line.
        txtBank.setText(item.getRelatingAcctName() + "." + item.getSubBankName());
        // The card number is shown through MatcherUtils.regex4String, not raw.
        txtBankNumber.setText(MatcherUtils.regex4String(item.getRelatingAcctCardNo()));

        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the three-argument overload of the same name, which shows the pay password
                // step.
                addBankInoView(mActivity, dialogPlus, relativeLayout);
            }
        });


        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogPlus.dismiss();

                // Posted after dismiss on close. The pay password step posts the same GoToEvent
                // value on close and on success.
                EventBus.getDefault().post(new GoToEvent(10000));

            }
        });


    }

    /**
     * Third step: two rows of six boxes for the pay password and its repeat. Confirm submits
     * through SetPayPasswordProtocol when both rows match.
     */
    private static void addBankInoView(final Activity mActivity, final DialogPlus dialogPlus, final RelativeLayout relativeLayout) {
        relativeLayout.removeAllViews();

        final View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_wallet_pay_password, null);
        relativeLayout.addView(view);

        final Button txtConfirm = (Button) view.findViewById(R.id.btn_confirm);
        final TextView txtClose = (TextView) view.findViewById(R.id.txt_close);


        final EditText editText1 = (EditText) view.findViewById(R.id.ext_number1);
        final EditText editText2 = (EditText) view.findViewById(R.id.ext_number2);
        final EditText editText3 = (EditText) view.findViewById(R.id.ext_number3);
        final EditText editText4 = (EditText) view.findViewById(R.id.ext_number4);
        final EditText editText5 = (EditText) view.findViewById(R.id.ext_number5);
        final EditText editText6 = (EditText) view.findViewById(R.id.ext_number6);

        // Closing here also posts GoToEvent(10000), as the bank info close does.
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                EventBus.getDefault().post(new GoToEvent(10000));
            }
        });

        // Watchers on this first row only move focus; the confirm button's enabled state depends
        // on the second row alone.
        final EditText[] mArray = {editText1, editText2, editText3, editText4, editText5, editText6};

        for (int i = 0; i < mArray.length; i++) {
            final int j = i;
            mArray[j].addTextChangedListener(new TextWatcher() {
                private CharSequence temp;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    temp = s;
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same focus rule as the code boxes, widened to six boxes: forward from boxes
                    // 0 to 4, back from boxes 1 to 5.
                    if (temp.length() == 1 && (j == 0 || j == 1 || j == 2 || j == 3 || j == 4)) {
                        mArray[j + 1].setFocusable(true);
                        mArray[j + 1].setFocusableInTouchMode(true);
                        mArray[j + 1].requestFocus();
                    }
                    if (temp.length() == 0 && (j == 1 || j == 2 || j == 3 || j == 4 || j == 5)) {
                        mArray[j - 1].setFocusable(true);
                        mArray[j - 1].setFocusableInTouchMode(true);
                        mArray[j - 1].requestFocus();
                    }
                }
            });
        }


        final EditText editText21 = (EditText) view.findViewById(R.id.ext_number21);
        final EditText editText22 = (EditText) view.findViewById(R.id.ext_number22);
        final EditText editText23 = (EditText) view.findViewById(R.id.ext_number23);
        final EditText editText24 = (EditText) view.findViewById(R.id.ext_number24);
        final EditText editText25 = (EditText) view.findViewById(R.id.ext_number25);
        final EditText editText26 = (EditText) view.findViewById(R.id.ext_number26);
        // Repeat row; its watchers also decide whether the confirm button is enabled.
        final EditText[] mArray2 = {editText21, editText22, editText23, editText24, editText25, editText26};

        for (int i = 0; i < mArray2.length; i++) {
            final int j = i;
            mArray2[j].addTextChangedListener(new TextWatcher() {
                private CharSequence temp;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    temp = s;

                    // Enabled only while every repeat box holds text. For example, five filled
                    // boxes keep it disabled.
                    if (!TextUtils.isEmpty(editText21.getText()) && !TextUtils.isEmpty(editText22.getText())
                            && !TextUtils.isEmpty(editText23.getText()) && !TextUtils.isEmpty(editText24.getText())
                            && !TextUtils.isEmpty(editText25.getText()) && !TextUtils.isEmpty(editText26.getText())) {
                        txtConfirm.setEnabled(true);
                    } else {
                        txtConfirm.setEnabled(false);
                    }


                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (temp.length() == 1 && (j == 0 || j == 1 || j == 2 || j == 3 || j == 4)) {
                        mArray2[j + 1].setFocusable(true);
                        mArray2[j + 1].setFocusableInTouchMode(true);
                        mArray2[j + 1].requestFocus();
                    }
                    if (temp.length() == 0 && (j == 1 || j == 2 || j == 3 || j == 4 || j == 5)) {
                        mArray2[j - 1].setFocusable(true);
                        mArray2[j - 1].setFocusableInTouchMode(true);
                        mArray2[j - 1].requestFocus();
                    }
                }
            });
        }


        //确认
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are the boxes joined in order. Equality of the two strings is the
                // only check made before sending.
                final String password = editText1.getText().toString() + editText2.getText().toString() + editText3.getText().toString() + editText4.getText().toString() + editText5.getText().toString() + editText6.getText().toString();
                final String confirmPassword = editText21.getText().toString() + editText22.getText().toString() + editText23.getText().toString() + editText24.getText().toString() + editText25.getText().toString() + editText26.getText().toString();

                // A mismatch only shows a toast and keeps the dialog open with its input.
                if (!password.equals(confirmPassword)) {
                    ToastUtils.showToast("两次密码输入不一致");
                } else {

                    final SetPayPasswordProtocol setPayPasswordProtocol = new SetPayPasswordProtocol(new SetPayPasswordProtocol.Callback() {
                        @Override
                        public void success(HashMap object) {
                            // Success dismisses, shows the success string and posts the same
                            // GoToEvent as the close buttons.
                            dialogPlus.dismiss();
                            ToastUtils.showToast(R.string.wallet_setting_paypwd_success);
                            EventBus.getDefault().post(new GoToEvent(10000));
                        }

                        @Override
                        public void fail(int errorCode, String msg, ProtocolErrorType type) {
                            ToastUtils.showToast(msg);
                        }
                    });

                    // confirmPassword equals password at this point, so the value sent is the
                    // matched pair.
                    setPayPasswordProtocol.setParam(confirmPassword);
                    setPayPasswordProtocol.execute();
                }
            }
        });

    }


    /**
     * Standalone pay password dialog with the same two six-box rows. On a successful save it
     * dismisses and then calls onClickListener, which may be null.
     */
    public static void showPayPasswordDialog(final Activity mActivity, final View.OnClickListener onClickListener) {

        // Inflated directly as the dialog content, with no container swapping as in the activation
        // flow.
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_wallet_pay_password, null);

        final Button txtConfirm = (Button) view.findViewById(R.id.btn_confirm);
        final TextView txtClose = (TextView) view.findViewById(R.id.txt_close);


        // Same 30dp side margins as the activation dialog.
        int magin = Dp2PxUtil.dip2px(mActivity, 30);
        final DialogPlus dialogPlus = DialogPlus.newDialog(mActivity)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(view))
                .setBackgroundColorResId(R.color.transparent)
                .setMargin(magin, 0, magin, 0)
                .create();
        dialogPlus.show();


        final EditText editText1 = (EditText) view.findViewById(R.id.ext_number1);
        final EditText editText2 = (EditText) view.findViewById(R.id.ext_number2);
        final EditText editText3 = (EditText) view.findViewById(R.id.ext_number3);
        final EditText editText4 = (EditText) view.findViewById(R.id.ext_number4);
        final EditText editText5 = (EditText) view.findViewById(R.id.ext_number5);
        final EditText editText6 = (EditText) view.findViewById(R.id.ext_number6);

        // Both rows here only move focus; unlike the activation step, no watcher changes the
        // confirm button's enabled state.
        final EditText[] mArray = {editText1, editText2, editText3, editText4, editText5, editText6};

        for (int i = 0; i < mArray.length; i++) {
            final int j = i;
            mArray[j].addTextChangedListener(new TextWatcher() {
                private CharSequence temp;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    temp = s;
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (temp.length() == 1 && (j == 0 || j == 1 || j == 2 || j == 3 || j == 4)) {
                        mArray[j + 1].setFocusable(true);
                        mArray[j + 1].setFocusableInTouchMode(true);
                        mArray[j + 1].requestFocus();
                    }
                    if (temp.length() == 0 && (j == 1 || j == 2 || j == 3 || j == 4 || j == 5)) {
                        mArray[j - 1].setFocusable(true);
                        mArray[j - 1].setFocusableInTouchMode(true);
                        mArray[j - 1].requestFocus();
                    }
                }
            });
        }

        final EditText editText21 = (EditText) view.findViewById(R.id.ext_number21);
        final EditText editText22 = (EditText) view.findViewById(R.id.ext_number22);
        final EditText editText23 = (EditText) view.findViewById(R.id.ext_number23);
        final EditText editText24 = (EditText) view.findViewById(R.id.ext_number24);
        final EditText editText25 = (EditText) view.findViewById(R.id.ext_number25);
        final EditText editText26 = (EditText) view.findViewById(R.id.ext_number26);
        final EditText[] mArray2 = {editText21, editText22, editText23, editText24, editText25, editText26};


        for (int i = 0; i < mArray2.length; i++) {
            final int j = i;

            mArray2[j].addTextChangedListener(new TextWatcher() {
                private CharSequence temp;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    temp = s;
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (temp.length() == 1 && (j == 0 || j == 1 || j == 2 || j == 3 || j == 4)) {
                        mArray2[j + 1].setFocusable(true);
                        mArray2[j + 1].setFocusableInTouchMode(true);
                        mArray2[j + 1].requestFocus();
                    }
                    if (temp.length() == 0 && (j == 1 || j == 2 || j == 3 || j == 4 || j == 5)) {
                        mArray2[j - 1].setFocusable(true);
                        mArray2[j - 1].setFocusableInTouchMode(true);
                        mArray2[j - 1].requestFocus();
                    }
                }
            });
        }


        // v is final so the success callback can pass the tapped button to onClickListener after
        // the request returns.
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                final String password = editText1.getText().toString() + editText2.getText().toString() + editText3.getText().toString() + editText4.getText().toString() + editText5.getText().toString() + editText6.getText().toString();
                final String confirmPassword = editText21.getText().toString() + editText22.getText().toString() + editText23.getText().toString() + editText24.getText().toString() + editText25.getText().toString() + editText26.getText().toString();

                // A mismatch only shows a toast; nothing is sent.
                if (!password.equals(confirmPassword)) {
                    ToastUtils.showToast("两次密码输入不一致");
                } else {

                    final SetPayPasswordProtocol setPayPasswordProtocol = new SetPayPasswordProtocol(new SetPayPasswordProtocol.Callback() {
                        @Override
                        public void success(HashMap object) {
                            dialogPlus.dismiss();

                            ToastUtils.showToast(R.string.wallet_setting_paypwd_success);

                            // The caller's listener runs only after a successful save and after
                            // dismiss. A failure leaves the dialog open with a toast.
                            if (onClickListener != null) {
                                onClickListener.onClick(v);
                            }
                        }

                        @Override
                        public void fail(int errorCode, String msg, ProtocolErrorType type) {
                            ToastUtils.showToast(msg);
                        }
                    });

                    setPayPasswordProtocol.setParam(confirmPassword);
                    setPayPasswordProtocol.execute();
                }
            }
        });

        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses; the caller's listener is not called.
                dialogPlus.dismiss();
            }
        });

    }


}
