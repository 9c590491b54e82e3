/*
 * Plain data holder for one rental listing entry: identifiers, names, room counts, rent, size,
 * rent type, tags and state. Values are set and read only through its accessors, with no checks
 * and no derived values.
 */
package com.sydenex.client.common.bean;

import java.util.List;

public class Rent {

    /**
     * Identifiers are longs, so ids beyond the int range still fit; both default to 0 when never
     * set.
     */
    private long housingCartId;
    private long productId;
    private String bizcircleName;
    private String coverUrl;
    private String resblockName;
    private int bedroomAmount;
    private int parlorAmount;
    private int toiletAmount;
    /**
     * monthRent and buildSize are ints, so fractional amounts cannot be held, whereas productSize
     * below is a double.
     */
    private int monthRent;
    private int buildSize;
    private int rentType;
    /**
     * The setter stores the caller's list reference and the getter hands back that same reference,
     * so a change made through either is seen by both. The field stays null until set.
     */
    private List<String> houseTags;
    private int state;
    private double productSize;

    public long getHousingCartId() {
        return housingCartId;
    }

    public void setHousingCartId(long housingCartId) {
        this.housingCartId = housingCartId;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getBizcircleName() {
        return bizcircleName;
    }

    public void setBizcircleName(String bizcircleName) {
        this.bizcircleName = bizcircleName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getResblockName() {
        return resblockName;
    }

    public void setResblockName(String resblockName) {
        this.resblockName = resblockName;
    }

    public int getBedroomAmount() {
        return bedroomAmount;
    }

    public void setBedroomAmount(int bedroomAmount) {
        this.bedroomAmount = bedroomAmount;
    }

    public int getParlorAmount() {
        return parlorAmount;
    }

    public void setParlorAmount(int parlorAmount) {
        this.parlorAmount = parlorAmount;
    }

    public int getToiletAmount() {
        return toiletAmount;
    }

    public void setToiletAmount(int toiletAmount) {
        this.toiletAmount = toiletAmount;
    }

    public int getMonthRent() {
        return monthRent;
    }

    public void setMonthRent(int monthRent) {
        this.monthRent = monthRent;
    }

    public int getBuildSize() {
        return buildSize;
    }

    public void setBuildSize(int buildSize) {
        this.buildSize = buildSize;
    }

    public int getRentType() {
        return rentType;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public List<String> getHouseTags() {
        return houseTags;
    }

    public void setHouseTags(List<String> houseTags) {
        this.houseTags = houseTags;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public double getProductSize() {
        return productSize;
    }

    public void setProductSize(double productSize) {
        this.productSize = productSize;
    }
}
