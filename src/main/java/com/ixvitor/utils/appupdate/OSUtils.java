/*
 * Detects the phone maker by comparing Build.MANUFACTURER case-insensitively with fixed names;
 * EMUI counts both Huawei and Honor devices.
 */
package com.ixvitor.utils.appupdate;

import android.os.Build;

/**
 * 手机厂商的系统 (by Build.MANUFACTURER)
 */
public class OSUtils {

    public static boolean isMiui() {
        return is("Xiaomi");
    }

    public static boolean isEmui() {
        return is("HUAWEI") || is("HONOR");
    }

    public static boolean isOppo() {
        return is("OPPO");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    private static boolean is(String manufacturer) {
        return manufacturer.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
