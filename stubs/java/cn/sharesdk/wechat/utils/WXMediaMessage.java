package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WXMediaMessage: a message WeChat passes to the app's WeChat entry screen.
 * The screens only read its media object (e.g. a WXAppExtendObject).
 */
public class WXMediaMessage {

    public Object mediaObject;
}
