package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;

/**
 * Stand-in for LeanCloud's AVIMConversationCreatedCallback: the result of creating (or finding) one conversation, called on the main thread;
 * e is null on success.
 */
public abstract class AVIMConversationCreatedCallback {

    public abstract void done(AVIMConversation conversation, AVIMException e);
}
