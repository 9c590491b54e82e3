package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;

import java.util.List;

/**
 * Stand-in for LeanCloud's AVIMConversation: one client's handle on a conversation of the
 * in-process service StandInChat. Members and custom attributes are read from the service.
 */
public class AVIMConversation {

    private final AVIMClient client;
    private final String conversationId;

    AVIMConversation(AVIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** Client ids of the members; empty for an unknown conversation. */
    public List<String> getMembers() {
        return StandInChat.members(conversationId);
    }

    /** A custom attribute given when the conversation was created, or null. */
    public Object getAttribute(String key) {
        return StandInChat.attribute(conversationId, key);
    }

    /** Fails when the conversation does not exist on the service. */
    public void fetchInfoInBackground(final AVIMConversationCallback callback) {
        final AVIMException error = StandInChat.conv(conversationId) == null
                ? new AVIMException("conversation not found: " + conversationId)
                : null;
        StandInChat.post(new Runnable() {
            @Override
            public void run() {
                callback.done(error);
            }
        });
    }

    /**
     * Sends a message; on success it carries its id, sender, conversation and time, and the
     * other members' open clients receive it. On failure its status is failed.
     */
    public void sendMessage(final AVIMMessage message, final AVIMConversationCallback callback) {
        message.from = client.getClientId();
        message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending);
        final AVIMException error = client.isOpen() ? StandInChat.send(client, conversationId, message) : client.notOpen();
        if (error != null) {
            message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed);
        }
        StandInChat.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(error);
                }
            }
        });
    }

    /**
     * Up to limit messages sent before the message msgId (or, when msgId is null, before
     * timestamp), oldest first.
     */
    public void queryMessages(String msgId, long timestamp, int limit, final AVIMMessagesQueryCallback callback) {
        final AVIMException error = client.isOpen() ? null : client.notOpen();
        final List<AVIMMessage> messages = error == null ? StandInChat.query(conversationId, msgId, timestamp, limit) : null;
        StandInChat.post(new Runnable() {
            @Override
            public void run() {
                callback.done(messages, error);
            }
        });
    }
}
