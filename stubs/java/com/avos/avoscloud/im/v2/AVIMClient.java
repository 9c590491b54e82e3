package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for LeanCloud's AVIMClient: one chat user (client id) of the in-process service
 * StandInChat. A client receives messages only while open.
 */
public class AVIMClient {

    private final String clientId;
    private volatile boolean open;
    private volatile boolean opened;
    private final Map<String, AVIMConversation> conversations = new HashMap<String, AVIMConversation>();

    AVIMClient(String clientId) {
        this.clientId = clientId;
    }

    /** The one client of this id. */
    public static AVIMClient getInstance(String clientId) {
        return StandInChat.client(clientId);
    }

    /** The in-process service never pauses, resumes or drops a connection: the handler is not called. */
    public static void setClientEventHandler(AVIMClientEventHandler handler) {
    }

    public String getClientId() {
        return clientId;
    }

    boolean isOpen() {
        return open;
    }

    boolean wasOpened() {
        return opened;
    }

    public void open(final AVIMClientCallback callback) {
        open = true;
        opened = true;
        StandInChat.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(AVIMClient.this, null);
                }
            }
        });
    }

    public void close(final AVIMClientCallback callback) {
        open = false;
        StandInChat.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(AVIMClient.this, null);
                }
            }
        });
    }

    public AVIMConversationQuery getQuery() {
        return new AVIMConversationQuery(this);
    }

    /** This client's handle on a conversation; its data is read from the service. */
    public synchronized AVIMConversation getConversation(String conversationId) {
        AVIMConversation conversation = conversations.get(conversationId);
        if (conversation == null) {
            conversation = new AVIMConversation(this, conversationId);
            conversations.put(conversationId, conversation);
        }
        return conversation;
    }

    /** Creates a new conversation of these members and this client, with custom attributes. */
    public void createConversation(List<String> members, Map<String, Object> attributes,
                                   final AVIMConversationCreatedCallback callback) {
        final AVIMException error = open ? null : notOpen();
        AVIMConversation created = null;
        if (error == null) {
            List<String> all = new ArrayList<String>(members);
            all.add(clientId);
            created = getConversation(StandInChat.createConversation(all, attributes));
        }
        final AVIMConversation conversation = created;
        StandInChat.post(new Runnable() {
            @Override
            public void run() {
                callback.done(conversation, error);
            }
        });
    }

    AVIMException notOpen() {
        return new AVIMException("client " + clientId + " is not open");
    }
}
