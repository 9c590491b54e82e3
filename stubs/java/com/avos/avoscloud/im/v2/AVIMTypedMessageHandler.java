package com.avos.avoscloud.im.v2;

/**
 * Stand-in for LeanCloud's AVIMTypedMessageHandler: a MessageHandler for typed messages.
 */
public class AVIMTypedMessageHandler<T extends AVIMTypedMessage> extends MessageHandler<T> {
}
