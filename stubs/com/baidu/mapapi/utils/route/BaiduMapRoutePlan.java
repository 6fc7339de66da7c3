// Stand-in for the Baidu map SDK (com.baidu.mapapi.utils.route): hands the route to the Baidu Map app
// by intent; without that app installed there is nothing to hand it to, and it throws.
package com.baidu.mapapi.utils.route;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class BaiduMapRoutePlan {
    static final String MAP_APP = "com.baidu.BaiduMap";

    public static void openBaiduMapTransitRoute(RouteParaOption option, Context context) {
        try {
            context.getPackageManager().getPackageInfo(MAP_APP, 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new ActivityNotFoundException("no Baidu map app installed");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin="
                + option.startPoint.latitude + "," + option.startPoint.longitude + "&destination="
                + option.endPoint.latitude + "," + option.endPoint.longitude + "&mode=transit"));
        intent.setPackage(MAP_APP);
        context.startActivity(intent);
    }
}
