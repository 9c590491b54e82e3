package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Overlay (own code written from the
 * project's callers, not taken from Baidu). Something BaiduMap.addOverlay put on the map; it keeps
 * its stacking order and stays on the map until remove() or BaiduMap.clear().
 */
public abstract class Overlay {

    BaiduMap map;
    final int zIndex;

    Overlay(int zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
