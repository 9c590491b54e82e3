package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.WalkingRouteLine (own code written
 * from the project's callers, not taken from Baidu). One walking route found by RoutePlanSearch.
 */
public class WalkingRouteLine extends RouteLine<RouteStep> {

    WalkingRouteLine(List<RouteStep> steps) {
        super(steps);
    }
}
