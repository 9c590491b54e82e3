package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.core.RouteStep (own code written
 * from the project's callers, not taken from Baidu). One leg of a route: the points it passes
 * (joined by straight segments), its length in metres and its duration in seconds.
 */
public class RouteStep {

    private final List<LatLng> wayPoints;
    private final int distance;
    private final int duration;

    public RouteStep(List<LatLng> wayPoints, int distance, int duration) {
        this.wayPoints = Collections.unmodifiableList(wayPoints);
        this.distance = distance;
        this.duration = duration;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
