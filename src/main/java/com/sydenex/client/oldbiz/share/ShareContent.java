/*
 * Serializable bundle of share fields, so it can travel inside a dialog's arguments. Every field
 * is a nullable string set one at a time, and nothing is validated.
 */
package com.sydenex.client.oldbiz.share;

import java.io.Serializable;

/**
 * 分享内容，放在分享对话框的 arguments 里传递
 */
public class ShareContent implements Serializable {

    /**
     * Fixed version id, so a serialized instance reads back as long as the fields stay compatible;
     * changing it makes earlier serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String title; // 标题
    private String description; // 描述（分享的文字）
    private String imageUrl; // 网络图片地址
    /**
     * Only a path string is stored here; whether the file exists is not checked.
     */
    private String imagePath; // 本地图片路径，没有网络图片时使用
    private String shareUrl; // 分享链接
    private String site; // 分享来源的网站名称
    private String copyText;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setCopyText(String copyText) {
        this.copyText = copyText;
    }
}
