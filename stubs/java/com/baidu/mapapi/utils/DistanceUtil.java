package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.utils.DistanceUtil (own code written from
 * the project's callers, not taken from Baidu). Great-circle distance in metres between two points
 * (haversine formula on a sphere of the mean earth radius); the stand-in searches use it for
 * nearest places and route lengths.
 */
public final class DistanceUtil {

    private static final double EARTH_RADIUS_M = 6371008.8;

    private DistanceUtil() {
    }

    /** Returns -1 when either point is null. */
    public static double getDistance(LatLng p1, LatLng p2) {
        if (p1 == null || p2 == null) {
            return -1;
        }
        double lat1 = Math.toRadians(p1.latitude);
        double lat2 = Math.toRadians(p2.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(p2.longitude - p1.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
