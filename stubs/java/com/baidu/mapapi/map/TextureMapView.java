package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.map.TextureMapView (own code written from
 * the project's callers, not taken from Baidu). The texture-backed variant of the map view; the
 * stand-in draws nothing, so it is a MapView with the same behaviour.
 */
public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
