package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MyLocationConfiguration (own code
 * written from the project's callers, not taken from Baidu). How the my-location layer is shown:
 * the mode, whether the heading is drawn and the marker image; the layer is not drawn here, so it
 * keeps none of them.
 */
public final class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection,
            BitmapDescriptor customMarker) {
    }
}
