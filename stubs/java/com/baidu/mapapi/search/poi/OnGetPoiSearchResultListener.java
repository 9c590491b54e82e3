package com.baidu.mapapi.search.poi;

/**
 * Stand-in for the Baidu map SDK interface com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener
 * (own code written from the project's callers, not taken from Baidu). Receives PoiSearch answers
 * on the main thread.
 */
public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
