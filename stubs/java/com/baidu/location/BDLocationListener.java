package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK interface com.baidu.location.BDLocationListener (own code
 * written from the project's callers, not taken from Baidu). A LocationClient calls it on the main
 * thread with every fix it produces.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
