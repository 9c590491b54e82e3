package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * Stand-in for the Baidu map demo helper com.baidu.mapapi.overlayutil.TransitRouteOverlay (own code
 * written from the project's callers, not taken from Baidu). Shows a transit route: start and end
 * markers and one line per ride or walk.
 */
public class TransitRouteOverlay extends RouteOverlay {

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine line) {
        setRoute(line);
    }
}
