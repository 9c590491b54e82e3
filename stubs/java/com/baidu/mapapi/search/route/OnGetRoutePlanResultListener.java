package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu map SDK interface
 * com.baidu.mapapi.search.route.OnGetRoutePlanResultListener (own code written from the project's
 * callers, not taken from Baidu). Receives RoutePlanSearch answers on the main thread.
 */
public interface OnGetRoutePlanResultListener {

    void onGetWalkingRouteResult(WalkingRouteResult result);

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);

    void onGetBikingRouteResult(BikingRouteResult result);
}
