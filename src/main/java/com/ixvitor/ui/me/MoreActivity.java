/*
 * Runs the "更多" settings screen: it shows the logout button only for a logged-in user, shows the
 * installed version name, and checks for updates when the screen opens and when the update row is
 * tapped. loadUpdate handles both checks, and its tipsMsg argument decides whether the user is
 * told about a no-update or failed result. The check on open passes an empty string and stays
 * silent; a tapped check passes a message. Once a newer build is found, the update row is restyled
 * and its click listener is replaced. Logout sends the server request, then clears local state at
 * once without waiting for a reply.
 */
package com.ixvitor.ui.me;

import alsj.com.EhomeCompany.R;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.SoftwareApp;
import com.ixvitor.bean.SoftwareAppData;
import com.ixvitor.protocol.softwareApp.CheckAppConsumerUpdate;
import com.ixvitor.protocol.user.UserLoginOutProtocol;
import com.ixvitor.utils.DialogUtils;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.SkipHelpUtils;
import com.ixvitor.utils.SystemConfigUtils;
import com.ixvitor.utils.UpdateUtils;
import com.library.login.LoginEvent;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.SystemUtil;
import com.library.utils.ToastUtils;

import io.rong.imkit.RongIM;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Function:更多
 */
public class MoreActivity extends BaseUIActivity {
    @ViewInject(R.id.btn_logout)
    Button btnLogout;
    @ViewInject(R.id.txt_update)
    TextView txtUpdate;
    @ViewInject(R.id.txt_vision)
    TextView txtVision;

    public int getResource() {
        return R.layout.activity_more;
    }

    @Override
    public void initActivity() {
        setPaddingView(false);
        showActionBar();
        setTitle("更多");

         //退出登录按钮
        if (GlobalUser.isLogin())
            btnLogout.setVisibility(View.VISIBLE);
        else btnLogout.setVisibility(View.GONE);

        //版本信息
        txtVision.setText("版本信息(v" + SystemUtil.getVersionName(getActivity()) + ")");
        //检查更新
        txtUpdate.setText("检查更新");
        // An empty message makes this first check silent: a no-update result or a failure shows
        // nothing, and only a newer build changes the screen.
        loadUpdate("");
    }

    /**
     * 点击事件
     */
    @Event(type = View.OnClickListener.class, value = {
            R.id.txt_feedback,
            R.id.txt_update,
            R.id.txt_grade,
            R.id.txt_protocol,
            R.id.txt_about,
            R.id.txt_private,
            R.id.txt_manual,
            R.id.btn_logout})
    private void onClick(View view) {
        // Each case maps one clickable row to its action; the four document rows differ only in
        // the two keys passed to go2Agreement.
        switch (view.getId()) {
            case R.id.txt_feedback://反馈
                Intent intent = new Intent(this, FeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.txt_update://版本更新
                // Tapping re-runs the check with update_nonew as its message, which is shown when
                // the server reports no newer build.
                loadUpdate(getString(R.string.update_nonew));
                break;
            case R.id.txt_grade://评分
                DialogUtils.showAppScore(this);
                break;
            case R.id.txt_protocol://用户协议
                SystemConfigUtils.go2Agreement(this, "user", "agreement");
                break;
            case R.id.txt_about://关于我们
                SystemConfigUtils.go2Agreement(this, "common", "aboutUs");
                break;
            case R.id.txt_private://隐私政策
                SystemConfigUtils.go2Agreement(this, "common", "privacy");
                break;
            case R.id.txt_manual://使用说明
                SystemConfigUtils.go2Agreement(this, "common", "service");
                break;
            case R.id.btn_logout://退出登录
                // Logout runs only after the user confirms in the bottom dialog; dismissing the
                // dialog leaves the session as it is.
                DialogUtils.showBottomAlertDialog(this, getString(R.string.alert_logout), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logoutProtocol();
                    }
                });
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logoutProtocol() {
        // Both callbacks are empty, so the server's answer is ignored and the local logout below
        // goes ahead whether the request succeeds or fails.
        UserLoginOutProtocol loginOutProtocol = new UserLoginOutProtocol(new UserLoginOutProtocol.Callback() {
            @Override
            public void success(HashMap object) {
            }

            @Override
            public void fail(int code, String msg, ProtocolErrorType type) {
            }
        });
        loginOutProtocol.execute();

        // Called straight after execute rather than from success, so the user is logged out
        // locally even when the request never completes.
        logout();
    }

    /**
     * 退出登录
     */
    private void logout() {
        // The logout event is posted while the stored user still exists; then the user and the
        // RongIM session are cleared, and go2Main runs before finish so the main screen is started
        // from this activity.
        EventBus.getDefault().post(new LoginEvent(4));
        GlobalUser.cleanUser();
        RongIM.getInstance().logout();
        ToastUtils.showToast(R.string.logout_success);
        SkipHelpUtils.go2Main(this);
        finish();
    }


    /**
     * 版本信息
     */
    private void loadUpdate(final String tipsMsg) {
        CheckAppConsumerUpdate checkAppConsumerUpdate = new CheckAppConsumerUpdate(new CheckAppConsumerUpdate.Callback() {
            @Override
            public void success(SoftwareAppData object) {
                if (object.getSoftwareApp() != null) {
                    final SoftwareApp app = object.getSoftwareApp();
                    // Compares integer build numbers, not version names: a server build of 25
                    // against a local 24 offers the update, while an equal or lower build falls
                    // through to the tipsMsg toast.
                    if (app.getBuild() > SystemUtil.getVesion(context)) {//版本大于本地，确定是否更新
                        txtVision.setText(Html.fromHtml("发现新版本(<font color='#CC2828'>v" + app.getVersion() + "</font>)"));
                        txtUpdate.setText("立即更新");
                        txtUpdate.setTextColor(getResources().getColor(R.color.app_red));
                        txtUpdate.setBackgroundResource(R.drawable.border_cc2828_white);
                        // This replaces the @Event click handling on txtUpdate, so from now on a
                        // tap opens the update dialog instead of running loadUpdate again.
                        txtUpdate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UpdateUtils.showDialog(getActivity(), app,null);
                            }
                        });
                    } else if (!TextUtils.isEmpty(tipsMsg)) {
                        ToastUtils.showToast(tipsMsg);
                    }
                } else if (!TextUtils.isEmpty(tipsMsg)) {
                    ToastUtils.showToast(tipsMsg);
                }
            }

            @Override
            public void fail(int errCode, String errMsg, ProtocolErrorType failType) {
                // Errors are shown only for a tapped check (non-empty tipsMsg) that also got a
                // non-empty message, so the check on open never toasts a failure.
                if (!TextUtils.isEmpty(tipsMsg) && !TextUtils.isEmpty(errMsg))
                    ToastUtils.showToast(errMsg);
            }
        });
        checkAppConsumerUpdate.execute();
    }
}
