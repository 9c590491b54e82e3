/*
 * Holds one listing's cover, address, monthly rent and room counts, plus a booking flag and a
 * relation time, as plain fields with getters and setters. It implements Serializable so an
 * instance can travel through Java serialization as a single object.
 */
package com.sydenex.client.common.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping a member changes that value, and bytes written under the old shape then fail to
 * deserialize with InvalidClassException.
 */
public class StartSign implements Serializable{

    private String coverUrl;
    /**
     * An int flag with no validation; unset, it reads 0.
     */
    private int bookingFlag;
    private String productId;
    private String resblockAddress;
    /**
     * Kept as an unparsed string whose format is whatever the setter receives.
     */
    private String relationTime;
    private String resblockName;
    /**
     * The three room counts and monthRent are ints with no range checks, so negative values are
     * stored as given.
     */
    private int bedroomAmount;
    private int parlorAmount;
    private int toiletAmount;
    private int monthRent;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getBookingFlag() {
        return bookingFlag;
    }

    public void setBookingFlag(int bookingFlag) {
        this.bookingFlag = bookingFlag;
    }

    public String getResblockAddress() {
        return resblockAddress;
    }

    public void setResblockAddress(String resblockAddress) {
        this.resblockAddress = resblockAddress;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getRelationTime() {
        return relationTime;
    }

    public void setRelationTime(String relationTime) {
        this.relationTime = relationTime;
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
}
