// Placeholder until part P8 lands; replaced by src/main/java/com/sydenex/client/im/leanchatlib/controller/ChatManager.java
package com.sydenex.client.im.leanchatlib.controller;

import com.sydenex.client.im.chat.service.ChatManagerAdapterImpl;

/**
 * Stands in for the chat client manager; opening a client does nothing until chat lands.
 */
public class ChatManager {

    private static ChatManager chatManager;
    private ChatManagerAdapterImpl chatManagerAdapter = new ChatManagerAdapterImpl();

    public static synchronized ChatManager getInstance() {
        if (chatManager == null) {
            chatManager = new ChatManager();
        }
        return chatManager;
    }

    public void openClientWithSelfId(String selfId) {
    }

    public ChatManagerAdapterImpl getChatManagerAdapter() {
        return chatManagerAdapter;
    }
}
