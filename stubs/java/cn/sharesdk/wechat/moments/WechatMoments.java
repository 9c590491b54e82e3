package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

import com.tencent.mm.sdk.openapi.StandInWeChat;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * Stand-in for ShareSDK's WeChat moments platform (WechatMoments). The Platform stand-in
 * says what share() and authorize() do.
 */
public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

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
