/*
 * Turns a parameter map into ShareSDK share parameters and hands them to the given platform. An
 * optional callback may adjust the parameters first, and it must be set before share is called to
 * have any effect.
 */
package com.sydenex.client.oldbiz.share;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;

/**
 * 统一的分享执行：把分享参数表交给指定的平台
 */
public class ShareCode {

    private ShareContentCustomizeCallback customizeCallback;

    /**
     * 设置自定义分享内容的回调，传 null 表示不做修改
     */
    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    /**
     * 用参数表（title、text、url、imageUrl 等）生成分享参数，交给回调修改后由平台分享。
     * 分享结果由平台上设置的 PlatformActionListener 接收。
     *
     * @return 平台或参数为空时返回 false，不分享
     */
    public boolean share(Platform platform, HashMap<String, Object> data) {
        if (platform == null || data == null) {
            return false;
        }
        Platform.ShareParams shareParams = new Platform.ShareParams(data);
        if (customizeCallback != null) {
            // The callback edits the same ShareParams object that is shared next, so every change
            // it makes reaches the platform.
            customizeCallback.onShare(platform, shareParams);
        }
        platform.share(shareParams);
        return true;
    }
}
