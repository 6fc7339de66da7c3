// Stand-in for Umeng analytics (served as com.umeng.umsdk:analytics 8.0.0 + common 2.0.0, whose class
// files carry no stack-map frames and fail the JVM's verifier here): takes the events and pages it is
// told and reports none.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onPageStart(String name) {
    }

    public static void onPageEnd(String name) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
