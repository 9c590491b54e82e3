package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for JsBridge's BridgeWebView: a WebView that keeps native handlers by name, a default
 * handler, and the messages sent to the page. No script runs under test, so the page's side is
 * played by callFromPage, which delivers a message to a handler by name as the page's script
 * would; the handler's answers are dropped.
 */
public class BridgeWebView extends WebView {

    private final Map<String, BridgeHandler> handlers = new HashMap<String, BridgeHandler>();
    private final List<String> sentMessages = new ArrayList<String>();
    private BridgeHandler defaultHandler = new DefaultHandler();

    public BridgeWebView(Context context) {
        super(context);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Sends data to the page's default handler; here it is only kept. */
    public void send(String data) {
        sentMessages.add(data);
    }

    /**
     * Stand-in only: the page calls the handler registered as {@code handlerName} (the default
     * handler when there is none) with {@code data}.
     */
    public void callFromPage(String handlerName, String data) {
        BridgeHandler handler = handlers.get(handlerName);
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(data, new CallBackFunction() {
                @Override
                public void onCallBack(String answer) {
                }
            });
        }
    }

    /** Stand-in only: the data given to send(), oldest first. */
    public List<String> getSentMessages() {
        return new ArrayList<String>(sentMessages);
    }
}
