/*
 * Debug-gated logging for the chat module, all written under ChatManager.LOGTAG.
 */
package com.sydenex.client.im.leanchatlib.utils;

import android.util.Log;

import com.avos.avoscloud.im.v2.AVIMException;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;

/**
 * 聊天模块的日志，只在 ChatManager 打开调试时输出；不带参数时记下调用它的方法
 */
public class LeanUtils {

    public static void log() {
        if (ChatManager.isDebugEnabled()) {
            // Frame 0 is log() itself, so frame 1 is its caller; the Throwable is built only when
            // debugging is on.
            StackTraceElement caller = new Throwable().getStackTrace()[1];
            Log.d(ChatManager.LOGTAG, caller.getClassName() + "." + caller.getMethodName());
        }
    }

    public static void log(String msg) {
        if (ChatManager.isDebugEnabled()) {
            Log.d(ChatManager.LOGTAG, msg);
        }
    }

    public static void logThrowable(AVIMException e) {
        if (ChatManager.isDebugEnabled()) {
            // Logged as a warning with the exception attached, so the stack trace is printed too.
            Log.w(ChatManager.LOGTAG, e.getMessage(), e);
        }
    }
}
