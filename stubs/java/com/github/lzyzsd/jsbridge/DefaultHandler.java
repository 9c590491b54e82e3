package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's DefaultHandler: takes the page's messages that name no registered
 * handler, and leaves them unanswered.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
    }
}
