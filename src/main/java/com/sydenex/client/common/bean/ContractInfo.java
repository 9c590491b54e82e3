/*
 * Holds one contract's display data: signing state, rent text, lease start and end, payment mode
 * and current period, a countdown, and the estate and house details. Every field is private, with
 * a getter and setter that store or return the value as given, so there is no validation and
 * setters can be called in any order. Unset int fields read as 0, and unset String fields and
 * countDown read as null.
 */
package com.sydenex.client.common.bean;

/**
 * monthRent, rentStartDate and rentEndDate are kept as Strings. Any sum, comparison or date check
 * must parse them first, so a null or malformed value fails at the caller's parse, not here.
 */
public class ContractInfo {
    /**合同签订状态*/
    private int contractFlag;

    /**起租中显示的租金*/
    private String monthRent;

    /**租期开始时间*/
    private String rentStartDate;

    /**租期结束时间*/
    private String rentEndDate;

    /**支付模式*/
    private int payChannel;

    /**当前支付期数*/
    private int curPayPeriod;

    /**支付模式提醒*/
    private String rentTips;

    /**倒计时时间*/
    private Integer countDown;

    /**花苑名称*/
    private  String resblockName;
    /**花苑地址*/
    private String resblockAddress;
    /** 房源主图 */
    private String housePrimaryImageUrl;
    /**卧室数量*/
    private int bedroomAmount;
    /**厅数量*/
    private int  parlorAmount;
    /**卫生间数量*/
    private int  toiletAmount;
    /**封面图地址*/
    private String coverUrl;
    /**房源地址*/
    private String houseAddress;

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    /**
     * curPayPeriod defaults to 0 when never set, so a 0 cannot be told apart from a missing value.
     */
    public int getCurPayPeriod() {
        return curPayPeriod;
    }

    public void setCurPayPeriod(int curPayPeriod) {
        this.curPayPeriod = curPayPeriod;
    }

    public String getRentTips() {
        return rentTips;
    }

    public void setRentTips(String rentTips) {
        this.rentTips = rentTips;
    }

    /**
     * Returns contractFlag as the raw int. This class maps its values to no named constants.
     */
    public int getContractFlag() {
        return contractFlag;
    }

    public void setContractFlag(int contractFlag) {
        this.contractFlag = contractFlag;
    }

    public String getRentStartDate() {
        return rentStartDate;
    }

    public void setRentStartDate(String rentStartDate) {
        this.rentStartDate = rentStartDate;
    }

    public String getResblockAddress() {
        return resblockAddress;
    }

    public void setResblockAddress(String resblockAddress) {
        this.resblockAddress = resblockAddress;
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

    /**
     * The room counts here are ints, while HasAppraised.ProductInfoEntity keeps the same kind of
     * counts as Strings.
     */
    public int getBedroomAmount() {
        return bedroomAmount;
    }

    public void setBedroomAmount(int bedroomAmount) {
        this.bedroomAmount = bedroomAmount;
    }

    public int getToiletAmount() {
        return toiletAmount;
    }

    public void setToiletAmount(int toiletAmount) {
        this.toiletAmount = toiletAmount;
    }

    public int getParlorAmount() {
        return parlorAmount;
    }

    public void setParlorAmount(int parlorAmount) {
        this.parlorAmount = parlorAmount;
    }

    public String getMonthRent() {
        return monthRent;
    }

    public void setMonthRent(String monthRent) {
        this.monthRent = monthRent;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getRentEndDate() {
        return rentEndDate;
    }

    public void setRentEndDate(String rentEndDate) {
        this.rentEndDate = rentEndDate;
    }

    public String getHousePrimaryImageUrl() {
        return housePrimaryImageUrl;
    }

    public void setHousePrimaryImageUrl(String housePrimaryImageUrl) {
        this.housePrimaryImageUrl = housePrimaryImageUrl;
    }

    /**
     * Returns an Integer that is null when never set. Assigning it to an int unboxes it and throws
     * NullPointerException in that case, as in int s = info.getCountDown() on a fresh object.
     */
    public Integer getCountDown() {
        return countDown;
    }

    /**
     * Accepts null, which leaves the countdown unset again.
     */
    public void setCountDown(Integer countDown) {
        this.countDown = countDown;
    }


}
