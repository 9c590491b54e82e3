package com.avos.avoscloud.im.v2;

/**
 * Stand-in for LeanCloud's AVIMMessage: one message of a conversation. The chat service
 * (StandInChat) fills in id, sender, conversation and time when the message is sent; every
 * client gets its own copy.
 */
public class AVIMMessage implements Cloneable {

    public enum AVIMMessageStatus {
        AVIMMessageStatusNone, AVIMMessageStatusSending, AVIMMessageStatusSent, AVIMMessageStatusReceipt,
        AVIMMessageStatusFailed
    }

    String conversationId;
    String from;
    String messageId;
    long timestamp;
    private long receiptTimestamp;
    private AVIMMessageStatus status = AVIMMessageStatus.AVIMMessageStatusNone;

    /** Only typed messages (AVIMTypedMessage) carry a body here. */
    public String getContent() {
        return null;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** Client id of the sender; null until sent. */
    public String getFrom() {
        return from;
    }

    /** Null until the service has accepted the message. */
    public String getMessageId() {
        return messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getReceiptTimestamp() {
        return receiptTimestamp;
    }

    public void setReceiptTimestamp(long receiptTimestamp) {
        this.receiptTimestamp = receiptTimestamp;
    }

    public AVIMMessageStatus getMessageStatus() {
        return status;
    }

    public void setMessageStatus(AVIMMessageStatus status) {
        this.status = status;
    }

    /** A copy that shares nothing mutable with this message. */
    AVIMMessage copy() {
        try {
            return (AVIMMessage) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
