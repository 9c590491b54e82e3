/*
 * Pairs a user id with an int flag through plain accessors; the flag reads 0 until set.
 */
package com.sydenex.client.common.bean;

/**
 * 经纪人判断
 */
public class TelType {

    private String userId;
    private int flag;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getUserId() {
        return userId;
    }

    public int getFlag() {
        return flag;
    }
}
