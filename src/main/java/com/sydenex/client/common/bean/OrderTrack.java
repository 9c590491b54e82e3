package com.sydenex.client.common.bean;

/**
 * 订单跟踪
 */
public class OrderTrack {

    private String createTime; // 时间
    private String trackContent; // 内容

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTrackContent() {
        return trackContent;
    }

    public void setTrackContent(String trackContent) {
        this.trackContent = trackContent;
    }
}
