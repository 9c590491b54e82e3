package com.sydenex.client.common.bean;

/**
 * 公共信息（appId、服务器时间）
 */
public class CommonInfo {

    private String appId; // 服务器分配的appId
    private String dateTime; // 服务器时间 yyyy-MM-dd HH:mm:ss

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
}
