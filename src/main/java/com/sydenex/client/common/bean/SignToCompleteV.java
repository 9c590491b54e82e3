/*
 * Holds the result shown once signing finishes: a commission amount, a needToPay int and a tip
 * text, each set and read without checks. The class is Serializable, and all its fields are ints
 * or a String.
 */
package com.sydenex.client.common.bean;

import java.io.Serializable;

public class SignToCompleteV implements Serializable
{
    /**
     * 单位为分
     */
    private int commission;
    private int needToPay;
    /**
     * 签约成功文案
     */
    private String signedTip;

    public int getCommission() {
        return commission;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public int getNeedToPay() {
        return needToPay;
    }

    public void setNeedToPay(int needToPay) {
        this.needToPay = needToPay;
    }

    public String getSignedTip() {
        return signedTip;
    }

    public void setSignedTip(String signedTip) {
        this.signedTip = signedTip;
    }
}
