/*
 * Holds the recommendation copy for one delivery, together with its delivery id, a display flag
 * and a delivery state. All four fields use plain accessors with no checks.
 */
package com.sydenex.client.common.bean;

/**
 * 推荐文案相关
 */

public class CopyWriting {
    /**交付ID*/
    private String deliveryId;
    /** 推荐文案*/
    private String copyWriting;
    /** 是否显示*/
    private int flag;
    /** 交付状态*/
    private int state;

    public String getCopyWriting() {
        return copyWriting;
    }

    public void setCopyWriting(String copyWriting) {
        this.copyWriting = copyWriting;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    /**
     * Returns flag as the raw int, which reads as 0 when unset.
     */
    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
