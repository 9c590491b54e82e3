package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the LeanCloud real-time chat service (avoscloud im.v2, not served), running in
 * this process: it keeps the conversations (members, custom attributes, update time) and every
 * message sent in them. A message sent by one client is stored (history) and handed, as a copy,
 * to the registered MessageHandler of each other member whose client is open. All callbacks and
 * deliveries are posted to the main looper, as the real SDK does.
 *
 * Hooks for the stand-in server and tests: createConversation (what the app's server does when
 * it opens a chat for a house), history, and reset.
 */
public final class StandInChat {

    /** One conversation as the service keeps it. */
    static final class Conv {
        final String id;
        final List<String> members;
        final Map<String, Object> attrs;
        long updatedAt;
        final List<AVIMMessage> messages = new ArrayList<AVIMMessage>();

        Conv(String id, List<String> members, Map<String, Object> attrs, long updatedAt) {
            this.id = id;
            this.members = members;
            this.attrs = attrs;
            this.updatedAt = updatedAt;
        }
    }

    private static final Map<String, Conv> CONVS = new LinkedHashMap<String, Conv>();
    private static final Map<String, AVIMClient> CLIENTS = new HashMap<String, AVIMClient>();
    private static long lastTime;
    private static long nextId = 1;

    private StandInChat() {
    }

    /** Creates a conversation of these members (order kept, duplicates dropped); returns its id. */
    public static synchronized String createConversation(List<String> members, Map<String, Object> attrs) {
        List<String> m = new ArrayList<String>();
        for (String member : members) {
            if (member != null && !m.contains(member)) {
                m.add(member);
            }
        }
        String id = "conv" + (nextId++);
        CONVS.put(id, new Conv(id, m, attrs == null ? new HashMap<String, Object>()
                : new HashMap<String, Object>(attrs), now()));
        return id;
    }

    /** Copies of the messages of a conversation, oldest first; empty when there is none. */
    public static synchronized List<AVIMMessage> history(String conversationId) {
        List<AVIMMessage> list = new ArrayList<AVIMMessage>();
        Conv conv = CONVS.get(conversationId);
        if (conv != null) {
            for (AVIMMessage message : conv.messages) {
                list.add(message.copy());
            }
        }
        return list;
    }

    /** Whether a client of this id has ever been opened since the last reset. */
    public static synchronized boolean hasConnected(String clientId) {
        AVIMClient client = CLIENTS.get(clientId);
        return client != null && client.wasOpened();
    }

    /** Drops all conversations, messages and clients. */
    public static synchronized void reset() {
        CONVS.clear();
        CLIENTS.clear();
    }

    static synchronized AVIMClient client(String clientId) {
        AVIMClient client = CLIENTS.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            CLIENTS.put(clientId, client);
        }
        return client;
    }

    static synchronized Conv conv(String id) {
        return id == null ? null : CONVS.get(id);
    }

    static synchronized List<Conv> conversations() {
        return new ArrayList<Conv>(CONVS.values());
    }

    /**
     * Stores the message under its sender and time, then delivers copies to the other members.
     * Fails when the conversation is unknown or the sender is not one of its members.
     */
    static AVIMException send(AVIMClient from, String conversationId, AVIMMessage message) {
        final List<Runnable> deliveries = new ArrayList<Runnable>();
        synchronized (StandInChat.class) {
            Conv conv = CONVS.get(conversationId);
            if (conv == null) {
                return new AVIMException("conversation not found: " + conversationId);
            }
            if (!conv.members.contains(from.getClientId())) {
                return new AVIMException("not a member of " + conversationId);
            }
            message.messageId = "msg" + (nextId++);
            message.conversationId = conversationId;
            message.from = from.getClientId();
            message.timestamp = now();
            message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
            conv.messages.add(message.copy());
            conv.updatedAt = message.timestamp;
            for (String member : conv.members) {
                final AVIMClient to = CLIENTS.get(member);
                if (member.equals(message.from) || to == null || !to.isOpen()) {
                    continue;
                }
                final AVIMMessage copy = message.copy();
                deliveries.add(new Runnable() {
                    @Override
                    public void run() {
                        MessageHandler<AVIMMessage> handler = AVIMMessageManager.handlerFor(copy);
                        if (handler != null && to.isOpen()) {
                            handler.onMessage(copy, to.getConversation(copy.getConversationId()), to);
                        }
                    }
                });
            }
        }
        for (Runnable delivery : deliveries) {
            post(delivery);
        }
        return null;
    }

    /** Messages before the given one (or, without an id, older than timestamp), at most limit, oldest first. */
    static synchronized List<AVIMMessage> query(String conversationId, String msgId, long timestamp, int limit) {
        List<AVIMMessage> older = new ArrayList<AVIMMessage>();
        Conv conv = CONVS.get(conversationId);
        if (conv == null) {
            return older;
        }
        for (AVIMMessage message : conv.messages) {
            if (msgId != null && msgId.equals(message.getMessageId())) {
                break;
            }
            if (msgId != null || message.getTimestamp() < timestamp) {
                older.add(message.copy());
            }
        }
        return older.size() > limit ? new ArrayList<AVIMMessage>(older.subList(older.size() - limit, older.size())) : older;
    }

    static synchronized List<String> members(String conversationId) {
        Conv conv = CONVS.get(conversationId);
        return conv == null ? Collections.<String>emptyList() : new ArrayList<String>(conv.members);
    }

    static synchronized Object attribute(String conversationId, String key) {
        Conv conv = CONVS.get(conversationId);
        return conv == null ? null : conv.attrs.get(key);
    }

    /** Runs r on the main thread, later. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }
}
