/*
 * Data holder pairing a session id with the confirmed house-viewing time, which is kept as a
 * string as given; neither field is checked.
 */
package com.sydenex.client.im.chat.model;

/**
 * 确认的看房时间
 */
public class SureLookHouseTime {

    private String sessionId; // 会话id
    private String bookingTime; // 看房时间

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getBookingTime() {
        return bookingTime;
    }

    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }
}
