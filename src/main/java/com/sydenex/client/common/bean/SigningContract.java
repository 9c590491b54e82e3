/*
 * Summarises one contract in signing: a completion flag, contract id, cover URL, community name
 * and address, room counts, monthly rent, payment period name, start date text, and the owner and
 * tenant names. Every field is a plain value set and read through accessors, with no checks and no
 * derived values.
 */
package com.sydenex.client.common.bean;

public class SigningContract {


    /**
     * 操作描述显示 0 签约完毕： 签约完成    1 签约处理中： 查看合同
     */
    private int completeFlag;
    /**
     * 合同ID
     */
    private String contractId;
    /**
     * 封面URL
     */
    private String coverUrl;
    /**
     * 小区名字
     */
    private String resblockName;
    /**
     * 小区地址
     */
    private String resblockAddress;
    /**
     * 拥有卧室数
     */
    private int bedroomAmount;
    /**
     * 拥有厅
     */
    private int parlorAmount;
    /**
     * 拥有厕所数
     */
    private int toiletAmount;
    /**
     * 月收金额
     */
    private int monthRent;
    /**
     * 付款方式
     */
    private String payPeriodName;
    /**合同开始时间*/
    private String rentStartDateStr;

    /**
     * Owner and tenant names are kept as display strings with no id attached, so they cannot be
     * used to look up either party.
     */
    private String ownerName;
    private String tenantName;

    public int getCompleteFlag() {
        return completeFlag;
    }

    /**
     * Any int is stored; only 0 and 1 have the meanings listed on the field.
     */
    public void setCompleteFlag(int completeFlag) {
        this.completeFlag = completeFlag;
    }

    public String getTenantName() {
        return tenantName;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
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

    public String getResblockAddress() {
        return resblockAddress;
    }

    public void setResblockAddress(String resblockAddress) {
        this.resblockAddress = resblockAddress;
    }

    public int getBedroomAmount() {
        return bedroomAmount;
    }

    /**
     * Room counts default to 0 when never set, so a 0 cannot be told apart from an unset value.
     */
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

    /**
     * Monthly rent as an int; its unit is not stated here, so check the data source before
     * formatting it.
     */
    public void setMonthRent(int monthRent) {
        this.monthRent = monthRent;
    }

    public String getPayPeriodName() {
        return payPeriodName;
    }

    public void setPayPeriodName(String payPeriodName) {
        this.payPeriodName = payPeriodName;
    }

    public String getRentStartDateStr() {
        return rentStartDateStr;
    }

    /**
     * The start date stays a string, with no parsing or format check here.
     */
    public void setRentStartDateStr(String rentStartDateStr) {
        this.rentStartDateStr = rentStartDateStr;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }
}
