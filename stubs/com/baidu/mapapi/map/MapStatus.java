// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): centre and zoom of the map.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;
    public final float zoom;
    /** Screen point of the target: the centre of the MapView. */
    public final Point targetScreen;

    MapStatus(LatLng target, float zoom, Point targetScreen) {
        this.target = target;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
    }

    public static class Builder {
        LatLng target;
        float zoom = Float.NaN; // NaN: keep the current zoom

        public Builder target(LatLng target) { this.target = target; return this; }
        public Builder zoom(float zoom) { this.zoom = zoom; return this; }

        public MapStatus build() {
            return new MapStatus(target, zoom, null);
        }
    }
}
