/*
 * Holds one splash advertisement record as plain mutable fields with matching accessors and no
 * logic. Times are held as longs and flags and type codes as ints, all kept as received.
 */
package com.sydenex.client.common.bean;

/**
 * SplashAdInfo
 */
public class SplashAdInfo {

    private int id;
    private long createTime;
    /**
     * Typed as Object, so it accepts any value including null, and readers must check or cast it
     * themselves before use.
     */
    private Object lastModifyTime;
    private int cityId;
    private int clientType;
    private int system;
    private String picUrl;
    private String url;
    /**
     * onTime and offTime are raw longs with no ordering check, so a window whose offTime comes
     * before onTime is stored as given.
     */
    private long onTime;
    private long offTime;
    /**
     * An int, so an unset record reads 0, the same as an explicit 0.
     */
    private int isDel;

    public void setId(int id) {
        this.id = id;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLastModifyTime(Object lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setSystem(int system) {
        this.system = system;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setOnTime(long onTime) {
        this.onTime = onTime;
    }

    public void setOffTime(long offTime) {
        this.offTime = offTime;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getId() {
        return id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Object getLastModifyTime() {
        return lastModifyTime;
    }

    public int getCityId() {
        return cityId;
    }

    public int getClientType() {
        return clientType;
    }

    public int getSystem() {
        return system;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getUrl() {
        return url;
    }

    public long getOnTime() {
        return onTime;
    }

    public long getOffTime() {
        return offTime;
    }

    public int getIsDel() {
        return isDel;
    }
}
