/*
 * Reads a conversation's type from its custom attributes and maps the stored integer through
 * ConversationType.fromInt.
 */
package com.sydenex.client.im.leanchatlib.controller;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.sydenex.client.im.leanchatlib.model.ConversationType;

/**
 * 会话属性的读取
 */
public class ConversationHelper {

    /**
     * 会话类型取自自定义属性 "type"；没有会话或没有该属性时按群聊处理
     */
    public static ConversationType typeOfConversation(AVIMConversation conversation) {
        // The instanceof test also rejects a missing attribute, so a null or non-Integer value
        // falls through to Group.
        if (conversation != null && conversation.getAttribute(ConversationType.TYPE_KEY) instanceof Integer) {
            return ConversationType.fromInt((Integer) conversation.getAttribute(ConversationType.TYPE_KEY));
        }
        return ConversationType.Group;
    }
}
