package com.library.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.library.R;
import com.library.login.LoginEvent;
import com.library.utils.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Library base screen. It keeps itself in AppManager's stack and on EventBus from onCreate to
 * onDestroy, and turns each LoginEvent into one of the login hooks (see LoginEvent for the codes).
 */
public class BaseActivity extends AppCompatActivity {

    protected Activity context;
    protected Activity mContext;
    /**
     * True from onCreate until onDestroy.
     */
    protected boolean isAlive;
    protected Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        isAlive = true;
        AppManager.getInstance().addActivity(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        isAlive = false;
        mMainHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * 状态栏使用标题栏的颜色(app_red)，内容排在状态栏下面
     */
    public void setPaddingView() {
        setPaddingView(ContextCompat.getColor(this, R.color.app_red));
    }

    /**
     * isWhite: a white status bar with dark icons instead of the title colour.
     */
    public void setPaddingView(boolean isWhite) {
        if (!isWhite) {
            setPaddingView();
            return;
        }
        setPaddingView(Color.WHITE);
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Colours the status bar; the content stays below it.
     */
    public void setPaddingView(int color) {
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Delivered on the main thread; a post from the main thread arrives before post() returns.
     * Every screen hears a login; a logout is handled once, by the newest screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        switch (event.what) {
            case LoginEvent.LOGIN_SUCCESS:
                onLoginSuccess();
                break;
            case LoginEvent.LOGIN_FAIL:
                onLoginFail();
                break;
            case LoginEvent.LOGOUT_OFFLINE:
                if (AppManager.getInstance().currentStartActivity() == this) {
                    onLogoutOffline();
                }
                break;
            case LoginEvent.LOGOUT:
                if (AppManager.getInstance().currentStartActivity() == this) {
                    onLogout();
                }
                break;
            default:
                break;
        }
    }

    public void onLoginSuccess() {
    }

    public void onLoginFail() {
    }

    /**
     * 登录失效或退出登录
     */
    public void onLogout() {
    }

    /**
     * 被挤下线
     */
    public void onLogoutOffline() {
    }
}
