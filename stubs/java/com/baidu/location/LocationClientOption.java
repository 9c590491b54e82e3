package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK class com.baidu.location.LocationClientOption (own code
 * written from the project's callers, not taken from Baidu). Of the settings a screen gives, the
 * stand-in LocationClient reads only the scan span (milliseconds between repeated fixes, 0 for a
 * single fix); the others have no effect here.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void setLocationMode(LocationMode locationMode) {
    }
}
