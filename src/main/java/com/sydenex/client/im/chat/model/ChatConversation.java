/*
 * Data holder for one chat conversation as the list sees it: the session id, the other party's
 * profile (name, avatar, gender, account type, whether they have logged in) and two pairs of c2u
 * and u2c block fields. It has no logic and no checks, so every getter returns exactly what its
 * setter stored. The int fields default to 0 and the String fields to null when they are not set.
 */
package com.sydenex.client.im.chat.model;

/**
 * 会话信息
 */
public class ChatConversation {

    private String sessionId; // 会话id
    private String userId; // 对方用户id
    private String name; // 对方姓名
    private String avatar; // 对方头像
    /**
     * Stored as a plain int; this class gives no meaning to particular values.
     */
    private int gender; // 对方性别
    private String accountType; // 对方账户类型
    private int isLogined; // 对方是否登录过 1:是
    /**
     * The block fields come in pairs, each flag with its own reason, one pair for c2u and one for
     * u2c; this class does not relate the flag and the reason to each other.
     */
    private int c2uBlack; // c2u拉黑
    private int c2uReason; // c2u拉黑原因
    private int u2cBlack; // u2c拉黑
    private int u2cReason; // u2c拉黑原因

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public int getIsLogined() {
        return isLogined;
    }

    public void setIsLogined(int isLogined) {
        this.isLogined = isLogined;
    }

    public int getC2uBlack() {
        return c2uBlack;
    }

    public void setC2uBlack(int c2uBlack) {
        this.c2uBlack = c2uBlack;
    }

    public int getC2uReason() {
        return c2uReason;
    }

    public void setC2uReason(int c2uReason) {
        this.c2uReason = c2uReason;
    }

    public int getU2cBlack() {
        return u2cBlack;
    }

    public void setU2cBlack(int u2cBlack) {
        this.u2cBlack = u2cBlack;
    }

    public int getU2cReason() {
        return u2cReason;
    }

    public void setU2cReason(int u2cReason) {
        this.u2cReason = u2cReason;
    }
}
