package com.baidu.mapapi.search.core;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.core.RouteLine (own code written
 * from the project's callers, not taken from Baidu). A whole route as a list of steps; its length
 * and duration are the sums over the steps.
 */
public class RouteLine<T extends RouteStep> {

    private final List<T> steps;
    private final int distance;
    private final int duration;

    protected RouteLine(List<T> steps) {
        this.steps = Collections.unmodifiableList(steps);
        int d = 0;
        int t = 0;
        for (T step : steps) {
            d += step.getDistance();
            t += step.getDuration();
        }
        this.distance = d;
        this.duration = t;
    }

    public List<T> getAllStep() {
        return steps;
    }

    /** Metres. */
    public int getDistance() {
        return distance;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }
}
