package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.TransitRouteResult (own code
 * written from the project's callers, not taken from Baidu). The routes a transit search found, best
 * first; null with RESULT_NOT_FOUND.
 */
public class TransitRouteResult extends SearchResult {

    private final List<TransitRouteLine> routeLines;

    TransitRouteResult(ERRORNO error, List<TransitRouteLine> routeLines) {
        super(error);
        this.routeLines = routeLines;
    }

    public List<TransitRouteLine> getRouteLines() {
        return routeLines;
    }
}
