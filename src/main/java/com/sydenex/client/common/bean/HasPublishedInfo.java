/*
 * Holds a city id and three int indicators about published rental listings, each with a plain
 * getter and setter.
 */
package com.sydenex.client.common.bean;

/**
 * 是否发布租房信息等返回的JSON信息的Bean
 */

public class HasPublishedInfo {
    /** 城市编号*/
    private  int cityId;
    /**是否发布租房信息*/
    private int hasPublished;
    /**是否有顶顶房管发布的房源*/
    private int hasDingDingAgentHouse;
    /**是否有直连发布的房源*/
    private int hasDirectConnectedHouse;

    /**
     * The indicators are ints, not booleans. Unset ones read as 0, so a missing value and a 0 from
     * the sender look the same.
     */
    public int getHasDirectConnectedHouse() {
        return hasDirectConnectedHouse;
    }

    public void setHasDirectConnectedHouse(int hasDirectConnectedHouse) {
        this.hasDirectConnectedHouse = hasDirectConnectedHouse;
    }

    public int getHasPublished() {
        return hasPublished;
    }

    public void setHasPublished(int hasPublished) {
        this.hasPublished = hasPublished;
    }

    /**
     * cityId is an int here but a String in ContrastInfo.HouseEntity.
     */
    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getHasDingDingAgentHouse() {
        return hasDingDingAgentHouse;
    }

    public void setHasDingDingAgentHouse(int hasDingDingAgentHouse) {
        this.hasDingDingAgentHouse = hasDingDingAgentHouse;
    }
}
