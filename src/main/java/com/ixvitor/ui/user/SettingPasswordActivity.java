/*
 * Lets a logged-in user either change an existing password or set one for the first time. On start
 * it asks the server whether a password already exists. The answer is stored in passwordFlag, and
 * only one of two input layouts is made visible. The shared confirm button runs submit(), which
 * checks the inputs of whichever form is active. It then calls the matching protocol: the old
 * password plus the new one twice, or an SMS captcha plus a new password. Either success shows a
 * toast, sends the user to log in again and closes the page.
 */
package com.ixvitor.ui.user;

import alsj.com.EhomeCompany.R;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.UserInfoData;
import com.ixvitor.protocol.user.CheckPasswordExistProtocol;
import com.ixvitor.protocol.user.FindPasswordProtocol;
import com.ixvitor.protocol.user.GetFindPasswordCaptchaProtocol;
import com.ixvitor.protocol.user.UpdatePasswordProtocol;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.widget.GetVerificatioCodeTextView;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;
import com.library.widget.ClearEditText;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

/**
 * 修改 设置密码页面
 */

public class SettingPasswordActivity extends BaseUIActivity {

    /**
     * Boxed so it can stay null until the existence check returns. submit() relies on that null to
     * tell "unknown" apart from true (update form) and false (set form).
     */
    private Boolean passwordFlag;

    @ViewInject(R.id.btn_confirm)
    Button btnConfirm;

    @ViewInject(R.id.txt_code)
    GetVerificatioCodeTextView txtCode;

    @ViewInject(R.id.ext_password1)
    ClearEditText extPwd1;

    @ViewInject(R.id.ext_password2)
    ClearEditText extPwd2;

    @ViewInject(R.id.ext_password)
    ClearEditText extPwd;

    @ViewInject(R.id.ext_oldpassword)
    ClearEditText extOldPwd;

    @ViewInject(R.id.ext_code)
    ClearEditText extCode;

    @ViewInject(R.id.txt_phone)
    TextView txtPhone;

    @ViewInject(R.id.llyt_setting)
    LinearLayout llytSettting;

    @ViewInject(R.id.llyt_update)
    LinearLayout llytUpdate;

    @Override
    public int getResource() {
        return R.layout.activity_setting_password;
    }

    @Override
    public void initActivity() {
        showActionBar();
        setPaddingView(false);
        setTitle("设置密码");

        // The check runs asynchronously, so the phone and captcha setup below completes before
        // either form is shown.
        checkPwd();
        txtPhone.setText(GlobalUser.getPhone());
        // The captcha widget is given the logged-in phone and its own callback. Codes therefore go
        // to the same number that FindPasswordProtocol later receives.
        txtCode.setPhone(GlobalUser.getPhone());
        txtCode.setProtocol(new GetFindPasswordCaptchaProtocol(txtCode.getCallback()));
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void checkPwd() {
        CheckPasswordExistProtocol checkPasswordExistProtocol = new CheckPasswordExistProtocol(new CheckPasswordExistProtocol.Callback() {
            @Override
            public void success(HashMap object) {
                // The response map decides which single layout is revealed. A later call to
                // submit() reads the same field to pick the matching validation branch.
                passwordFlag = (Boolean) object.get("passwordFlag");
                if (passwordFlag) {
                    llytUpdate.setVisibility(View.VISIBLE);
                } else {
                    llytSettting.setVisibility(View.VISIBLE);
                }

            }

            // On failure the error is shown; passwordFlag stays null and no form is revealed, so
            // submit() returns without doing anything.
            @Override
            public void fail(int errorCode, String msg, ProtocolErrorType type) {
                ToastUtils.showToast(msg);
            }
        });
        checkPasswordExistProtocol.execute();
    }

    private void submit() {
        // the password state is not known yet
        if (passwordFlag == null) {
            return;
        }
        // Update branch checks run in this order: old password, new password, new-password length,
        // repeat, match. Only the first failure is reported. For example, old "a", new "abc12"
        // stops at the length toast because 5 is below 6.
        if (passwordFlag) {
            String oldpwd = extOldPwd.getText().toString();
            String newpwd1 = extPwd1.getText().toString();
            String newpwd2 = extPwd2.getText().toString();
            if (TextUtils.isEmpty(oldpwd)) {
                ToastUtils.showToast("请输入旧密码");
            } else if (TextUtils.isEmpty(newpwd1)) {
                ToastUtils.showToast("请输入新密码");
            } else if (newpwd1.length() < 6) {
                ToastUtils.showToast(R.string.user_pwd_length);
            } else if (TextUtils.isEmpty(newpwd2)) {
                ToastUtils.showToast("请输入重复新密码");
            } else if (!newpwd1.equals(newpwd2)) {
                ToastUtils.showToast("两次密码输入不一致");
            } else {
                UpdatePasswordProtocol updatePasswordProtocol = new UpdatePasswordProtocol(new UpdatePasswordProtocol.Callback() {
                    @Override
                    public void success(HashMap object) {
                        ToastUtils.showToast("密码修改成功，请重新登录。");
                        // A changed password ends the current session here. The user is routed to
                        // re-login instead of returning to the previous screen.
                        SkipHelpUtils.go2ReLogin(mContext);
                        finish();
                    }

                    @Override
                    public void fail(int errorCode, String msg, ProtocolErrorType type) {
                        ToastUtils.showToast(msg);
                    }
                });
                // The new password is passed first and the old one second.
                updatePasswordProtocol.setParam(newpwd1, oldpwd);
                updatePasswordProtocol.execute();
            }
        } else {
            // The set branch has no repeat field. It only checks that the captcha and password are
            // present and that the password has at least 6 characters.
            String code = extCode.getText().toString();
            String password = extPwd.getText().toString();

            if (TextUtils.isEmpty(code)) {
                ToastUtils.showToast("请输入验证码");
            } else if (TextUtils.isEmpty(password)) {
                ToastUtils.showToast("请输入密码");
            } else if (password.length() < 6) {
                ToastUtils.showToast(R.string.user_pwd_length);
            } else {
                FindPasswordProtocol findPasswordProtocol = new FindPasswordProtocol(new FindPasswordProtocol.Callback() {
                    @Override
                    public void success(UserInfoData object) {
                        ToastUtils.showToast("密码设置成功，请重新登录。");
                        SkipHelpUtils.go2ReLogin(mContext);
                        finish();
                    }

                    @Override
                    public void fail(int errorCode, String msg, ProtocolErrorType type) {
                        ToastUtils.showToast(msg);
                    }
                });

                // The phone sent is GlobalUser's, the same value shown in txtPhone and given to
                // the captcha widget.
                findPasswordProtocol.setParam(GlobalUser.getPhone(), password, code);
                findPasswordProtocol.execute();
            }
        }
    }

}
