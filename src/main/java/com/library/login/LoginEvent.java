package com.library.login;

/**
 * 登录状态事件 (EventBus). BaseActivity turns what into a hook: 1 onLoginSuccess, 2 onLoginFail,
 * 3 onLogoutOffline (kicked off by another device), 4 onLogout (token expired or logged out).
 */
public class LoginEvent {

    public static final int LOGIN_SUCCESS = 1;
    public static final int LOGIN_FAIL = 2;
    public static final int LOGOUT_OFFLINE = 3;
    public static final int LOGOUT = 4;

    public int what;
    /**
     * Set by a background login; null when the poster has none.
     */
    public Boolean isBackground;

    public LoginEvent(int what) {
        this.what = what;
    }

    public LoginEvent(int what, Boolean isBackground) {
        this.what = what;
        this.isBackground = isBackground;
    }
}
