package com.baidu.mapapi.map;

import android.os.Bundle;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Overlay (own code written from the
 * project's callers, not taken from Baidu). Something BaiduMap.addOverlay put on the map; it keeps
 * its stacking order and extra-info bundle and stays on the map until remove() or BaiduMap.clear().
 */
public abstract class Overlay {

    BaiduMap map;
    final int zIndex;
    final Bundle extraInfo;

    Overlay(int zIndex, Bundle extraInfo) {
        this.zIndex = zIndex;
        this.extraInfo = extraInfo;
    }

    public int getZIndex() {
        return zIndex;
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    /** True from addOverlay until it is removed or the map is cleared. */
    public boolean isOnMap() {
        return map != null;
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
