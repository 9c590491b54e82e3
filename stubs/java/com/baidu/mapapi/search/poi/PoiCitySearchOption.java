package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.poi.PoiCitySearchOption (own code
 * written from the project's callers, not taken from Baidu). The city and keyword of a place
 * search.
 */
public class PoiCitySearchOption {

    String city;
    String keyword;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
