// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): screen point -> coordinate, linear around
// the status target (256 px tiles, 2^zoom tiles around the world).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        if (point == null || status.target == null) return null;
        double degreesPerPixel = 360.0 / (256.0 * Math.pow(2, status.zoom));
        return new LatLng(status.target.latitude - (point.y - status.targetScreen.y) * degreesPerPixel,
                status.target.longitude + (point.x - status.targetScreen.x) * degreesPerPixel);
    }
}
