package com.sydenex.client.common.bean;

/**
 * 数量信息
 */
public class CountInfo {

    private int totalCount; // 总数

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
