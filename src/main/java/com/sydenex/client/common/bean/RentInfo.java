/*
 * Holds the rental terms of one lease as plain mutable fields: deposit, monthly rent, a
 * payment-period code with its display name, the term split into years and months, and start and
 * end dates kept as strings. Each getter returns its field as last set, and nothing is validated
 * or derived, so int fields read 0 and strings read null until they are set.
 */
package com.sydenex.client.common.bean;

public class RentInfo {

    /**
     * 押金金额
     */
    private int deposit;

    /**
     * 月付价格
     */
    private int monthRent;

    /**
     * 支付方式
     */
    private int payPeriodCode;

    /**
     * Display text for payPeriodCode; the two are set independently, so nothing keeps them in
     * step.
     */
    private String payPeriodCodeName;


    /**
     * 租期年数
     */
    private int rentYearCount;

    /**
     * 租期月数
     */
    private int rentMonthCount;

    /**
     * 开始时间
     */
    private String rentStartDate;

    /**
     * 租期结束
     */
    private String rentEndDate;

    public String getPayPeriodCodeName() {
        return payPeriodCodeName;
    }

    public void setPayPeriodCodeName(String payPeriodCodeName) {
        this.payPeriodCodeName = payPeriodCodeName;
    }

    public int getDeposit() {
        return deposit;
    }

    public void setDeposit(int deposit) {
        this.deposit = deposit;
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
