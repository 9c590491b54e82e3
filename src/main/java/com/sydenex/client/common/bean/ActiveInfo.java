/*
 * Holds the basic details of one active rental contract as plain mutable fields: the tenant,
 * contract number, address, rent period, instalment schedule, and an attached bank card with a
 * reminder text. Each getter returns its field as stored and each setter overwrites it with no
 * checks, so the dates stay raw strings and the int amounts stay 0 until set.
 */
package com.sydenex.client.common.bean;

/**
 * 有效合同基本信息
 */
public class ActiveInfo {

    private String tenantName;//租客姓名
    private String contractId;//合同编号
    private String houseAddress;//房屋地址
    /**
     * Start and end dates are kept as raw strings; nothing here parses or compares them, so any
     * check that the start comes before the end must happen elsewhere.
     */
    private String rentStartDate;//起租日期
    private String rentEndDate;//终止日期
    /**
     * Plain int that defaults to 0; nothing here limits it to a valid day of the month.
     */
    private int chargebacksDay;//分期付款日
    private int installmentPeriod;//分期期数
    /**
     * The per-period amount, the first amount and the period count are separate ints; nothing here
     * derives one from another, so they can disagree.
     */
    private int eachPeriodPayAmount;//每期应付租金
    private int firstPayAmount;//第一次分期付款
    private BankCard bankInfo;//实体卡
    private String bankInfoRemark;//温馨提示
    /**
     * Deadline kept as an unparsed string, stored and returned as given, like the rent dates.
     */
    private String deadlineTime;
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

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getRentStartDate() {
        return rentStartDate;
    }

    public void setRentStartDate(String rentStartDate) {
        this.rentStartDate = rentStartDate;
    }

    public String getRentEndDate() {
        return rentEndDate;
    }

    public void setRentEndDate(String rentEndDate) {
        this.rentEndDate = rentEndDate;
    }

    public int getChargebacksDay() {
        return chargebacksDay;
    }

    public void setChargebacksDay(int chargebacksDay) {
        this.chargebacksDay = chargebacksDay;
    }

    public int getInstallmentPeriod() {
        return installmentPeriod;
    }

    public void setInstallmentPeriod(int installmentPeriod) {
        this.installmentPeriod = installmentPeriod;
    }

    public int getEachPeriodPayAmount() {
        return eachPeriodPayAmount;
    }

    public void setEachPeriodPayAmount(int eachPeriodPayAmount) {
        this.eachPeriodPayAmount = eachPeriodPayAmount;
    }

    public int getFirstPayAmount() {
        return firstPayAmount;
    }

    public void setFirstPayAmount(int firstPayAmount) {
        this.firstPayAmount = firstPayAmount;
    }

    public BankCard getBankInfo() {
        return bankInfo;
    }

    public void setBankInfo(BankCard bankInfo) {
        this.bankInfo = bankInfo;
    }

    public String getBankInfoRemark() {
        return bankInfoRemark;
    }

    public void setBankInfoRemark(String bankInfoRemark) {
        this.bankInfoRemark = bankInfoRemark;
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime;
    }
}
