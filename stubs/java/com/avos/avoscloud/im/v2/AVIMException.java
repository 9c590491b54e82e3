package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;

/**
 * Stand-in for LeanCloud's AVIMException: the error the chat calls report to their callbacks.
 */
public class AVIMException extends AVException {

    public AVIMException(String message) {
        super(message);
    }
}
