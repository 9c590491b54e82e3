/*
 * Filters the in-process conversations of StandInChat by an exact member set, equality and
 * substring tests on the text form of each key's value, then optionally sorts them by one key in
 * descending text order. The handles, or an error when the client is not open, are posted to the
 * main looper rather than fetched from a server.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for LeanCloud's AVIMConversationQuery over the in-process service. Keys: "objectId"
 * (the id), "updatedAt" (time of the last message or creation), "attr.NAME" (a custom attribute).
 * Values are compared as text.
 */
public class AVIMConversationQuery {

    private final AVIMClient client;
    private List<String> members;
    private final Map<String, Object> equalTo = new LinkedHashMap<String, Object>();
    private final Map<String, String> contains = new LinkedHashMap<String, String>();
    private String descendingKey;

    AVIMConversationQuery(AVIMClient client) {
        this.client = client;
    }

    /** Conversations whose members are exactly these plus this client. */
    public AVIMConversationQuery withMembers(List<String> peerIds) {
        members = new ArrayList<String>(peerIds);
        members.add(client.getClientId());
        return this;
    }

    public AVIMConversationQuery whereEqualTo(String key, Object value) {
        equalTo.put(key, value);
        return this;
    }

    public AVIMConversationQuery whereContains(String key, String substring) {
        contains.put(key, substring);
        return this;
    }

    public AVIMConversationQuery orderByDescending(String key) {
        descendingKey = key;
        return this;
    }

    public void findInBackground(final AVIMConversationQueryCallback callback) {
        final AVIMException error = client.isOpen() ? null : client.notOpen();
        final List<AVIMConversation> found = new ArrayList<AVIMConversation>();
        if (error == null) {
            List<StandInChat.Conv> matches = new ArrayList<StandInChat.Conv>();
            for (StandInChat.Conv conv : StandInChat.conversations()) {
                if (matches(conv)) {
                    matches.add(conv);
                }
            }
            if (descendingKey != null) {
                Collections.sort(matches, new Comparator<StandInChat.Conv>() {
                    @Override
                    public int compare(StandInChat.Conv a, StandInChat.Conv b) {
                        return String.valueOf(value(b, descendingKey)).compareTo(String.valueOf(value(a, descendingKey)));
                    }
                });
            }
            for (StandInChat.Conv conv : matches) {
                found.add(client.getConversation(conv.id));
            }
        }
        StandInChat.post(new Runnable() {
            @Override
            public void run() {
                callback.done(found, error);
            }
        });
    }

    private boolean matches(StandInChat.Conv conv) {
        if (members != null && !new HashSet<String>(conv.members).equals(new HashSet<String>(members))) {
            return false;
        }
        for (Map.Entry<String, Object> e : equalTo.entrySet()) {
            if (!String.valueOf(e.getValue()).equals(String.valueOf(value(conv, e.getKey())))) {
                return false;
            }
        }
        for (Map.Entry<String, String> e : contains.entrySet()) {
            Object v = value(conv, e.getKey());
            if (v == null || !v.toString().contains(e.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static Object value(StandInChat.Conv conv, String key) {
        if ("objectId".equals(key)) {
            return conv.id;
        }
        if ("updatedAt".equals(key)) {
            return String.format("%020d", conv.updatedAt);
        }
        if (key.startsWith("attr.")) {
            return conv.attrs.get(key.substring("attr.".length()));
        }
        return null;
    }
}
