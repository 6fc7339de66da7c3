package com.ixvitor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixvitor.event.NetWorkEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Wi-Fi / connectivity changes (registered by BaseUIActivity): posts NetWorkEvent(1) when
 * connected, NetWorkEvent(0) when not.
 */
public class NetWorkChangReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The sticky state delivered on register is no change
        if (isInitialStickyBroadcast()) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        EventBus.getDefault().post(new NetWorkEvent(connected ? 1 : 0));
    }
}
