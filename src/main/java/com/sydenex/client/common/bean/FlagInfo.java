package com.sydenex.client.common.bean;

/**
 * 标记信息
 */
public class FlagInfo {

    private int flag; // 标记

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
