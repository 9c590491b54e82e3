package com.sydenex.client.common.bean;

/**
 * 状态信息：关注状态、看房车状态等接口返回的状态码和提示
 */
public class StatusInfo {

    private int status; // 状态
    private String message; // 提示信息

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
