package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.poi.PoiResult (own code written from
 * the project's callers, not taken from Baidu). The places a search found; null with
 * RESULT_NOT_FOUND.
 */
public class PoiResult extends SearchResult {

    private final List<PoiInfo> allPoi;

    PoiResult(ERRORNO error, List<PoiInfo> allPoi) {
        super(error);
        this.allPoi = allPoi;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
