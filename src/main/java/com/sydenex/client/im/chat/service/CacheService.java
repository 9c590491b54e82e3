/*
 * Shares conversations through one static map, so every caller sees the same cache. All three
 * methods synchronize on the class, so lookups, registrations and clearing from different threads
 * never run at the same time.
 */
package com.sydenex.client.im.chat.service;

import com.avos.avoscloud.im.v2.AVIMConversation;

import java.util.HashMap;
import java.util.Map;

/**
 * 内存中的会话缓存，按会话 id 存取；聊天页、会话列表和页面跳转都从这里取会话。退出登录时清空。
 */
public class CacheService {

    /**
     * Static, so entries live until clearConvs is called or the process ends.
     */
    private static final Map<String, AVIMConversation> CONVS = new HashMap<String, AVIMConversation>();

    /**
     * Returns null when the id was never registered or the cache was cleared; callers such as
     * ConversationManager then fetch the conversation and register it.
     */
    public static synchronized AVIMConversation lookupConv(String conversationId) {
        return CONVS.get(conversationId);
    }

    /**
     * 同一 id 再次登记时替换旧的会话
     */
    public static synchronized void registerConv(AVIMConversation conversation) {
        // A null conversation is ignored instead of being stored.
        if (conversation != null) {
            CONVS.put(conversation.getConversationId(), conversation);
        }
    }

    public static synchronized void clearConvs() {
        CONVS.clear();
    }
}
