package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.geocode.ReverseGeoCodeOption (own
 * code written from the project's callers, not taken from Baidu). The point to find an address for.
 */
public class ReverseGeoCodeOption {

    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
