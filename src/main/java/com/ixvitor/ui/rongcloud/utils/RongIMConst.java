/*
 * Holds RongCloud constants, including the customer-service id that is picked once, at class load,
 * from the debug or release value according to HttpConst.debug.
 */
package com.ixvitor.ui.rongcloud.utils;

import com.ixvitor.common.HttpConst;

public class RongIMConst {

    //融云appkey
    public static final String RCIM_APP_KEY = "YOUR_RONGCLOUD_APP_KEY";
    private static String getRcimCustomerId(){
        String ddd;
        // Evaluated once, when RCIM_CUSTOMER_ID is initialised, so changing HttpConst.debug later
        // does not change the id.
        ddd = HttpConst.debug ? RCIM_CUSTOMER_ID_DEBUG : RCIM_CUSTOMER_ID_RELEASE;
        return ddd;
    }
    public static final String RCIM_CUSTOMER_ID=getRcimCustomerId();
    //客服固定id
    public final static  String RCIM_CUSTOMER_ID_DEBUG = "YOUR_CUSTOMER_SERVICE_ID_DEBUG";
    public final static  String RCIM_CUSTOMER_ID_RELEASE = "YOUR_CUSTOMER_SERVICE_ID_RELEASE";
}
