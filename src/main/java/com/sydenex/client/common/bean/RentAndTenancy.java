/*
 * Plain data holder for the terms of one lease contract. It covers property ownership details,
 * occupancy limits, fee splits, the rent term, the payment period, rent, deposit and start and end
 * dates, plus a list of PayPeriodCodeList entries. Every field is read and written only through a
 * getter and setter pair with no validation, so nothing ties related fields together and callers
 * must keep them consistent.
 */
package com.sydenex.client.common.bean;

import java.util.List;

public class RentAndTenancy {

    private String contractId;
    private int contractType;
    private int isThree;
    private int houseBelongsType;
    private String houseBelongsTxt;
    private String houseBelongsCertifyCode;
    private int houseIsMortgage;
    private int leaseUse;
    /**
     * liveCount and maxCount are set independently, so nothing stops liveCount from exceeding
     * maxCount, for example 5 and 3.
     */
    private int liveCount;
    private int maxCount;
    private String breakAddition;
    /**
     * Fee types for owner and tenant are single Strings stored exactly as given; nothing here
     * parses them into separate codes.
     */
    private String ownerPayFeeTypes;
    private String tenantPayFeeTypes;
    /**
     * The term is split into years and months with no normalisation. So 1 year 0 months and 0
     * years 12 months are held as different values, and neither is checked against rentStartDate
     * or rentEndDate.
     */
    private int rentYearCount;
    private int rentMonthCount;
    /**
     * payPeriodCode is a single int held alongside payPeriodCodeList, and setting one does not
     * change the other.
     */
    private int payPeriodCode;
    /**
     * Rent and deposit are ints, so amounts must be whole units, and values above
     * Integer.MAX_VALUE cannot be held.
     */
    private int monthRent;
    private int deposit;
    /**
     * Dates stay as Strings exactly as set. No format is parsed or enforced, so an end date before
     * the start date is not detected.
     */
    private String rentStartDate;
    private String rentEndDate;

    /**
     * Stays null until setPayPeriodCodeList is called. The setter keeps the caller's list
     * reference, so later changes to that list show through getPayPeriodCodeList.
     */
    private List<PayPeriodCodeList> payPeriodCodeList;

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public int getContractType() {
        return contractType;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }

    public int getIsThree() {
        return isThree;
    }

    public void setIsThree(int isThree) {
        this.isThree = isThree;
    }

    public int getHouseBelongsType() {
        return houseBelongsType;
    }

    public void setHouseBelongsType(int houseBelongsType) {
        this.houseBelongsType = houseBelongsType;
    }

    public String getHouseBelongsTxt() {
        return houseBelongsTxt;
    }

    public void setHouseBelongsTxt(String houseBelongsTxt) {
        this.houseBelongsTxt = houseBelongsTxt;
    }

    public String getHouseBelongsCertifyCode() {
        return houseBelongsCertifyCode;
    }

    public void setHouseBelongsCertifyCode(String houseBelongsCertifyCode) {
        this.houseBelongsCertifyCode = houseBelongsCertifyCode;
    }

    public int getHouseIsMortgage() {
        return houseIsMortgage;
    }

    public void setHouseIsMortgage(int houseIsMortgage) {
        this.houseIsMortgage = houseIsMortgage;
    }

    public int getLeaseUse() {
        return leaseUse;
    }

    public void setLeaseUse(int leaseUse) {
        this.leaseUse = leaseUse;
    }

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public String getBreakAddition() {
        return breakAddition;
    }

    public void setBreakAddition(String breakAddition) {
        this.breakAddition = breakAddition;
    }

    public List<PayPeriodCodeList> getPayPeriodCodeList() {
        return payPeriodCodeList;
    }

    public void setPayPeriodCodeList(List<PayPeriodCodeList> payPeriodCodeList) {
        this.payPeriodCodeList = payPeriodCodeList;
    }

    public String getOwnerPayFeeTypes() {
        return ownerPayFeeTypes;
    }

    public void setOwnerPayFeeTypes(String ownerPayFeeTypes) {
        this.ownerPayFeeTypes = ownerPayFeeTypes;
    }

    public String getTenantPayFeeTypes() {
        return tenantPayFeeTypes;
    }

    public void setTenantPayFeeTypes(String tenantPayFeeTypes) {
        this.tenantPayFeeTypes = tenantPayFeeTypes;
    }

    public int getRentYearCount() {
        return rentYearCount;
    }

    public void setRentYearCount(int rentYearCount) {
        this.rentYearCount = rentYearCount;
    }

    public int getRentMonthCount() {
        return rentMonthCount;
    }

    public void setRentMonthCount(int rentMonthCount) {
        this.rentMonthCount = rentMonthCount;
    }

    public int getPayPeriodCode() {
        return payPeriodCode;
    }

    public void setPayPeriodCode(int payPeriodCode) {
        this.payPeriodCode = payPeriodCode;
    }

    public int getMonthRent() {
        return monthRent;
    }

    public void setMonthRent(int monthRent) {
        this.monthRent = monthRent;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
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
}
