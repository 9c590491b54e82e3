package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.TransitRoutePlanOption (own
 * code written from the project's callers, not taken from Baidu). The two ends and the city of a
 * transit route search.
 */
public class TransitRoutePlanOption {

    PlanNode from;
    PlanNode to;
    String city;

    public TransitRoutePlanOption from(PlanNode from) {
        this.from = from;
        return this;
    }

    public TransitRoutePlanOption to(PlanNode to) {
        this.to = to;
        return this;
    }

    public TransitRoutePlanOption city(String city) {
        this.city = city;
        return this;
    }
}
