package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * Stand-in for the Baidu map demo helper com.baidu.mapapi.overlayutil.DrivingRouteOverlay (own code
 * written from the project's callers, not taken from Baidu). Shows a driving route: start and end
 * markers and the route's line.
 */
public class DrivingRouteOverlay extends RouteOverlay {

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(DrivingRouteLine line) {
        setRoute(line);
    }
}
