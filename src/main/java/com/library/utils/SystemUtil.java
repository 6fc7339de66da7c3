/*
 * Gathers device, package and network facts for callers that want a plain value instead of an
 * exception. The package-based getters share getPackageInfo, which turns any lookup failure into
 * null, and each caller maps that to 0 or an empty string. The identifier getters wrap their
 * system-service calls in catch blocks and fall back to an empty string. The keyboard method only
 * forwards to InputMethodManagerUtils.
 */
package com.library.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备与系统信息. Values that cannot be read come back as "" (or 0), never as an exception.
 */
public class SystemUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The IMEI when the phone state permission allows it, else ANDROID_ID, else "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getDeviceId can throw a SecurityException without the phone state permission;
                // the catch leaves id null.
                id = tm.getDeviceId();
            }
        } catch (Exception e) {
            // no permission, or not allowed for apps (Android 10+)
        }
        // isEmpty covers both a null and an empty id, so either one falls back to ANDROID_ID.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Settings.Secure.getString may return null, which becomes "".
        return id == null ? "" : id;
    }

    /**
     * The Wi-Fi MAC as reported by the system (a fixed placeholder since 6.0), or "".
     */
    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        try {
            // The Wi-Fi service is taken from the application context; the catch also covers a
            // missing permission.
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * versionCode, or 0 when unreadable.
     */
    public static int getVesion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * versionName, or "" when unreadable.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // versionName may be absent from the manifest, hence its own null check.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The application meta-data UMENG_CHANNEL, or "" when absent.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all.
            if (info.metaData != null) {
                // Bundle.get returns the raw value, so a numeric channel value is turned into text
                // by toString.
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    return channel.toString();
                }
            }
        } catch (Exception e) {
            // fall through
        }
        return "";
    }

    public static boolean isNetworkConected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Null when no network is active; isConnected then requires a usable connection, not one
        // that is still connecting.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup succeeds matters; flag 0 asks for no extra package data.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void hideSoftInput(Activity activity) {
        InputMethodManagerUtils.hideSoftInput(activity);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Any failure, not only NameNotFoundException, becomes null for the callers to map.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
