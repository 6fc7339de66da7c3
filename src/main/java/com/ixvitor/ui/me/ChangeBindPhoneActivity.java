/*
 * Runs a two-step flow that changes the account's bound phone number. First the user proves they
 * own the current number with an SMS code, then binds a new number with a fresh code. curState
 * holds the step; switchStateView sets it and reconfigures the code widget, the inputs and the
 * step indicators, and onClick reads it to choose which request the confirm button sends. Two text
 * watchers enable the confirm button only while both fields look complete, and on success the new
 * number goes back to the caller as the activity result.
 */
package com.ixvitor.ui.me;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.protocol.sms.SmsCheckCaptchaProtocol;
import com.ixvitor.protocol.sms.SmsSendIfNotRegisterProtocol;
import com.ixvitor.protocol.sms.SmsSendIfRegisteredProtocol;
import com.ixvitor.protocol.user.ChangePhoneProtocol;
import com.ixvitor.widget.GetVerificatioCodeTextView;
import com.ixvitor.widget.XEditText;
import com.library.procotol.ProtocolCallback;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;
import com.library.widget.ClearEditText;

import java.util.HashMap;

import org.xutils.view.annotation.Event;

/**
 * 更改绑定的手机
 */
public class ChangeBindPhoneActivity extends BaseUIActivity {
    @BindView(R.id.tv_step_one)
    TextView tv_step_one;
    @BindView(R.id.tv_step_one_title)
    TextView tv_step_one_title;
    @BindView(R.id.tv_step_two)
    TextView tv_step_two;
    @BindView(R.id.tv_step_two_title)
    TextView tv_step_two_title;
    @BindView(R.id.et_input_mobile)
    XEditText et_input_mobile;
    @BindView(R.id.tv_get_code)
    GetVerificatioCodeTextView tv_get_code;
    @BindView(R.id.et_input_code)
    ClearEditText et_input_code;
    @BindView(R.id.tv_sure)
    TextView tv_sure;

    //第一步
    private final int AUTHENTICATION = 1;
    //第二步
    private final int NEW_PHONE = 2;

    /**
     * Current bound number, read from the launching intent; the step-one SMS and the captcha check
     * both target it.
     */
    private String originPhone;
    /**
     * Starts at AUTHENTICATION and only moves to NEW_PHONE after the captcha check succeeds;
     * nothing here moves it back.
     */
    private int curState = AUTHENTICATION;

    @Override
    public int getResource() {
        return R.layout.activity_change_bind_phone;
    }

