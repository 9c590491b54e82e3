/*
 * Holds one welfare package coupon: its name, how to use it, its supplier, a redeem code, a
 * validity window kept as formatted strings, and an int status code.
 */
package com.sydenex.client.common.bean;

/**
 * 福利包优惠券信息
 */
public class BDCouponInfo {
    /** 券名*/
    private String itemName;
    /** 使用方式*/
    private String itemDesc;
    /** 供应商*/
    private String itemCompany;
    /** 兑换码*/
    private String outUseCode;
    /** 生效时间 yyyy-MM-dd HH:mm:ss*/
    private String startTime;
    /** 失效时间 yyyy-MM-dd HH:mm:ss*/
    private String endTime;
    /** 券状态 0可使用 1已使用 2已失效 3尚未生效*/
    private int useType;

    /**
     * Plain accessors with no checks; every field may be null or 0 if it was never set.
     */
    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getItemCompany() {
        return itemCompany;
    }

    public void setItemCompany(String itemCompany) {
        this.itemCompany = itemCompany;
    }

    public String getOutUseCode() {
        return outUseCode;
    }

    public void setOutUseCode(String outUseCode) {
        this.outUseCode = outUseCode;
    }

    /**
     * The times stay as "yyyy-MM-dd HH:mm:ss" strings, and any parsing or comparison is left to
     * the caller.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * This returns the raw status code, and any value outside 0 to 3 is passed through without
     * mapping.
     */
    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }
}
