package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.SDKInitializer (own code written from the
 * project's callers, not taken from Baidu). There is no native engine or key check to start:
 * initialize does nothing.
 */
public class SDKInitializer {

    public static void initialize(Context context) {
    }
}
