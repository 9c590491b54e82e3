package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.MapStatusUpdate (own code written from
 * the project's callers, not taken from Baidu). A change to the map status made by
 * MapStatusUpdateFactory: a new centre, a new zoom, both, or a box to fit into the view. It is
 * applied to the status the map has when the change takes effect, so a zoom-only change keeps the
 * centre and a centre-only change keeps the zoom.
 */
public final class MapStatusUpdate {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
    }

    MapStatus applyTo(MapStatus current, int width, int height) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
        if (bounds != null) {
            newTarget = Projection.center(bounds);
            if (width > 0 && height > 0) {
                newZoom = Projection.zoomToFit(bounds, width, height);
            }
        }
        return new MapStatus(newTarget, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom)));
    }
}
