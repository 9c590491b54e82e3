package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.route.BikingRouteResult (own code
 * written from the project's callers, not taken from Baidu). The callers only receive it in their
 * route listener and never start a biking search, so it carries no routes.
 */
public class BikingRouteResult extends SearchResult {
}
