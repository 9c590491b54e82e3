package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the Baidu map demo helpers in com.baidu.mapapi.overlayutil (own code,
 * not a Baidu class). Common base of the walking, driving and transit route overlays: a start
 * marker (green), an end marker (red) and one line per step of the route.
 */
abstract class RouteOverlay extends OverlayManager {

    static final int START_COLOR = 0xff2dbe60;
    static final int END_COLOR = 0xffe84a3c;

    private RouteLine<? extends RouteStep> mRouteLine;

    RouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    void setRoute(RouteLine<? extends RouteStep> routeLine) {
        mRouteLine = routeLine;
    }

    @Override
    public final List<OverlayOptions> getOverlayOptions() {
        if (mRouteLine == null || mRouteLine.getAllStep().isEmpty()) {
            return null;
        }
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        LatLng start = null;
        LatLng end = null;
        for (RouteStep step : mRouteLine.getAllStep()) {
            List<LatLng> points = step.getWayPoints();
            if (points.isEmpty()) {
                continue;
            }
            if (start == null) {
                start = points.get(0);
            }
            end = points.get(points.size() - 1);
            if (points.size() >= 2) {
                options.add(new PolylineOptions().points(points));
            }
        }
        if (start != null) {
            options.add(new MarkerOptions().position(start).icon(dot(START_COLOR)).zIndex(10));
            options.add(new MarkerOptions().position(end).icon(dot(END_COLOR)).zIndex(10));
        }
        return options;
    }
}
