package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.UiSettings (own code written from the
 * project's callers, not taken from Baidu). The gesture and compass switches of one map, all on at
 * first. The stand-in MapView pans on a drag only while scroll gestures are on.
 */
public final class UiSettings {

    private boolean zoomGestures = true;
    private boolean scrollGestures = true;
    private boolean rotateGestures = true;
    private boolean overlookingGestures = true;
    private boolean compass = true;

    UiSettings() {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGestures;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGestures;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }

    public boolean isOverlookingGesturesEnabled() {
        return overlookingGestures;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public boolean isCompassEnabled() {
        return compass;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
        scrollGestures = enabled;
        rotateGestures = enabled;
        overlookingGestures = enabled;
    }
}
