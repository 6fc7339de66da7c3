package com.library.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限. Requests go through Activity.requestPermissions, so the codes reach the activity's
 * onRequestPermissionsResult unchanged: 10000002 storage, 10000006 call phone, 10000007 location.
 */
public class PermissionUtils {

    private static final int REQUEST_WRITE_SDCARD = 10000002;
    private static final int REQUEST_CALL_PHONE = 10000006;
    private static final int REQUEST_LOCATION = 10000007;

    /**
     * Asks for storage access when it is missing.
     */
    public static void isWriteSdcard(Activity activity) {
        check(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_SDCARD);
    }

    /**
     * Only checks, never asks.
     */
    public static boolean isLocation(Activity activity) {
        return granted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(activity, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * True when location is granted; otherwise asks for it and returns false.
     */
    public static boolean isLocationState(Activity activity) {
        if (isLocation(activity)) {
            return true;
        }
        request(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION);
        return false;
    }

    /**
     * True when calling is granted; otherwise asks for it and returns false.
     */
    public static boolean isCallPhone(Activity activity) {
        return check(activity, Manifest.permission.CALL_PHONE, REQUEST_CALL_PHONE);
    }

    private static boolean check(Activity activity, String permission, int requestCode) {
        if (granted(activity, permission)) {
            return true;
        }
        request(activity, new String[]{permission}, requestCode);
        return false;
    }

    private static boolean granted(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static void request(Activity activity, String[] permissions, int requestCode) {
        // Below 6.0 everything is granted at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
