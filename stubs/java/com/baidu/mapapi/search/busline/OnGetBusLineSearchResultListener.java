package com.baidu.mapapi.search.busline;

/**
 * Stand-in for the Baidu map SDK interface
 * com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener (own code written from the
 * project's callers, not taken from Baidu). Receives BusLineSearch answers on the main thread.
 */
public interface OnGetBusLineSearchResultListener {

    void onGetBusLineResult(BusLineResult result);
}
