package com.baidu.mapapi.search.sug;

/**
 * Stand-in for the Baidu map SDK interface com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
 * (own code written from the project's callers, not taken from Baidu). Receives SuggestionSearch
 * answers on the main thread.
 */
public interface OnGetSuggestionResultListener {

    void onGetSuggestionResult(SuggestionResult result);
}
