package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.OverlayOptions (own code written from
 * the project's callers, not taken from Baidu). The description of an overlay; BaiduMap.addOverlay
 * turns it into the Overlay it describes.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
