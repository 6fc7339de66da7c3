// Stand-in for the Baidu location SDK (com.baidu.location): no positioning; each start()/restart()
// hands one fix, taken from the system properties baidu.location.*, to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Options given to setLocOption are stored but never read, so a scan span gives no repeated fixes:
 * each start yields one callback, unlike the real SDK, which keeps locating at that interval.
 */
public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * The context is ignored here, so no positioning service is bound.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        deliver();
    }

    public void restart() {
        started = true;
        deliver();
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void deliver() {
        final BDLocation location = currentFix();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    /** The fix set for this run; without latitude/longitude a failed fix (no position). */
    private static BDLocation currentFix() {
        BDLocation location = new BDLocation();
        String lat = prop("latitude"), lon = prop("longitude");
        if (lat == null || lon == null) return location;
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLatitude(Double.parseDouble(lat));
        location.setLongitude(Double.parseDouble(lon));
        // The accuracy radius is fixed at 30 metres here rather than measured.
        location.setRadius(30f);
        location.setCity(prop("city"));
        location.setCityCode(prop("cityCode"));
        location.setAddrStr(prop("address"));
        return location;
    }

    private static String prop(String name) {
        String v = System.getProperty("baidu.location." + name);
        return v == null || v.trim().isEmpty() ? null : v.trim();
    }
}
