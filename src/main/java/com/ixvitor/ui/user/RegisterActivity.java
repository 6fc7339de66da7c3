/*
 * One screen serves both sign-up and password recovery, selected by the "type" intent extra, which
 * defaults to TYPE_REGISTER. The type decides the title, which captcha protocol the
 * verification-code widget uses, and for recovery the password hint; phone edits keep the widget's
 * number current. The confirm button runs submit, which validates the fields locally and then
 * sends phone, password and code through UserRegisterProtocol or FindPasswordProtocol. On
 * registration success the user is stored in GlobalUser, the id goes to the tracking utility, a
 * LoginEvent is posted and the screen closes; recovery success only shows a toast and closes.
 */
package com.ixvitor.ui.user;

import alsj.com.EhomeCompany.R;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.UserInfoData;
import com.ixvitor.protocol.user.FindPasswordProtocol;
import com.ixvitor.protocol.user.GetFindPasswordCaptchaProtocol;
import com.ixvitor.protocol.user.GetRegisterCaptchaProtocol;
import com.ixvitor.protocol.user.UserRegisterProtocol;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.UmengApptrackUtils;
import com.ixvitor.utils.ViewHelpUtils;
import com.ixvitor.widget.GetVerificatioCodeTextView;
import com.ixvitor.widget.XEditText;
import com.library.login.LoginEvent;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;
import com.library.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class RegisterActivity extends BaseUIActivity {

    @ViewInject(R.id.ext_phone)
    XEditText extPhone;
    @ViewInject(R.id.ext_code)
    ClearEditText extCode;
    @ViewInject(R.id.txt_code)
    GetVerificatioCodeTextView txtCode;
    @ViewInject(R.id.ext_password)
    ClearEditText extPwd;
    @ViewInject(R.id.txt_alsj_protocol)
    TextView txtAlsjProtocol;

    /**
     * 注册
     */
    public static final int TYPE_REGISTER = 1;
    /**
     * 找回密码
     */
    public static final int TYPE_FINDPWD = 2;

    /**
     * Replaced from the intent in initActivity; any value other than TYPE_REGISTER takes the
     * recovery branches.
     */
    private int type = TYPE_REGISTER;

    @Override
    public int getResource() {
        return R.layout.activity_register;
    }

    @Override
    public void initActivity() {
        // Read here rather than in initIntent, and it must be set before the title and captcha
        // protocol below are chosen.
        type = getIntent().getIntExtra("type", TYPE_REGISTER);
        showActionBar();
        setPaddingView(false);

        // Any value other than TYPE_REGISTER, not only TYPE_FINDPWD, selects the recovery title,
        // captcha protocol and hint.
        if (type == TYPE_REGISTER) {
            setTitle("注册");
            txtCode.setProtocol(new GetRegisterCaptchaProtocol(txtCode.getCallback()));
        } else {
            setTitle("忘记密码");
            txtCode.setProtocol(new GetFindPasswordCaptchaProtocol(txtCode.getCallback()));
            extPwd.setHint("请输入新密码");
        }

        extPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps the captcha widget's number equal to the typed digits without separators.
                txtCode.setPhone(extPhone.getNonSeparatorText());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ViewHelpUtils.inquireAboutProtocol(txtAlsjProtocol);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.btn_confirm})
    private void onClick(View v) {
        // Only the confirm button is bound to this handler.
        switch (v.getId()) {
            case R.id.btn_confirm:
                submit();
                break;
        }
    }

    private void submit() {
        // Checks run in order (phone empty, phone shorter than 11, password empty, password
        // shorter than 6, code empty), and the first failure toasts and returns; e.g. "1380013" (7
        // digits) fails the length check, while 12 digits pass because only a minimum is enforced.
        if (TextUtils.isEmpty(extPhone.getNonSeparatorText())) {
            ToastUtils.showToast(R.string.user_phone_null);
            return;
        }
        if (extPhone.getNonSeparatorText().length() < 11) {
            ToastUtils.showToast(R.string.user_phone_error);
            return;
        }
        if (TextUtils.isEmpty(extPwd.getText())) {
            ToastUtils.showToast(R.string.user_pwd_null);
            return;
        }
        if (extPwd.getText().length() < 6) {
            ToastUtils.showToast(R.string.user_pwd_length);
            return;
        }
        if (TextUtils.isEmpty(extCode.getText())) {
            ToastUtils.showToast(R.string.user_code_null);
            return;
        }
        // Both branches send the same three values: separator-free phone, raw password and code.
        if (type == TYPE_REGISTER) {
            UserRegisterProtocol resgisterProtocol = new UserRegisterProtocol(new UserRegisterProtocol.Callback() {
                @Override
                public void success(UserInfoData object) {
                    ToastUtils.showToast(R.string.user_register_success);
                    // The user is stored before the id is reported and the LoginEvent is posted,
                    // so later steps see the signed-in user.
                    GlobalUser.setUserInfo(object.getUser(), false);
                    // The numeric user id is turned into a string for the tracking call.
                    UmengApptrackUtils.registerEvent(String.valueOf(object.getUser().getId()));
                    EventBus.getDefault()
                            .post(new LoginEvent(1, false));
                    finish();
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    // Failure shows the server message and keeps the screen and inputs for another
                    // try.
                    ToastUtils.showToast(msg);
                }
            });
            resgisterProtocol.setParam(extPhone.getNonSeparatorText(), extPwd.getText().toString(), extCode.getText().toString());
            resgisterProtocol.execute();
        } else {
            FindPasswordProtocol findPasswordProtocol = new FindPasswordProtocol(new FindPasswordProtocol.Callback() {
                @Override
                public void success(UserInfoData object) {
                    // Recovery does not sign the user in; it only confirms the new password and
                    // closes.
                    ToastUtils.showToast(R.string.user_setting_pwd_success);
                    finish();
                }

                @Override
                public void fail(int errorCode, String msg, ProtocolErrorType type) {
                    ToastUtils.showToast(msg);
                }
            });
            findPasswordProtocol.setParam(extPhone.getNonSeparatorText(), extPwd.getText().toString(), extCode.getText().toString());
            findPasswordProtocol.execute();
        }
    }

}
