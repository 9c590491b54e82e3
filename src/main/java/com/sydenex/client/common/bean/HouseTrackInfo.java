package com.sydenex.client.common.bean;

/**
 * 房源跟踪动态
 */
public class HouseTrackInfo {

    private int trackType; // 动态类型，见 HouseTrack
    private String trackTitle; // 标题
    private String trackContent; // 内容
    private String createTime; // 时间 yyyy-MM-dd HH:mm:ss

    public int getTrackType() {
        return trackType;
    }

    public void setTrackType(int trackType) {
        this.trackType = trackType;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public String getTrackContent() {
        return trackContent;
    }

    public void setTrackContent(String trackContent) {
        this.trackContent = trackContent;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
