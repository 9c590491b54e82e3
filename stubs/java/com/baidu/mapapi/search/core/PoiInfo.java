package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.core.PoiInfo (own code written from
 * the project's callers, not taken from Baidu). One place found by a search: its kind, id, name,
 * address, city and location (null for a subway line, which has no single point).
 */
public class PoiInfo {

    public enum POITYPE {
        POINT,
        SUBWAY_STATION,
        SUBWAY_LINE
    }

    public POITYPE type;
    public String uid;
    public String name;
    public String address;
    public String city;
    public LatLng location;
}
