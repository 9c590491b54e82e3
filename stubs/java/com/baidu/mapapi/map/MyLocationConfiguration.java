package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MyLocationConfiguration (own code
 * written from the project's callers, not taken from Baidu). How the my-location layer is shown:
 * the mode, whether the heading is drawn and the marker image; the map only keeps it.
 */
public final class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection,
            BitmapDescriptor customMarker) {
        this.locationMode = mode == null ? LocationMode.NORMAL : mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
