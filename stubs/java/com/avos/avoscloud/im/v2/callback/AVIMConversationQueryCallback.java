package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMConversation;

import java.util.List;

/**
 * Stand-in for LeanCloud's AVIMConversationQueryCallback: the result of a conversation query, called on the main thread;
 * e is null on success.
 */
public abstract class AVIMConversationQueryCallback {

    public abstract void done(List<AVIMConversation> conversations, AVIMException e);
}
