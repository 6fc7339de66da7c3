/*
 * Serialises any object to JSON with one shared Gson instance.
 */
package com.library.http;

import com.google.gson.Gson;

/**
 * Gson 转换
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
