package com.avos.avoscloud.im.v2;

/**
 * Stand-in for LeanCloud's MessageHandler: receives the messages of one class (registered with
 * AVIMMessageManager) for every open client of this process, on the main thread.
 */
public abstract class MessageHandler<T extends AVIMMessage> {

    public void onMessage(T message, AVIMConversation conversation, AVIMClient client) {
    }

    public void onMessageReceipt(T message, AVIMConversation conversation, AVIMClient client) {
    }
}
