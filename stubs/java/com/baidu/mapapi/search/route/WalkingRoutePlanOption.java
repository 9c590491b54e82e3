package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.WalkingRoutePlanOption (own code
 * written from the project's callers, not taken from Baidu). The two ends of a walking route search.
 */
public class WalkingRoutePlanOption {

    PlanNode from;
    PlanNode to;

    public WalkingRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public WalkingRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }
}