    @Override
    public void initActivity() {
        setPaddingView(false);
        showActionBar();
        setTitle(R.string.title_change_bind_phone);
        // The caller must pass the current number under the key changeBindPhone.
        originPhone = this.getIntent().getStringExtra("changeBindPhone");
        // Runs before the watchers below are attached, so the setText calls inside it do not reach
        // CheckOk; the confirm button keeps its layout state until the user types.
        switchStateView(1);

        et_input_mobile.addTextChangedListener(new TextWatcher() {// 手机号
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing changes the code widget's number only in step two; in step one the widget
                // keeps originPhone.
                if (curState == NEW_PHONE) {
                    tv_get_code.setPhone(et_input_mobile.getNonSeparatorText());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled when the separator-free number has at least 11 characters
                // and the code has exactly 4. An 11-digit number with code 1234 enables it, while
                // a 3-digit code disables it. Both watchers apply the same test, so editing either
                // field re-evaluates it.
                CheckOk(et_input_mobile.getNonSeparatorText().length() >= 11
                        && et_input_code.getText().length() == 4);
            }
        });
        et_input_code.addTextChangedListener(new TextWatcher() {// 验证码

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                CheckOk(et_input_mobile.getNonSeparatorText().length() >= 11 &&
                        et_input_code.getText().length() == 4);
            }
        });
    }

    /**
     * 检查按钮是否可用
     *
     * @param isok
     */
    private void CheckOk(boolean isok) {
        tv_sure.setEnabled(isok);
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Event(type = View.OnClickListener.class,
            value = {R.id.tv_sure, R.id.tv_get_code})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Only starts the countdown; the widget already holds the phone and the send
                // protocol that switchStateView chose for the current step.
                tv_get_code.beginCountDown();
                break;
            case R.id.tv_sure:
                if (curState == AUTHENTICATION) {
                    // Step one checks the typed code against the original number: success advances
                    // to step two, and failure shows the server message and stays on step one.
                    SmsCheckCaptchaProtocol smsCheckCaptchaProtocol = new SmsCheckCaptchaProtocol(new ProtocolCallback() {
                        @Override
                        public void success(Object object) {
                            ToastUtils.showToast("验证身份成功，请输入新的手机号码");
                            switchStateView(NEW_PHONE);
                        }

                        @Override
                        public void fail(int errorCode, String msg, ProtocolErrorType type) {
                            ToastUtils.showToast(msg);
                        }
                    });
                    smsCheckCaptchaProtocol.setParam(originPhone, et_input_code.getText().toString());
                    smsCheckCaptchaProtocol.execute();
                } else {
                    ChangePhoneProtocol changePhoneProtocol = new ChangePhoneProtocol(new ChangePhoneProtocol.Callback() {
                        @Override
                        public void success(HashMap object) {
                            ToastUtils.showToast("更换手机号码成功！");
                            Intent intent = new Intent();
                            // The new separator-free number goes back under refresh_phone with
                            // RESULT_OK.
                            intent.putExtra("refresh_phone", et_input_mobile.getNonSeparatorText());
                            setResult(RESULT_OK, intent);
                            finish();
                        }

                        @Override
                        public void fail(int errorCode, String msg, ProtocolErrorType type) {
                            // Error code 200007 shows a local string resource instead of the
                            // server text; every other failure shows msg.
                            if (errorCode == 200007)
                                ToastUtils.showToast(R.string.bind_phone_bindinged);
                            else
                                ToastUtils.showToast(msg);
                        }
                    });
                    changePhoneProtocol.setParam(et_input_mobile.getNonSeparatorText(),
                            et_input_code.getText().toString());
                    changePhoneProtocol.execute();
                }
                break;
        }
    }

    /**
     * 切换当前的页面状态
     *
     * @param state
     */
    private void switchStateView(int state) {
        // The step is set first, so the text watchers fired by the setText calls below already see
        // the new state.
        curState = state;
        if (curState == AUTHENTICATION) {
            // Step one attaches the sender for a registered number, fixed to originPhone.
            SmsSendIfRegisteredProtocol smsSendIfRegisteredProtocol = new SmsSendIfRegisteredProtocol(tv_get_code.getCallback());//原手机号
            smsSendIfRegisteredProtocol.setParam(originPhone);
            tv_get_code.setPhone(originPhone);
            tv_get_code.setProtocol(smsSendIfRegisteredProtocol);

            // The number field is read-only in this step, and its right marker is made transparent
            // so no clear icon shows.
            et_input_mobile.setEnabled(false);
            et_input_mobile.setRightMarkerDrawable(com.library.R.drawable.transparent);

            tv_step_one.setBackgroundResource(R.drawable.circle_redcc2812_white);
            tv_step_one_title.setTextColor(getResources().getColor(R.color.app_red));
            tv_step_two.setBackgroundResource(R.drawable.circle_greyc8c8c8_white);
            tv_step_two_title.setTextColor(getResources().getColor(R.color.circle_bg));

            // Shows the current number and empties the code field.
            et_input_mobile.setText(originPhone);
            et_input_code.setText("");

            tv_sure.setText("下一步");

        } else {
            // Stops the step-one countdown and restores the label, so a code for the new number
            // can be requested at once.
            tv_get_code.resetCountDown();
            tv_get_code.setText("获取验证码");

            // No number is set on this protocol; the widget gets it through setPhone from the
            // mobile watcher as the user types.
            SmsSendIfNotRegisterProtocol smsSendIfNotRegisterProtocol = new SmsSendIfNotRegisterProtocol(tv_get_code.getCallback());//新手机号
            smsSendIfNotRegisterProtocol.setBizCode();
            tv_get_code.setProtocol(smsSendIfNotRegisterProtocol);

            // The field is made focusable again and focused, so the user can type the new number
            // straight away.
            et_input_mobile.setFocusable(true);
            et_input_mobile.setFocusableInTouchMode(true);
            et_input_mobile.requestFocus();

            et_input_mobile.setEnabled(true);
            et_input_mobile.setRightMarkerDrawable(R.mipmap.icon_clear);

            tv_step_one.setBackgroundResource(R.drawable.circle_greyc8c8c8_white);
            tv_step_one_title.setTextColor(getResources().getColor(R.color.circle_bg));
            tv_step_two.setBackgroundResource(R.drawable.circle_redcc2812_white);
            tv_step_two_title.setTextColor(getResources().getColor(R.color.app_red));

            // Clearing both fields fires the watchers, which disable the confirm button and set
            // the widget's phone to empty until a new number is typed.
            et_input_mobile.setText("");
            et_input_code.setText("");

            tv_sure.setText("绑定新号码");
        }
    }
}
