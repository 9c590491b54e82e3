/*
 * Immutable event: the time is set once in the constructor and can only be read.
 */
package com.sydenex.client.im.chat.model;

/**
 * EventBus 事件：会话的看房时间有了更新，time 为消息中的时间文字（yyyy/MM/dd HH:mm）或“待定”之类的提示。
 */
public class UpdateTimeEvent {
    private String time;

    public UpdateTimeEvent(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
