package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.poi.PoiDetailResult (own code
 * written from the project's callers, not taken from Baidu). The answer to a place detail search,
 * which the callers only receive in their listener and never start; it carries no data.
 */
public class PoiDetailResult extends SearchResult {
}
