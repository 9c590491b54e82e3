/*
 * Hook the app implements so the chat layer can decide how to alert the user, given the context,
 * the current user's id, the conversation and the incoming message.
 */
package com.sydenex.client.im.leanchatlib.controller;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * 由应用提供：收到不在当前聊天页的消息时如何通知用户
 */
public interface ChatManagerAdapter {
    void shouldShowNotification(Context context, String selfId, AVIMConversation conversation, AVIMTypedMessage message);
}
