package com.library.utils;

import android.content.Context;

/**
 * 获取应用版本
 */
public class GetAppVersion {

    /**
     * The manifest versionName, or "" when it cannot be read.
     */
    public static String getAppVersionName(Context context) {
        return SystemUtil.getVersionName(context);
    }
}
