package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.WalkingRouteLine;

/**
 * Stand-in for the Baidu map demo helper com.baidu.mapapi.overlayutil.WalkingRouteOverlay (own code
 * written from the project's callers, not taken from Baidu). Shows a walking route: start and end
 * markers and the route's line.
 */
public class WalkingRouteOverlay extends RouteOverlay {

    public WalkingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(WalkingRouteLine line) {
        setRoute(line);
    }
}
