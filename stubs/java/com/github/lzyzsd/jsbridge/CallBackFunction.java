package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's CallBackFunction: how a handler answers the page's message.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
