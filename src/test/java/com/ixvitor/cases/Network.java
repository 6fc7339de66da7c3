/*
 * Switches the shadowed connectivity service between a connected Wi-Fi network and none, for tests
 * that open screens offline and then go back online.
 */
package com.ixvitor.cases;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/** The device's network, switched off and on as a user does. */
final class Network {

    static void set(Context context, boolean on) {
        // Off means no active network at all, not a disconnected one.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
