package com.avos.avoscloud.im.v2;

/**
 * Stand-in for LeanCloud's AVIMConversationEventHandler (membership events). Conversations of the
 * in-process service never change members, so it has no events to report.
 */
public abstract class AVIMConversationEventHandler {
}
