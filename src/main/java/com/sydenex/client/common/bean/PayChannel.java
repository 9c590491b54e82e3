package com.sydenex.client.common.bean;

import java.io.Serializable;

/**
 * 支付渠道
 */
public class PayChannel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int dcode; // 渠道编码
    private String dname; // 渠道名称
    private String description; // 渠道说明
    private int payableAmount; // 应支付费用（分）
    private int reductionAmount; // 返优惠费用（分）

    public int getDcode() {
        return dcode;
    }

    public void setDcode(int dcode) {
        this.dcode = dcode;
    }

    public String getDname() {
        return dname;
    }

    public void setDname(String dname) {
        this.dname = dname;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(int payableAmount) {
        this.payableAmount = payableAmount;
    }

    public int getReductionAmount() {
        return reductionAmount;
    }

    public void setReductionAmount(int reductionAmount) {
        this.reductionAmount = reductionAmount;
    }
}
