package com.avos.avoscloud;

/**
 * Stand-in for LeanCloud's AVException (avoscloud SDK, not served): an error with a message.
 */
public class AVException extends Exception {

    public AVException(String message) {
        super(message);
    }
}
