package com.ixvitor.utils.appupdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用市场: the known markets, which are installed, and this app's page in one
 */
public class AppMarketUtils {

    private static final String XIAOMI = "com.xiaomi.market";
    private static final String HUAWEI = "com.huawei.appmarket";
    private static final String OPPO = "com.oppo.market";
    private static final String VIVO = "com.bbk.appstore";
    private static final String TENCENT = "com.tencent.android.qqdownloader";
    private static final String QIHOO = "com.qihoo.appstore";
    private static final String BAIDU = "com.baidu.appsearch";
    /**
     * Fixed order used by getFilterInstallMarkets; a market missing from this array is never
     * returned by it, even when installed.
     */
    private static final String[] MARKETS = {XIAOMI, HUAWEI, OPPO, VIVO, TENCENT, QIHOO, BAIDU};

    /**
     * Packages of the installed apps that open market:// links
     */
    public static ArrayList<String> getInstalledMarketPkgs(Context context) {
        ArrayList<String> pkgs = new ArrayList<>();
        // Only which activities can handle a market details link matters here; the id in the link
        // is this app's own package.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : infos) {
            // One market can offer several matching activities, so packages are de-duplicated; the
            // order follows the query result.
            if (!pkgs.contains(info.activityInfo.packageName)) {
                pkgs.add(info.activityInfo.packageName);
            }
        }
        return pkgs;
    }

    /**
     * The known markets among pkgs, as app infos (in the order of MARKETS)
     */
    public static ArrayList<AppUtils.AppInfo> getFilterInstallMarkets(Context context, ArrayList<String> pkgs) {
        ArrayList<AppUtils.AppInfo> appInfos = new ArrayList<>();
        for (String market : MARKETS) {
            // A null pkgs yields an empty list rather than an exception. Example: pkgs
            // [com.tencent.android.qqdownloader, com.xiaomi.market] gives Xiaomi first, then
            // Tencent, because the loop walks MARKETS, not pkgs.
            if (pkgs != null && pkgs.contains(market)) {
                AppUtils.AppInfo info = AppUtils.getAppInfo(market);
                // A null app info is skipped, so the result can be shorter than the number of
                // matches.
                if (info != null) {
                    appInfos.add(info);
                }
            }
        }
        return appInfos;
    }

    /**
     * 打开应用市场的 appPkg 详情页; marketPkg empty = let the system choose
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        // setPackage restricts resolution to that market; if it has no matching activity,
        // startActivity throws ActivityNotFoundException.
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        // NEW_TASK lets the call work from a non-Activity context such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isInstallMarketXiaomi() {
        return AppUtils.isAppInstalled(XIAOMI);
    }

    public static boolean isInstallMarketHAUWEI() {
        return AppUtils.isAppInstalled(HUAWEI);
    }

    public static boolean isInstallMarketOPPO() {
        return AppUtils.isAppInstalled(OPPO);
    }

    public static boolean isInstallMarketVIVO() {
        return AppUtils.isAppInstalled(VIVO);
    }

    public static boolean isInstallMarketTencent() {
        return AppUtils.isAppInstalled(TENCENT);
    }

    public static boolean isInstallMarket360() {
        return AppUtils.isAppInstalled(QIHOO);
    }

    public static boolean isInstallMarketBAIDU() {
        return AppUtils.isAppInstalled(BAIDU);
    }
}
