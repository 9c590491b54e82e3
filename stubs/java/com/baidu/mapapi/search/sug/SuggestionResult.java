package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.sug.SuggestionResult (own code
 * written from the project's callers, not taken from Baidu). The suggested places for a typed text;
 * null with RESULT_NOT_FOUND.
 */
public class SuggestionResult extends SearchResult {

    public static class SuggestionInfo {
        /** The place name. */
        public String key;
        public String city;
        public String district;
        public String uid;
        /** Null for a place without a single point (a subway line). */
        public LatLng pt;
    }

    private final List<SuggestionInfo> allSuggestions;

    SuggestionResult(ERRORNO error, List<SuggestionInfo> allSuggestions) {
        super(error);
        this.allSuggestions = allSuggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return allSuggestions;
    }
}
