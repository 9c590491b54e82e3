package com.baidu.mapapi.search.busline;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.busline.BusLineSearchOption (own
 * code written from the project's callers, not taken from Baidu). The city and the uid (from a
 * PoiSearch answer) of the line to look up.
 */
public class BusLineSearchOption {

    String city;
    String uid;

    public BusLineSearchOption city(String city) {
        this.city = city;
        return this;
    }

    public BusLineSearchOption uid(String uid) {
        this.uid = uid;
        return this;
    }
}
