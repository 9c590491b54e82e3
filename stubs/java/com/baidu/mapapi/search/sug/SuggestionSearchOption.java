package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.sug.SuggestionSearchOption (own code
 * written from the project's callers, not taken from Baidu). The typed text and the city to
 * suggest places for.
 */
public class SuggestionSearchOption {

    String keyword;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
