package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.DrivingRoutePlanOption (own code
 * written from the project's callers, not taken from Baidu). The two ends of a driving route search.
 */
public class DrivingRoutePlanOption {

    PlanNode from;
    PlanNode to;

    public DrivingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
