// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): draws nothing; keeps the map status, the
// overlays, the my-location data and the listeners set, for the app and tests to read.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.view.MotionEvent;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is rendered: setMapType, setMyLocationEnabled and the configuration setters ignore their
 * arguments, and animateMapStatus jumps at once instead of animating.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private LatLng target = new LatLng(39.915, 116.404); // default centre
    private float zoom = 12;
    private final List<Overlay> overlays = new ArrayList<>();
    private MyLocationData myLocationData;
    private OnMapTouchListener onMapTouchListener;
    private OnMarkerClickListener onMarkerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) { }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.target != null) target = update.target;
        if (!Float.isNaN(update.zoom)) zoom = update.zoom;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public MapStatus getMapStatus() {
        // targetScreen here is always the view centre, which is (0, 0) before layout.
        return new MapStatus(target, zoom, new Point(view.getWidth() / 2, view.getHeight() / 2));
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public List<Overlay> getOverlays() { return overlays; }

    public void clear() {
        overlays.clear();
    }

    public void setMyLocationEnabled(boolean enabled) { }
    public void setMyLocationData(MyLocationData data) { myLocationData = data; }
    public MyLocationData getLocationData() { return myLocationData; }

    public void setMyLocationConfiguration(MyLocationConfiguration config) { }
    /** Older spelling of setMyLocationConfiguration. */
    public void setMyLocationConfigeration(MyLocationConfiguration config) { }

    public void setOnMapTouchListener(OnMapTouchListener listener) { onMapTouchListener = listener; }
    public OnMapTouchListener getOnMapTouchListener() { return onMapTouchListener; }
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { onMarkerClickListener = listener; }
    public OnMarkerClickListener getOnMarkerClickListener() { return onMarkerClickListener; }
}
