/*
 * Holds the outcome of one payment: a result code, an amount, a payment record id, a channel, a
 * contract id and a tip text to show. It is a plain mutable holder, and nothing checks the code
 * against the tip or the amount.
 */
package com.sydenex.client.common.bean;

public class BTPayResult {

    /**
     * The result code and channel are bare ints that default to 0, so an object that was never
     * filled cannot be told apart from one whose code really is 0.
     */
    private int payResCode;
    private int payidAmount;
    private String payInfoId;
    private int payChannel;
    private String contractId;
    private String payResultTip;

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

    public String getPayResultTip() {
        return payResultTip;
    }

    public void setPayResultTip(String payResultTip) {
        this.payResultTip = payResultTip;
    }

    public int getPayResCode() {
        return payResCode;
    }

    public void setPayResCode(int payResCode) {
        this.payResCode = payResCode;
    }

    public int getPayidAmount() {
        return payidAmount;
    }

    public void setPayidAmount(int payidAmount) {
        this.payidAmount = payidAmount;
    }

    public String getPayInfoId() {
        return payInfoId;
    }

    public void setPayInfoId(String payInfoId) {
        this.payInfoId = payInfoId;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }
}
