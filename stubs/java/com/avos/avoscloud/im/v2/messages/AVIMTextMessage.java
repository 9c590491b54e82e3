package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.Map;

/**
 * Stand-in for LeanCloud's AVIMTextMessage: a text with custom attributes.
 */
public class AVIMTextMessage extends AVIMTypedMessage {

    public AVIMTextMessage() {
        super(AVIMReservedMessageType.TextMessageType.getType());
    }

    public String getText() {
        return text();
    }

    public void setText(String text) {
        text(text);
    }

    public Map<String, Object> getAttrs() {
        return attrs();
    }

    public void setAttrs(Map<String, Object> attrs) {
        attrs(attrs);
    }
}
