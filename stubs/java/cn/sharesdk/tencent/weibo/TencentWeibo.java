package cn.sharesdk.tencent.weibo;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's Tencent Weibo platform (TencentWeibo). The Platform stand-in
 * says what share() and authorize() do.
 */
public class TencentWeibo extends Platform {

    public static final String NAME = "TencentWeibo";

    @Override
    public String getName() {
        return NAME;
    }
}
