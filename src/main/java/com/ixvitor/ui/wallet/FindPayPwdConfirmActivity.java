/*
 * Second step of recovering the payment password. It receives the phone number from
 * FindPayPasswordActivity and shows it formatted. It also sets up the resend view with an SMS
 * protocol and starts its countdown at once. submit() then checks a 4-digit code and a 6-digit
 * password entered twice, and sends code, phone and password through
 * RetrievePayPasswordStepTwoProtocol. Success shows an OK dialog and failure toasts the server
 * message.
 */
package com.ixvitor.ui.wallet;

import alsj.com.EhomeCompany.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.protocol.sms.SendCaptchaProtocol;
import com.ixvitor.protocol.wallet.RetrievePayPasswordStepTwoProtocol;
import com.ixvitor.utils.AndroidBug5497Workaround;
import com.ixvitor.utils.MatcherUtils;
import com.ixvitor.utils.WalletDialogUtils;
import com.ixvitor.widget.GetVerificatioCodeTextView;
import com.jungly.gridpasswordview.GridPasswordView;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class FindPayPwdConfirmActivity extends BaseUIActivity {

    @ViewInject(R.id.txt_phone)
    TextView txtPhone;

    @ViewInject(R.id.password_view)
    GridPasswordView gridPasswordView;

    @ViewInject(R.id.txt_resend)
    GetVerificatioCodeTextView codeTextView;

    @ViewInject(R.id.password_view1)
    GridPasswordView passwordInputView1;

    @ViewInject(R.id.password_view2)
    GridPasswordView passwordInputView2;

    @ViewInject(R.id.btn_confirm)
    Button btnConfirm;

    private String phone;

    @Override
    public int getResource() {
        return R.layout.activity_find_paypwd_confirm;
    }

    @Override
    public void initActivity() {
        AndroidBug5497Workaround.assistActivity(this);
        showActionBar();
        setPaddingView();
        setTitle("找回密码");

        // The "phone" extra is put by FindPayPasswordActivity. The raw value is kept for the code
        // view and the step-two request, while only the display uses the formatted form.
        phone = getIntent().getStringExtra("phone");

        // Toggles the masking of the code grid once at start. The two password grids are left in
        // their default mode.
        gridPasswordView.togglePasswordVisibility();

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        // MatcherUtils.regex4phone formats the number for display only.
        txtPhone.setText(MatcherUtils.regex4phone(phone));
        codeTextView.setPhone(phone);

        // The captcha protocol reports back through the code view's own callback, and is handed to
        // the view so that the view can send or resend the code itself.
        SendCaptchaProtocol sendCaptchaProtocol = new SendCaptchaProtocol(codeTextView.getCallback());
        sendCaptchaProtocol.setMsgType("msg-012");
        codeTextView.setProtocol(sendCaptchaProtocol);

        // The countdown starts as soon as the screen opens, before the user taps resend.
        codeTextView.beginCountDown();

    }

    // The checks stop at the first failure: a code of length other than 4, then a first password
    // of length other than 6, then a second of length other than 6, then a mismatch. For example,
    // passwords "123456" and "123465" both pass the length checks but fail the equality check.
    private void submit() {
        String code = gridPasswordView.getPassWord();
        if (code.length() != 4) {
            ToastUtils.showToast("请输入正确的验证码");
        } else {
            String pwd = passwordInputView1.getPassWord();
            if (pwd.length() != 6) {
                ToastUtils.showToast("请输入正确的密码");
            } else {
                String pwd2 = passwordInputView2.getPassWord();
                if (pwd2.length() != 6) {
                    ToastUtils.showToast("请输入正确的密码");
                } else if (!pwd.equals(pwd2)) {
                    ToastUtils.showToast("两次密码输入不一致");
                } else {
                    RetrievePayPasswordStepTwoProtocol retrievePayPasswordStepTwoProtocol = new RetrievePayPasswordStepTwoProtocol(new RetrievePayPasswordStepTwoProtocol.Callback() {
                        @Override
                        public void success(HashMap object) {
                            WalletDialogUtils.showOkDialog(mContext, "支付密码已找回");
                        }

                        @Override
                        public void fail(int errorCode, String msg, ProtocolErrorType type) {
                            ToastUtils.showToast(msg);
                        }
                    });
                    // By this point pwd2 equals pwd, so sending either one is the same.
                    retrievePayPasswordStepTwoProtocol.setParam(code, phone, pwd2);
                    retrievePayPasswordStepTwoProtocol.execute();
                }
            }
        }

    }

}
