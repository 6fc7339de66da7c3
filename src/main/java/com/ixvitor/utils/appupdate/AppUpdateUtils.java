/*
 * Picks an app-store package name installed on the device so that this app's detail page can be
 * opened in it. getCurrentOSName classifies the ROM through OSUtils. getAvailableMarket tries that
 * ROM's own store first and falls back to getThridMarket, which checks three general stores. test
 * ties these together and launches the chosen store.
 */
package com.ixvitor.utils.appupdate;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;

public class AppUpdateUtils {
    /**
     * 获取当前OS名称
     */
    public static String getCurrentOSName() {

        // Returned unchanged when none of the four checks match. Its uppercase spelling differs
        // from the lowercase "unknow" that getThridMarket returns.
        String rom = "UNKNOW";

        // The checks run in this order and the first match wins.
        if (OSUtils.isMiui()) {
            rom = "MIUI";
        } else if (OSUtils.isEmui()) {
            rom = "EMUI";
        } else if (OSUtils.isOppo()) {
            rom = "OPPO";
        } else if (OSUtils.isVivo()) {
            rom = "VIVO";
        }

        return rom;
    }

    /**
     * 获取当前手机可用安装
     */
    public static String getAvailableMarket() {
        String market = null;
        String osName = AppUpdateUtils.getCurrentOSName();
        // A recognised ROM whose own store is not installed leaves market null, so it falls
        // through to the third-party check below.
        if (osName.equals("UNKNOW")) {
            market = getThridMarket();
        } else if (osName.equals("MIUI")) {
            //小米应用市场
            if (AppMarketUtils.isInstallMarketXiaomi()) {
                market = "com.xiaomi.market";
            }
        } else if (osName.equals("EMUI")) {
            //华为应用市场
            if (AppMarketUtils.isInstallMarketHAUWEI()) {
                market = "com.huawei.appmarket";
            }
        } else if (osName.equals("OPPO")) {
            //OPPO应用市场
            if (AppMarketUtils.isInstallMarketOPPO()) {
                market = "com.oppo.market";
            }
        } else if (osName.equals("VIVO")) {
            //VIVO应用市场
            if (AppMarketUtils.isInstallMarketVIVO()) {
                market = "com.bbk.appstore";
            }
        }

        if (market == null) {
            market = getThridMarket();
        }
        return market;
    }

    public static String getThridMarket() {
        // Lowercase sentinel returned when none of the three stores is installed; test compares
        // against this exact string.
        String market = "unknow";
        if (AppMarketUtils.isInstallMarketTencent()) {
            //腾讯应用宝
            market = "com.tencent.android.qqdownloader";
        } else if (AppMarketUtils.isInstallMarket360()) {
            // 360安全卫士下载
            market = "com.qihoo.appstore";
        } else if (AppMarketUtils.isInstallMarketBAIDU()) {    //百度手机助手
            market = "com.baidu.appsearch";
        }
        return market;
    }

    public static void test(Context context) {
        String marketName = getAvailableMarket();
        // Nothing is launched when no store was found.
        if (!marketName.equals("unknow")) {
            AppMarketUtils.launchAppDetail(context, AppUtils.getAppPackageName(), marketName);
        }
    }
}
