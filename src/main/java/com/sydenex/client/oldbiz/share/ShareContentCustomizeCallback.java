/*
 * Callback through which a caller can adjust the ShareSDK parameters for one platform before they
 * are sent.
 */
package com.sydenex.client.oldbiz.share;

import cn.sharesdk.framework.Platform;

/**
 * 自定义内容分享的回调接口
 */

public interface ShareContentCustomizeCallback {

    public void onShare(Platform platform, Platform.ShareParams paramsToShare);

}
