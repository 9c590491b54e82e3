package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapStatusUpdateFactory (own code
 * written from the project's callers, not taken from Baidu). Builds the status changes that
 * BaiduMap.setMapStatus and animateMapStatus apply; null input gives a null update, which the map
 * ignores.
 */
public final class MapStatusUpdateFactory {

    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return latLng == null ? null : new MapStatusUpdate(latLng, zoom, null);
    }

    /** Centres the box and picks the largest zoom at which it fits into the map view. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return bounds == null ? null : new MapStatusUpdate(null, Float.NaN, bounds);
    }
}
