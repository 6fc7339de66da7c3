/*
 * Phone-and-captcha login screen with a WeChat shortcut. initIntent reads fromType, relogin and
 * isOffline. initActivity attaches the keyboard layout helper, converts the top paddings, binds
 * the captcha widget to GetLoginCaptchaProtocol and feeds it the typed phone, then wires the
 * login, WeChat and close controls and pads the footer. KeyboardEvent messages from the EventBus
 * switch artwork, background, padding, footer visibility and the login button between keyboard-up
 * and keyboard-down states. goBack notifies the originating page with a LoginFromEvent and then
 * either opens the main screen or finishes, while a successful login arrives through
 * onLoginSuccess.
 */
package com.ixvitor.ui.user;

import alsj.com.EhomeCompany.R;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.event.KeyboardEvent;
import com.ixvitor.event.LoginFromEvent;
import com.ixvitor.protocol.user.GetLoginCaptchaProtocol;
import com.ixvitor.utils.AndroidBug5497Workaround;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.ViewHelpUtils;
import com.ixvitor.utils.WeChatUtils;
import com.ixvitor.widget.GetVerificatioCodeTextView;
import com.ixvitor.widget.XEditText;
import com.blankj.utilcode.util.BarUtils;
import com.library.utils.Dp2PxUtil;
import com.library.utils.ToastUtils;
import com.library.widget.ClearEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class LoginPhoneActivity extends BaseUIActivity {

    @ViewInject(R.id.rlyt_bg)
    RelativeLayout llytBg;
    @ViewInject(R.id.imgv_close)
    ImageView imgvClose;
    @ViewInject(R.id.imgv_top)
    ImageView imgvTop;

    @ViewInject(R.id.llyt_info)
    LinearLayout llytInfo;

    @ViewInject(R.id.ext_phone)
    XEditText extPhone;
    @ViewInject(R.id.txt_code)
    GetVerificatioCodeTextView txtCode;
    @ViewInject(R.id.ext_code)
    ClearEditText extCode;
    @ViewInject(R.id.btn_login)
    Button btnLogin;

    @ViewInject(R.id.llyt_bottom)
    LinearLayout llytBottom;
    @ViewInject(R.id.iv_weixin_login)
    ImageView ivWeixinLogin;
    @ViewInject(R.id.txt_alsj_protocol)
    TextView txtAlsjProtocol;


    //获取键盘弹起时的  距离顶部的距离
    private int pressPaddingTop = 0;
    /**
     * Padding for the keyboard-hidden state; both paddings are converted from 220 dp in
     * initActivity, so the info block keeps the same top offset in either state.
     */
    private int norPaddingTop = 0;

    /**
     * The default 0 matches neither PAGE_FROM_ME nor PAGE_FROM_MSG, so goBack then posts no event.
     */
    private int fromType = 0;//登录，从哪个页面进来

    private boolean isRelogin = false;//是否重新登录
    private boolean isOffline = false;//是否已被下线

    @Override
    public void initIntent() {
        super.initIntent();
        fromType = getIntent().getIntExtra("fromType", 0);
        isRelogin = getIntent().getBooleanExtra("relogin", false);
        isOffline = getIntent().getBooleanExtra("isOffline", false);
        if (isOffline) {
            ToastUtils.showToast(R.string.logout_onffline);
        }
    }

    @Override
    public int getResource() {
        return R.layout.activity_phone_login;
    }

    @Override
    public void initActivity() {

        AndroidBug5497Workaround.assistActivity(this);
        // Conversion depends on screen density, e.g. 220 dp becomes 440 px at density 2.0.
        pressPaddingTop = Dp2PxUtil.dip2px(context, 220);
        norPaddingTop = Dp2PxUtil.dip2px(context, 220);

        // The login-specific captcha request gets the widget's own callback, so the widget
        // receives the response directly.
        txtCode.setProtocol(new GetLoginCaptchaProtocol(txtCode.getCallback()));
        extPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Strips separators so the captcha request targets the plain digits.
                txtCode.setPhone(extPhone.getNonSeparatorText());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        extCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Runs only on code-field edits, so typing the phone alone leaves the button state
                // unchanged; the phone test uses the raw text, separators included.
                if (TextUtils.isEmpty(extPhone.getText()) || TextUtils.isEmpty(extCode.getText())) {
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the code is checked here; the phone is sent separator-free and its format
                // is not validated before GlobalUser.captchaLogin.
                if (TextUtils.isEmpty(extCode.getText())) {
                    ToastUtils.showToast("请输入验证码");
                } else {
                    GlobalUser.captchaLogin(extPhone.getNonSeparatorText(), extCode.getText().toString());
                }
            }
        });

        ivWeixinLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeChatUtils weChatUtils = WeChatUtils.getInstance();
                // WeChat login starts only if the app is installed; otherwise a toast is shown.
                if (weChatUtils.isWeixinAvilible(LoginPhoneActivity.this)) {
                    weChatUtils.wechatLogin(LoginPhoneActivity.this, new WeChatUtils.WeChatCallback() {

                        @Override
                        public void onComplete(String accessToken, String openId) {
                            // The WeChat token and openId go to GlobalUser.loginByWeChat with this
                            // activity as context.
                            GlobalUser.loginByWeChat(LoginPhoneActivity.this, accessToken, openId);
                        }

                        @Override
                        public void onError() {
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.showToast("取消微信登录");
                        }
                    });
                } else {
                    ToastUtils.showToast("未安装微信!");
                }
            }
        });

        imgvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        // Footer bottom padding is the navigation bar height plus 30 dp, e.g. 96 px + 60 px at
        // density 2.0 = 156 px, keeping the footer above the bar.
        int bottomPadding = BarUtils.getNavBarHeight() + Dp2PxUtil.dip2px(context, 30);
        llytBottom.setPadding(0, 0, 0, bottomPadding);

        ViewHelpUtils.inquireAboutProtocol(txtAlsjProtocol, -1);
    }

    @Event(type = View.OnClickListener.class, value = {R.id.txt_account_login, R.id.txt_register})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_account_login:
                // Passes the raw phone text, separators included, so the account login screen can
                // prefill it.
                SkipHelpUtils.go2LoginAccount(this, extPhone.getText().toString());
                break;
            case R.id.txt_register:
                SkipHelpUtils.go2Register(context, RegisterActivity.TYPE_REGISTER);
                break;
            default:
                break;
        }
    }

    /**
     * 监听键盘弹起
     */
    @Subscribe
    public void onEventMainThread(KeyboardEvent event) {
        // Null events are ignored.
        if (null != event) {
            if (event.isVisible) {
                // Keyboard shown: footer hidden, keyboard-up artwork and background applied, and
                // the login button enabled whatever the fields hold.
                llytBottom.setVisibility(View.GONE);
                imgvTop.setImageResource(R.mipmap.loginin_bg2_top);
                llytBg.setBackgroundColor(Color.parseColor("#f9e6dd"));

                llytInfo.setPadding(0, pressPaddingTop, 0, 0);
                btnLogin.setEnabled(true);
            } else {
                llytBottom.setVisibility(View.VISIBLE);
                imgvTop.setImageResource(R.mipmap.loginin_bg1_top);
                llytBg.setBackgroundColor(Color.parseColor("#a7a7b5"));

                llytInfo.setPadding(0, norPaddingTop, 0, 0);

                // Keyboard hidden: after restoring the normal look, the enabled state is
                // recomputed with the same both-fields rule the code watcher uses.
                if (TextUtils.isEmpty(extPhone.getText()) || TextUtils.isEmpty(extCode.getText())) {
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setEnabled(true);
                }
            }
        }
    }

    /**
     * 更新登录成功事件
     */
    @Override
    public void onLoginSuccess() {
        hideProgress();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isReturn = false;
        // Consumes the back key so goBack can post the origin event before leaving; other keys go
        // to the superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            goBack();
            isReturn = true;
        } else {
            isReturn = super.onKeyDown(keyCode, event);
        }
        return isReturn;
    }

    private void goBack() {
        // Posts a LoginFromEvent carrying 10001 for PAGE_FROM_ME or 10002 for PAGE_FROM_MSG; any
        // other fromType posts nothing before the relogin check.
        switch (fromType) {
            case PAGE_FROM_ME:
                EventBus.getDefault()
                        .post(new LoginFromEvent(10001));
                break;
            case PAGE_FROM_MSG:
                EventBus.getDefault()
                        .post(new LoginFromEvent(10002));
                break;
            default:
                break;
        }
        if (isRelogin) {
            SkipHelpUtils.go2Main(this);
        } else {
            finish();
        }
    }

    /**
     * Values matched against the fromType intent extra in goBack.
     */
    public static final int PAGE_FROM_ME = 1;//登录页面来自我的页面
    public static final int PAGE_FROM_MSG = 2;//登录页面来自消息页面
}
