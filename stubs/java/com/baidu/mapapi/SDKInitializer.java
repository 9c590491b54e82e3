package com.baidu.mapapi;

import android.content.Context;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.SDKInitializer (own code written from the
 * project's callers, not taken from Baidu). There is no native engine or key check to start:
 * initialize only records that the SDK was initialised.
 */
public class SDKInitializer {

    private static volatile boolean sInitialized;

    public static void initialize(Context context) {
        sInitialized = true;
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
