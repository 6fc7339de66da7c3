/*
 * Builds the map of device and app details that both request bases attach under the "client" key
 * of every request body. It is rebuilt on each call, so the values reflect the device at request
 * time.
 */
package com.ixvitor.protocol;

import android.os.Build;

import com.ixvitor.base.ALSJAppliction;
import com.library.utils.SystemUtil;

import java.util.HashMap;

/**
 * 客户端公共参数
 */
public class ClientSystemParam {


    public static HashMap<String, String> getClientParams() {
        HashMap<String, String> client = new HashMap<>();
        client.put("caller", "");
        client.put("deviceId", SystemUtil.getImei(ALSJAppliction.getContext()));
        client.put("pf", "android");
        // Four fields joined by '|': brand, model, OS release and MAC address.
        client.put("ua", Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE + "|" + SystemUtil.getMacAddress(ALSJAppliction.getContext()));
        client.put("vCode", String.valueOf(SystemUtil.getVesion(ALSJAppliction.getContext())));
        client.put("vName", String.valueOf(SystemUtil.getVersionName(ALSJAppliction.getContext())));
        client.put("channel", SystemUtil.getChannel(ALSJAppliction.getContext()));
        return client;
    }


}
