/*
 * Holds one rent record tied to a residential block: the block id, a bedroom count, a rent, a
 * visitor count and three float figures. Each is read and written through a plain getter and
 * setter that neither validates nor derives anything, so unset numbers read as 0 and the id reads
 * as null.
 */
package com.sydenex.client.common.bean;

/**
 * 小区近期租赁详情
 */
public class HouseRentInfo {
    /**
     * Kept as a String, while HouseSchedule stores its block id as a long, so matching the two
     * needs a conversion.
     */
    private String resblockId;

    private int bedroomAmount;

    private int rent;

    private int visitorCount;

    private float avgCycle;

    private float onMonthRent;

    private float underMonthRent;

    public String getResblockId() {
        return resblockId;
    }

    public void setResblockId(String resblockId) {
        this.resblockId = resblockId;
    }

    public int getBedroomAmount() {
        return bedroomAmount;
    }

    public void setBedroomAmount(int bedroomAmount) {
        this.bedroomAmount = bedroomAmount;
    }

    public int getRent() {
        return rent;
    }

    public void setRent(int rent) {
        this.rent = rent;
    }

    public int getVisitorCount() {
        return visitorCount;
    }

    public void setVisitorCount(int visitorCount) {
        this.visitorCount = visitorCount;
    }

    public float getAvgCycle() {
        return avgCycle;
    }

    public void setAvgCycle(float avgCycle) {
        this.avgCycle = avgCycle;
    }

    public float getOnMonthRent() {
        return onMonthRent;
    }

    public void setOnMonthRent(float onMonthRent) {
        this.onMonthRent = onMonthRent;
    }

    public float getUnderMonthRent() {
        return underMonthRent;
    }

    public void setUnderMonthRent(float underMonthRent) {
        this.underMonthRent = underMonthRent;
    }
}
