package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's BaseReq: a request the app hands to IWXAPI.sendReq. The stand-in
 * API only keeps requests; nothing is sent anywhere.
 */
public abstract class BaseReq {
}
