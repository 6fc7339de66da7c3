// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a change of target and/or zoom.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    final LatLng target;  // null: unchanged
    final float zoom;     // NaN: unchanged

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
