/*
 * Reads the running package's versionName from the package manager, passing the checked lookup
 * exception on to the caller.
 */
package com.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 获取应用版本
 */
public class GetAppVersion {

    /**
     * The manifest versionName.
     */
    public static String getAppVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}
