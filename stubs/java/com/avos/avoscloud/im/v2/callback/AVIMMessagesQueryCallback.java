package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;

import java.util.List;

/**
 * Stand-in for LeanCloud's AVIMMessagesQueryCallback: the result of a history query, called on the main thread;
 * e is null on success.
 */
public abstract class AVIMMessagesQueryCallback {

    public abstract void done(List<AVIMMessage> messages, AVIMException e);
}
