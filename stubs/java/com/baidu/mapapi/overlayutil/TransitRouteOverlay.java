package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.RouteStep;
import com.baidu.mapapi.search.route.TransitRouteLine;

/**
 * Stand-in for the Baidu map demo helper com.baidu.mapapi.overlayutil.TransitRouteOverlay (own code
 * written from the project's callers, not taken from Baidu). Shows a transit route: start and end
 * markers, rides in blue and walks in grey.
 */
public class TransitRouteOverlay extends RouteOverlay {

    static final int WALK_COLOR = 0xcc888888;

    public TransitRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(TransitRouteLine line) {
        setRoute(line);
    }

    @Override
    int stepColor(RouteStep step) {
        if (step instanceof TransitRouteLine.TransitStep && ((TransitRouteLine.TransitStep) step)
                .getStepType() == TransitRouteLine.TransitStep.TransitRouteStepType.WAKLING) {
            return WALK_COLOR;
        }
        return ROUTE_COLOR;
    }
}
