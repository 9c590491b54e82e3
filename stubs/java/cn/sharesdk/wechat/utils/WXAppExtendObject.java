package cn.sharesdk.wechat.utils;

/**
 * Stand-in for ShareSDK's WXAppExtendObject: the app-extend payload of a WXMediaMessage; the
 * entry screens show its extInfo.
 */
public class WXAppExtendObject {

    public String extInfo;
}
