/*
 * Wraps one Baidu LocationClient. The constructor builds the client with the default options,
 * listeners are added to it and removed from it, and start and stop drive it. Fixes go to the
 * listeners registered on the client at that time. The default options are built once and cached.
 */
package com.ixvitor.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位: one LocationClient shared by the app (held by ALSJAppliction).
 */
public class LocationService {

    private LocationClient client;
    private LocationClientOption defaultOption;

    public LocationService(Context context) {
        // The client is created once per service and never replaced, so every call below acts on
        // the same client.
        client = new LocationClient(context);
        client.setLocOption(getDefaultLocationClientOption());
    }

    public void registerListener(BDLocationListener listener) {
        // A null listener is ignored rather than passed to the client.
        if (listener != null) {
            client.registerLocationListener(listener);
        }
    }

    public void unregisterListener(BDLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }

    public void setLocationOption(LocationClientOption option) {
        // A null option keeps the options the client already has.
        if (option != null) {
            client.setLocOption(option);
        }
    }

    /**
     * 默认参数: bd09ll, GPS, 需要地址; scan span 0 = one fix per start
     */
    public LocationClientOption getDefaultLocationClientOption() {
        // Built lazily and cached, so every call returns the same object, and changing it changes
        // what later callers get.
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setOpenGps(true);
            defaultOption.setCoorType("bd09ll");
            defaultOption.setIsNeedAddress(true);
            defaultOption.setIsNeedLocationDescribe(true);
            defaultOption.setScanSpan(0);
        }
        return defaultOption;
    }

    /**
     * 当前使用的参数
     */
    public LocationClientOption getOption() {
        // This is the client's current option set, which differs from the default after
        // setLocationOption.
        return client.getLocOption();
    }

    /**
     * Starts, or asks for a new fix when already started.
     */
    public void start() {
        if (client.isStarted()) {
            client.restart();
        } else {
            client.start();
        }
    }

    public void stop() {
        client.stop();
    }
}
