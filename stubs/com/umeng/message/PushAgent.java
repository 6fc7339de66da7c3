// Stand-in for the Umeng push SDK (com.umeng.message): no push service; registration and aliases
// are answered at once, and clickNotification stands for the user tapping a notification.
package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private UmengNotificationClickHandler clickHandler;
    private String deviceToken;

    private PushAgent(Context context) {
        this.context = context;
    }

    /** One agent per application (a new application, as in each test, gets a fresh one). */
    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) instance = new PushAgent(app);
        return instance;
    }

    public void onAppStart() {
    }

    public void register(IUmengRegisterCallback callback) {
        if (deviceToken == null) deviceToken = UUID.randomUUID().toString().replace("-", "");
        if (callback != null) callback.onSuccess(deviceToken);
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        if (callback != null) callback.onMessage(true, "alias added");
    }

    public void deleteAlias(String alias, String type, UTrack.ICallBack callback) {
        if (callback != null) callback.onMessage(true, "alias deleted");
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** Stand-in hook: the user taps a notification carrying msg. */
    public void clickNotification(UMessage msg) {
        UmengNotificationClickHandler handler = clickHandler != null ? clickHandler : new UmengNotificationClickHandler();
        if (!TextUtils.isEmpty(msg.custom)) {
            handler.dealWithCustomAction(context, msg);
        } else {
            handler.launchApp(context, msg);
        }
    }
}
