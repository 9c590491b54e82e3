/*
 * Two-valued conversation type whose integer is stored under TYPE_KEY. fromInt reverses getValue
 * for both constants.
 */
package com.sydenex.client.im.leanchatlib.model;

/**
 * 会话类型，保存在会话自定义属性 "type" 中
 */
public enum ConversationType {
    Single(0), Group(1);

    public static final String TYPE_KEY = "type";

    private final int value;

    ConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 未知的值按群聊处理
     */
    public static ConversationType fromInt(int value) {
        // For example, 0 gives Single, while 1, -1 or 2 give Group.
        return value == Single.value ? Single : Group;
    }
}
