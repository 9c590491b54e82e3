/*
 * Immutable event pairing a message with its kind. The no-argument constructor leaves both the
 * message and the type null, and that empty event is what asks only for a list refresh.
 */
package com.sydenex.client.im.leanchatlib.model;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * EventBus 事件：收到新消息（Come）或消息回执（Receipt）。不带消息的事件只通知会话列表刷新。
 */
public class MessageEvent {

    public enum Type {
        Come, Receipt
    }

    private AVIMTypedMessage message;
    private Type type;

    public MessageEvent() {
    }

    public MessageEvent(AVIMTypedMessage message, Type type) {
        this.message = message;
        this.type = type;
    }

    public AVIMTypedMessage getMessage() {
        return message;
    }

    public Type getType() {
        return type;
    }
}
