/*
 * Base callback for conversation lookups; done receives the conversation or an AVException, and
 * does nothing unless a subclass overrides it.
 */
package com.sydenex.client.im.leanchatlib.utils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;

public abstract class ConversationCallBack {
    /**
     * 回调函数
     * 
     * @param conversation
     * @param e
     */
    public void done(AVIMConversation conversation, AVException e) {
    }
}
