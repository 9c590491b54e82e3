package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

import com.tencent.mm.sdk.openapi.StandInWeChat;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Stand-in for ShareSDK's WeChat chat platform (Wechat). The Platform stand-in
 * says what share() and authorize() do.
 */
public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    /** The share goes to the WeChat stand-in, which keeps the request. */
    @Override
    protected void send(Map<String, Object> fields) {
        WXAPIFactory.createWXAPI(null, null).sendReq(new StandInWeChat.ShareReq());
    }
}
