package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.geocode.GeoCodeResult (own code
 * written from the project's callers, not taken from Baidu). The answer to an address search,
 * which the callers only receive in their listener and never start; it carries no data.
 */
public class GeoCodeResult extends SearchResult {
}
