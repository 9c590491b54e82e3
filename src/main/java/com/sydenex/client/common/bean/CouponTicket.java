package com.sydenex.client.common.bean;

/**
 * 优惠券
 */
public class CouponTicket {
    /** 券名*/
    private String itemName;
    /** 说明*/
    private String itemDesc;
    /** 面额（元）*/
    private int denomination;
    /** 生效时间 yyyy-MM-dd HH:mm:ss*/
    private String startTime;
    /** 失效时间 yyyy-MM-dd HH:mm:ss*/
    private String endTime;
    /** 券状态 0未使用 1已使用 2已过期 3尚未生效*/
    private int useType;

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

    public int getDenomination() {
        return denomination;
    }

    public void setDenomination(int denomination) {
        this.denomination = denomination;
    }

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

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }
}
