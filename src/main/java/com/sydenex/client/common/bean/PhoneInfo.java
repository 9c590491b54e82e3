package com.sydenex.client.common.bean;

/**
 * 电话信息
 */
public class PhoneInfo {

    private String phone; // 电话
    private int isQuiet; // 免打扰 0:开启 1:关闭

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsQuiet() {
        return isQuiet;
    }

    public void setIsQuiet(int isQuiet) {
        this.isQuiet = isQuiet;
    }
}
