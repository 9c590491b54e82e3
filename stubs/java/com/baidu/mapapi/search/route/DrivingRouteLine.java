package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.DrivingRouteLine (own code written
 * from the project's callers, not taken from Baidu). One driving route found by RoutePlanSearch.
 */
public class DrivingRouteLine extends RouteLine<RouteStep> {

    DrivingRouteLine(List<RouteStep> steps) {
        super(steps);
    }
}
