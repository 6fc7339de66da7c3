// Stand-in for Umeng analytics (served as com.umeng.umsdk:analytics 8.0.0 + common 2.0.0, whose class
// files carry no stack-map frames and fail the JVM's verifier here): keeps the events and pages it is told.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private static final Map<String, Map<String, String>> attributes = Collections.synchronizedMap(new HashMap<String, Map<String, String>>());
    private static volatile String page;

    public static void onEvent(Context context, String eventId, String label) {
        events.add(eventId);
        Map<String, String> map = new HashMap<>();
        map.put("label", label);
        attributes.put(eventId, map);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        events.add(eventId);
        attributes.put(eventId, map == null ? new HashMap<String, String>() : new HashMap<>(map));
    }

    public static void onPageStart(String name) {
        page = name;
    }

    public static void onPageEnd(String name) {
        if (name != null && name.equals(page)) {
            page = null;
        }
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** The event ids reported so far, oldest first. */
    public static List<String> getEvents() {
        return new ArrayList<>(events);
    }

    /** The attributes of the last event with this id. */
    public static Map<String, String> getAttributes(String eventId) {
        return attributes.get(eventId);
    }

    /** The page started and not yet ended. */
    public static String getPage() {
        return page;
    }
}
