/*
 * Single-method callback through which an asynchronous history query hands back its list of typed
 * messages or an error.
 */
package com.sydenex.client.im.leanchatlib.controller;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.List;

/**
 * 历史消息查询的结果：只含类型消息，旧的在前；出错时 e 不为空
 */
public interface AVIMTypedMessagesArrayCallback {
    void done(List<AVIMTypedMessage> typedMessages, AVException e);
}
