package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.core.SearchResult (own code written
 * from the project's callers, not taken from Baidu). Base of every search answer: error tells
 * whether the search found something (NO_ERROR) or not (RESULT_NOT_FOUND).
 */
public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error;

    public SearchResult() {
        this(ERRORNO.RESULT_NOT_FOUND);
    }

    protected SearchResult(ERRORNO error) {
        this.error = error;
    }
}
