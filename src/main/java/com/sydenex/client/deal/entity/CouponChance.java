/*
 * Plain data holder for one share-to-get-coupon activity: its ids, the activity picture and what
 * to share (picture, text and link). It has no logic; every getter returns exactly what the
 * matching setter stored, and a field that was never set is null.
 */
package com.sydenex.client.deal.entity;

import java.io.Serializable;

/**
 * 分享领券活动
 */
public class CouponChance implements Serializable {

    /**
     * Fixing the serialization id means the stream id is not computed from the class shape, so
     * adding a field does not by itself make old serialized objects unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String actId; // 活动id
    private String actCode; // 活动编码
    private String chanceId; // 机会id
    private String chancePicUrl; // 活动图片
    private String sharePicUrl; // 分享图片
    private String shareText; // 分享文字
    private String shareUrl; // 分享链接

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public String getActCode() {
        return actCode;
    }

    public void setActCode(String actCode) {
        this.actCode = actCode;
    }

    public String getChanceId() {
        return chanceId;
    }

    public void setChanceId(String chanceId) {
        this.chanceId = chanceId;
    }

    public String getChancePicUrl() {
        return chancePicUrl;
    }

    public void setChancePicUrl(String chancePicUrl) {
        this.chancePicUrl = chancePicUrl;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
