// Stand-in for the Baidu map SDK (com.baidu.mapapi.utils.route): route request for the map app.
package com.baidu.mapapi.utils.route;

import com.baidu.mapapi.model.LatLng;

public class RouteParaOption {
    public enum EBusStrategyType { bus_recommend_way }

    LatLng startPoint;
    LatLng endPoint;
    EBusStrategyType busStrategyType;

    public RouteParaOption startPoint(LatLng point) { startPoint = point; return this; }
    public RouteParaOption endPoint(LatLng point) { endPoint = point; return this; }
    public RouteParaOption busStrategyType(EBusStrategyType type) { busStrategyType = type; return this; }
}
