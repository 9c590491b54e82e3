package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapPoi (own code written from the
 * project's callers, not taken from Baidu). A place label of the base map handed to
 * BaiduMap.OnMapClickListener.onMapPoiClick. The stand-in draws no base map, so it never makes one.
 */
public final class MapPoi {

    private MapPoi() {
    }
}
