package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.core.VehicleInfo (own code written
 * from the project's callers, not taken from Baidu). The line taken in one ride of a transit route:
 * its name, how many stations the ride passes and the fare in yuan.
 */
public class VehicleInfo {

    private final String title;
    private final int passStationNum;
    private final int zonePrice;

    public VehicleInfo(String title, int passStationNum, int zonePrice) {
        this.title = title;
        this.passStationNum = passStationNum;
        this.zonePrice = zonePrice;
    }

    public String getTitle() {
        return title;
    }

    public int getPassStationNum() {
        return passStationNum;
    }

    public int getZonePrice() {
        return zonePrice;
    }
}
