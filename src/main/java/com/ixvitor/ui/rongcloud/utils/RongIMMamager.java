package com.ixvitor.ui.rongcloud.utils;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.ixvitor.base.ALSJAppliction;
import com.ixvitor.ui.rongcloud.adapter.ConversationListAdapterEx;
import com.ixvitor.utils.GlobalUser;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongIMMamager {
    public static void connectRongIM(Context context) {
        // Skips the connect call when the status is already CONNECTED, so this can be called
        // repeatedly.
        if (!RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            String curProcessName = ALSJAppliction.getCurProcessName(context.getApplicationContext());
            String packageName = context.getApplicationInfo().packageName;
            // 只在主进程中连接
            if (packageName.equals(curProcessName)) {
                // The callbacks only log, so a bad token or an error leaves the app disconnected
                // without notifying other code.
                RongIM.connect(GlobalUser.getRcloudToken(), new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        Log.d("RongIMMamager", "--onTokenIncorrect");
                    }

                    @Override
                    public void onSuccess(String s) {
                        Log.d("RongIMMamager", "--onSuccess" + s);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        Log.d("RongIMMamager", "--onError" + errorCode.getMessage());
                    }
                });
            }
        }
    }

    public static void setPrivteUri(ConversationListFragment listFragment) {
        listFragment.setAdapter(new ConversationListAdapterEx(RongContext.getInstance()));
        Uri uri = Uri.parse("rong://" + ALSJAppliction.getContext().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "true")
                .build();
        listFragment.setUri(uri);
    }

    public static void setNoticeUri(ConversationListFragment listFragment) {
        // Same adapter as setPrivteUri, but the URI lists only the system conversation type.
        listFragment.setAdapter(new ConversationListAdapterEx(RongContext.getInstance()));
        Uri uri = Uri.parse("rong://" + ALSJAppliction.getContext().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
                .build();
        listFragment.setUri(uri);
    }
}
