// Stand-in for the Baidu map SDK (com.baidu.mapapi.utils.route): there is no map app to hand routes to.
package com.baidu.mapapi.utils.route;

import android.content.ActivityNotFoundException;
import android.content.Context;

public class BaiduMapRoutePlan {
    public static void openBaiduMapTransitRoute(RouteParaOption option, Context context) {
        throw new ActivityNotFoundException("no Baidu map app installed");
    }
}
