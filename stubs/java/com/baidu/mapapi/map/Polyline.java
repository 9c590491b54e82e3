package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Polyline (own code written from the
 * project's callers, not taken from Baidu). A line on the map through the points it was added with.
 */
public final class Polyline extends Overlay {

    private final List<LatLng> points;

    Polyline(List<LatLng> points) {
        super(0);
        this.points = Collections.unmodifiableList(points);
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
