package com.sydenex.client.common.bean;

/**
 * 联系人信息
 */
public class ContactInfo {

    private String userId; // 用户id
    private int userType; // 用户类型

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
