package com.avos.avoscloud.im.v2;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for LeanCloud's AVIMMessageManager: where the app registers its message handlers.
 * One handler per message class; registering again replaces the earlier one (each test's
 * Application registers afresh). A message goes to the handler of its own class or of the nearest
 * superclass that has one.
 */
public class AVIMMessageManager {

    private static final Map<Class<?>, MessageHandler<?>> HANDLERS = new HashMap<Class<?>, MessageHandler<?>>();

    public static synchronized void registerMessageHandler(Class<? extends AVIMMessage> clazz, MessageHandler<?> handler) {
        HANDLERS.put(clazz, handler);
    }

    /** The in-process service reports no member changes: the handler is not called. */
    public static void setConversationEventHandler(AVIMConversationEventHandler handler) {
    }

    @SuppressWarnings("unchecked")
    static synchronized MessageHandler<AVIMMessage> handlerFor(AVIMMessage message) {
        for (Class<?> c = message.getClass(); c != null; c = c.getSuperclass()) {
            MessageHandler<?> handler = HANDLERS.get(c);
            if (handler != null) {
                return (MessageHandler<AVIMMessage>) handler;
            }
        }
        return null;
    }
}
