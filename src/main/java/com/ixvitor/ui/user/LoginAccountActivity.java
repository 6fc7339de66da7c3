/*
 * Password login screen. initIntent reads an optional phone to prefill plus the relogin and
 * isOffline flags, and shows a toast right away when isOffline is set. The login button calls
 * toLogin only when both fields have text; toLogin then rejects passwords shorter than 6
 * characters before handing phone and password to GlobalUser.login. A successful login comes back
 * through the onLoginSuccess override, which hides progress and returns RESULT_OK. The toolbar
 * back arrow and the hardware back key both go through goBack.
 */
package com.ixvitor.ui.user;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.ViewHelpUtils;
import com.ixvitor.widget.XEditText;
import com.library.utils.ToastUtils;
import com.library.widget.ClearEditText;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LoginAccountActivity extends BaseUIActivity {

    @ViewInject(R.id.ext_phone)
    XEditText extPhone;
    @ViewInject(R.id.ext_password)
    ClearEditText extPwd;
    @ViewInject(R.id.btn_login)
    Button btnLogin;
    @ViewInject(R.id.txt_alsj_protocol)
    TextView txtAlsjProtocol;

    private boolean isRelogin = false;
    private boolean isOffline = false;

    /**
     * Replaced in initIntent; getStringExtra yields null when the extra is absent, which the
     * TextUtils.isEmpty check in initActivity covers.
     */
    private String phone = "";

    @Override
    public void initIntent() {
        super.initIntent();
        phone = getIntent().getStringExtra("phone");
        isRelogin = getIntent().getBooleanExtra("relogin", false);
        isOffline = getIntent().getBooleanExtra("isOffline", false);
        if (isOffline) {
            ToastUtils.showToast(R.string.logout_onffline);
        }
    }

    @Override
    public int getResource() {
        return R.layout.activity_account_login;
    }

    @Override
    public void initActivity() {
        showActionBar();
        setPaddingView(false);
        setTitle("账号密码登录");


        if (!TextUtils.isEmpty(phone)) {
            extPhone.setText(phone);
            // Puts the cursor after the prefilled number, e.g. index 11 for an 11-digit phone.
            extPhone.setSelection(phone.length());
        }

        getToolBarDelegate().setToolbarBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        //登录
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is checked on its separator-free text and the password on raw text;
                // both must be non-empty before toLogin runs.
                if (TextUtils.isEmpty(extPwd.getText()) || TextUtils.isEmpty(extPhone.getNonSeparatorText())) {
                } else {
                    toLogin();
                }

            }
        });

        ViewHelpUtils.inquireAboutProtocol(txtAlsjProtocol);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.txt_findpwd, R.id.txt_register})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_findpwd:
                // Both links open RegisterActivity; the type constant selects password recovery or
                // sign-up.
                SkipHelpUtils.go2Register(this, RegisterActivity.TYPE_FINDPWD);
                break;
            case R.id.txt_register:
                SkipHelpUtils.go2Register(this, RegisterActivity.TYPE_REGISTER);
                break;
        }
    }

    /**
     * 登录请求
     */
    private void toLogin() {

        // Length counts raw characters, so "12345" is rejected and "123456" passes.
        if (extPwd.getText().length() < 6) {
            ToastUtils.showToast(R.string.user_pwd_length);
            return;
        }


        GlobalUser.login(extPhone.getNonSeparatorText(), extPwd.getText().toString(), false);


    }

    /**
     * 更新登录成功事件
     */
    @Override
    public void onLoginSuccess() {
        hideProgress();
        // RESULT_OK tells a caller that started this screen for a result that login completed.
        setResult(Activity.RESULT_OK);
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (true is returned) so goBack alone decides how to leave; all
        // other keys go to the superclass.
        boolean isReturn = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack();
            isReturn = true;
        } else {
            isReturn = super.onKeyDown(keyCode, event);
        }
        return isReturn;
    }

    private void goBack() {
        // In relogin mode the user is sent to the main screen instead of just finishing.
        if (isRelogin) {
            SkipHelpUtils.go2Main(this);
        } else {
            finish();
        }
    }
}
