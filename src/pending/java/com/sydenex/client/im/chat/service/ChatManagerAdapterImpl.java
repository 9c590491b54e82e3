// Placeholder until part P8 lands; replaced by src/main/java/com/sydenex/client/im/chat/service/ChatManagerAdapterImpl.java
package com.sydenex.client.im.chat.service;

/**
 * Stands in for the chat notification adapter; there are no chat notifications to cancel until
 * chat lands.
 */
public class ChatManagerAdapterImpl {

    public void cancelNotification() {
    }
}
