package com.ixvitor.common;

import alsj.com.EhomeCompany.BuildConfig;

/**
 * Server addresses. They are settings (Java system properties); the defaults point at the
 * stand-in server on this machine.
 */
public class HttpConst {

    public static String MAIN_API_URL = System.getProperty("api.url", "http://localhost:8080/api/");

    /**
     * Base of the coupon service; "listDeduction" is appended to it.
     */
    public static String COUPONVO_URL = System.getProperty("api.coupon.url", MAIN_API_URL + "coupon/");

    /**
     * Base of uploaded files' addresses; the file key is appended to it.
     */
    public static String QINIU_URL = System.getProperty("qiniu.url", "http://localhost:8080/files/");

    /**
     * Qiniu's upload host (host[:port][/path]) the SDK posts uploads to; its zone is fixed to it.
     */
    public static String QINIU_UP_HOST = System.getProperty("qiniu.up.host", "localhost:8080");

    public static boolean debug = BuildConfig.DEBUG;
}
