package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's BridgeHandler: a native handler the page calls by name, with the
 * message data and a function for the answer.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
