package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.PolylineOptions (own code written from
 * the project's callers, not taken from Baidu). Describes a line through at least two points; the
 * overlay helpers draw routes with it.
 */
public final class PolylineOptions extends OverlayOptions {

    private List<LatLng> points;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (points == null || points.size() < 2) {
            throw new IllegalStateException("a polyline needs at least two points");
        }
        return new Polyline(new ArrayList<LatLng>(points));
    }
}
