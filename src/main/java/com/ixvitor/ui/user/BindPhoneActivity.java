/*
 * Links a third-party sign-in, identified by the openid, accessToken and authType intent extras,
 * to a phone number. initIntent reads those extras before initActivity wires the views. Each edit
 * of the phone field pushes the separator-free number into the captcha widget, which sends its
 * request through a SendCaptchaProtocol attached at the end of initActivity. The bind button
 * checks phone and code locally, then sends them with the optional invite code and the stored auth
 * values through OpenAuthBindPhoneProtocol. A reply carrying a user with a non-empty token is
 * saved into GlobalUser, announced as a LoginEvent on the EventBus, and the screen closes.
 */
package com.ixvitor.ui.user;

import alsj.com.EhomeCompany.R;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.UserInfoData;
import com.ixvitor.protocol.sms.SendCaptchaProtocol;
import com.ixvitor.protocol.user.OpenAuthBindPhoneProtocol;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.widget.GetVerificatioCodeTextView;
import com.ixvitor.widget.XEditText;
import com.blankj.utilcode.util.RegexUtils;
import com.library.login.LoginEvent;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;
import com.library.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;

public class BindPhoneActivity extends BaseUIActivity {

    @ViewInject(R.id.img_exit)
    ImageView imgExit;
    @ViewInject(R.id.ext_phone)
    XEditText extPhone;
    @ViewInject(R.id.ext_code)
    ClearEditText extCode;
    @ViewInject(R.id.ext_inviteCode)
    ClearEditText extInviteCode;
    @ViewInject(R.id.txt_bind)
    Button btnBind;
    @ViewInject(R.id.txt_code)
    GetVerificatioCodeTextView txtCode;

    /**
     * authType falls back to 0 when the extra is absent; openId and accessToken stay null if
     * missing and are forwarded unchanged.
     */
    private int authType;
    private String openId;
    private String accessToken;

    @Override
    public int getResource() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initIntent() {
        super.initIntent();
        // The keys differ in case ("openid" versus "accessToken"), so callers must use exactly
        // these spellings.
        openId = getIntent().getStringExtra("openid");
        accessToken = getIntent().getStringExtra("accessToken");
        authType = getIntent().getIntExtra("authType", 0);
    }

    @Override
    public void initActivity() {

        extPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the widget's target number equal to what is typed, minus separators, so a
                // code request always goes to the current input.
                txtCode.setPhone(extPhone.getNonSeparatorText());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order (empty phone, exact mobile format, empty code) and only the
                // first failure shows a toast; no request is sent until all pass, and the invite
                // code is never checked, so it may be empty.
                if (TextUtils.isEmpty(extPhone.getNonSeparatorText())) {
                    ToastUtils.showToast("请输入手机号码");
                } else if (!RegexUtils.isMobileExact(extPhone.getNonSeparatorText())) {
                    ToastUtils.showToast("手机号码格式不正确");
                } else if (TextUtils.isEmpty(extCode.getText().toString())) {
                    ToastUtils.showToast("请输入验证码");
                } else {
                    OpenAuthBindPhoneProtocol protocol = new OpenAuthBindPhoneProtocol(new OpenAuthBindPhoneProtocol.Callback() {
                        @Override
                        public void success(UserInfoData object) {
                            // A missing user and a missing token are handled alike: a LoginEvent
                            // with code 2 and no payload is posted and the screen stays open for
                            // another attempt.
                            if (object.getUser() == null) {
                                ToastUtils.showToast("登录失败！");
                                EventBus.getDefault().post(new LoginEvent(2, null));
                                return;
                            }
                            if (TextUtils.isEmpty(object.getUser().getToken())) {
                                ToastUtils.showToast("登录失败！");
                                EventBus.getDefault().post(new LoginEvent(2, null));
                                return;
                            }
                            // The user is stored before the code-1 LoginEvent is posted, so a
                            // subscriber reading GlobalUser on that event sees the new user.
                            GlobalUser.setUserInfo(object.getUser(), false);
                            EventBus.getDefault().post(new LoginEvent(1, false));
                            finish();
                        }

                        @Override
                        public void fail(int errorCode, String msg, ProtocolErrorType errorType) {
                            // Server failures only show the message; the entered fields are kept.
                            ToastUtils.showToast(msg);
                        }
                    });
                    protocol.setParam(accessToken, openId, authType,
                            extPhone.getNonSeparatorText(),
                            extCode.getText().toString(),
                            extInviteCode.getText().toString());
                    protocol.execute();
                }
            }
        });

        imgExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Configured last; the request reuses the widget's own callback and carries a fixed
        // message type for this flow.
        SendCaptchaProtocol protocol = new SendCaptchaProtocol(txtCode.getCallback());
        protocol.setMsgType("msg-016");
        txtCode.setProtocol(protocol);
    }
}
