package com.avos.avoscloud.im.v2;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for LeanCloud's AVIMTypedMessage: a message with a reserved type (see
 * AVIMReservedMessageType), a text and custom attributes. getContent() gives the JSON the real
 * SDK would put on the wire (_lctype, _lctext, _lcattrs).
 */
public class AVIMTypedMessage extends AVIMMessage {

    private final int messageType;
    private String text;
    private Map<String, Object> attrs;

    protected AVIMTypedMessage(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageType() {
        return messageType;
    }

    protected String text() {
        return text;
    }

    protected void text(String text) {
        this.text = text;
    }

    protected Map<String, Object> attrs() {
        return attrs;
    }

    protected void attrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }

    @Override
    public String getContent() {
        JSONObject content = new JSONObject(true);
        content.put("_lctype", messageType);
        content.put("_lctext", text);
        content.put("_lcattrs", attrs);
        return content.toJSONString();
    }

    @Override
    AVIMMessage copy() {
        AVIMTypedMessage copy = (AVIMTypedMessage) super.copy();
        if (attrs != null) {
            copy.attrs = new HashMap<String, Object>(attrs);
        }
        return copy;
    }
}
