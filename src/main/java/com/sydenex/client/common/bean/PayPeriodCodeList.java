package com.sydenex.client.common.bean;

/**
 * 付款方式（押几付几）
 */
public class PayPeriodCodeList {

    private int dcode; // 付款方式编码
    private String dname; // 付款方式名称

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
}
