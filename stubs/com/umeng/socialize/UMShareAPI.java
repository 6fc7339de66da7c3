// Stand-in for the Umeng share SDK (com.umeng.socialize): third-party login without network. Login
// completes with made-up credentials unless a test sets authOutcome to CANCEL or ERROR.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    public enum Outcome { COMPLETE, CANCEL, ERROR }

    /** Stand-in setting: how getPlatformInfo ends (stays until changed). */
    public static Outcome authOutcome = Outcome.COMPLETE;
    /** Stand-in setting: the openid a completed login reports (null: a new one each time). */
    public static String openId;

    private static final UMShareAPI instance = new UMShareAPI();
    private static int counter;

    public static UMShareAPI get(Context context) {
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Outcome outcome = authOutcome;
        final int n = ++counter;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (outcome == Outcome.CANCEL) {
                    listener.onCancel(platform, 2);
                } else if (outcome == Outcome.ERROR) {
                    listener.onError(platform, 2, new Exception("authorization failed"));
                } else {
                    Map<String, String> map = new HashMap<>();
                    map.put("accessToken", "token-" + n);
                    map.put("access_token", "token-" + n);
                    map.put("openid", openId != null ? openId : "openid-" + n);
                    map.put("uid", "uid-" + n);
                    map.put("unionid", "uid-" + n);
                    map.put("name", "name-" + n);
                    listener.onComplete(platform, 2, map);
                }
            }
        });
    }

    public void deleteOauth(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 1, null);
            }
        });
    }
}
