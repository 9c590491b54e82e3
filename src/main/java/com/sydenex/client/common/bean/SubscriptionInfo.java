package com.sydenex.client.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订阅信息
 */
public class SubscriptionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private long subscriptionId; // 订阅id
    private String keyword; // 关键字
    private long keywordId; // 关键字id
    private int keywordType; // 关键字类型
    private int minRent; // 最低租金（分）
    private int maxRent; // 最高租金（分）
    private List<Integer> roomCountList; // 居室
    private String subscribeTime; // 订阅时间
    private int count; // 订阅数量
    private int counter; // 新房源数量

    public long getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(long subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(long keywordId) {
        this.keywordId = keywordId;
    }

    public int getKeywordType() {
        return keywordType;
    }

    public void setKeywordType(int keywordType) {
        this.keywordType = keywordType;
    }

    public int getMinRent() {
        return minRent;
    }

    public void setMinRent(int minRent) {
        this.minRent = minRent;
    }

    public int getMaxRent() {
        return maxRent;
    }

    public void setMaxRent(int maxRent) {
        this.maxRent = maxRent;
    }

    public List<Integer> getRoomCountList() {
        return roomCountList;
    }

    public void setRoomCountList(List<Integer> roomCountList) {
        this.roomCountList = roomCountList;
    }

    public String getSubscribeTime() {
        return subscribeTime;
    }

    public void setSubscribeTime(String subscribeTime) {
        this.subscribeTime = subscribeTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }
}
