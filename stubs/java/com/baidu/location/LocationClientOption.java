package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK class com.baidu.location.LocationClientOption (own code
 * written from the project's callers, not taken from Baidu). Keeps the settings a screen gives; the
 * stand-in LocationClient reads the scan span (milliseconds between repeated fixes, 0 for a
 * single fix).
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    private boolean openGps;
    private String coorType;
    private int scanSpan;
    private boolean isNeedAddress;
    private boolean ignoreKillProcess = true;
    private LocationMode locationMode;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public boolean isNeedAddress() {
        return isNeedAddress;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
        this.ignoreKillProcess = ignoreKillProcess;
    }

    public boolean isIgnoreKillProcess() {
        return ignoreKillProcess;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }
}
