package cn.sharesdk.wechat.utils;

import android.app.Activity;

/**
 * Stand-in for ShareSDK's WechatHandlerActivity: the base of the app's WeChat entry screens.
 * WeChat never opens the app here, so nothing calls the two hooks but a test; they do nothing
 * unless the screen overrides them.
 */
public class WechatHandlerActivity extends Activity {

    /** WeChat asks the app for a message. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat shows a message that came from the app. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
