// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a marker image, kept as its resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    private final int resId;
    private boolean recycled;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    public int getResId() { return resId; }

    public boolean isRecycled() { return recycled; }

    public void recycle() {
        recycled = true;
    }
}
