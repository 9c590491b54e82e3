package com.sydenex.client.common.bean;

/**
 * 房东电话
 */
public class LandlordPhone {

    private String phone; // 电话

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
