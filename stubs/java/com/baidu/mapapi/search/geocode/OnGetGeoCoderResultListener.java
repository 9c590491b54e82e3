package com.baidu.mapapi.search.geocode;

/**
 * Stand-in for the Baidu map SDK interface
 * com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener (own code written from the project's
 * callers, not taken from Baidu). Receives GeoCoder answers on the main thread.
 */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
