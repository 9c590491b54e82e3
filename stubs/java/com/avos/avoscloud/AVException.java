package com.avos.avoscloud;

/**
 * Stand-in for LeanCloud's AVException (avoscloud SDK, not served): an error with a numeric code.
 */
public class AVException extends Exception {

    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
