package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;

/**
 * Stand-in for LeanCloud's AVIMException: the error the chat calls report to their callbacks.
 */
public class AVIMException extends AVException {

    /** The client was not opened (or was closed) before the call. */
    public static final int CLIENT_NOT_OPEN = 4101;
    /** No conversation has the given id. */
    public static final int CONVERSATION_NOT_FOUND = 4401;
    /** The sender is not a member of the conversation. */
    public static final int NOT_A_MEMBER = 4402;

    public AVIMException(int code, String message) {
        super(code, message);
    }
}
