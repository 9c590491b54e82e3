package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.UiSettings (own code written from the
 * project's callers, not taken from Baidu). The gesture and compass switches of one map. Only the
 * scroll switch (on at first) has an effect: the stand-in MapView pans on a drag only while it is
 * on.
 */
public final class UiSettings {

    private boolean scrollGestures = true;

    UiSettings() {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }
}
