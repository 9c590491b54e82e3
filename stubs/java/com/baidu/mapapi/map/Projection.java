package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Projection (own code written from the
 * project's callers, not taken from Baidu). Converts between map coordinates and pixels of the map
 * view with a spherical Mercator projection: at zoom z the world is 256 * 2^z pixels wide, and the
 * map status centre sits in the middle of the view.
 */
public final class Projection {

    private static final double TILE = 256;
    private static final double MAX_LAT = 85.05112878;

    private final MapStatus status;
    private final int width;
    private final int height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        double scale = worldSize(status.zoom);
        double x = (mercX(latLng.longitude) - mercX(status.target.longitude)) * scale + width / 2.0;
        double y = (mercY(latLng.latitude) - mercY(status.target.latitude)) * scale + height / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) {
            return null;
        }
        double scale = worldSize(status.zoom);
        double mx = mercX(status.target.longitude) + (point.x - width / 2.0) / scale;
        double my = mercY(status.target.latitude) + (point.y - height / 2.0) / scale;
        return new LatLng(latitude(my), longitude(mx));
    }

    static double worldSize(float zoom) {
        return TILE * Math.pow(2, zoom);
    }

    /** x in [0,1) from west to east. */
    static double mercX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** y in [0,1) from north to south. */
    static double mercY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LAT, Math.min(MAX_LAT, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    static double longitude(double mx) {
        return mx * 360 - 180;
    }

    static double latitude(double my) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
    }

    static LatLng center(LatLngBounds bounds) {
        double mx = (mercX(bounds.northeast.longitude) + mercX(bounds.southwest.longitude)) / 2;
        double my = (mercY(bounds.northeast.latitude) + mercY(bounds.southwest.latitude)) / 2;
        return new LatLng(latitude(my), longitude(mx));
    }

    static float zoomToFit(LatLngBounds bounds, int width, int height) {
        double dx = Math.abs(mercX(bounds.northeast.longitude) - mercX(bounds.southwest.longitude));
        double dy = Math.abs(mercY(bounds.southwest.latitude) - mercY(bounds.northeast.latitude));
        double zx = dx > 0 ? log2(width / (dx * TILE)) : MapStatusUpdate.MAX_ZOOM;
        double zy = dy > 0 ? log2(height / (dy * TILE)) : MapStatusUpdate.MAX_ZOOM;
        return (float) Math.min(zx, zy);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }
}
