package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MyLocationData (own code written from
 * the project's callers, not taken from Baidu). The user's position shown by the map's
 * my-location layer, made with its Builder; the layer is not drawn here, so it keeps nothing.
 */
public final class MyLocationData {

    private MyLocationData() {
    }

    public static final class Builder {

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public Builder accuracy(float accuracy) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
