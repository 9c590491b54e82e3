/*
 * Builds text and image messages with a shared attribute map and routes each send through
 * sendMessage. sendMessage checks the block flag for this side, sends on the conversation, records
 * the message through ChatManager on success, and then reports to a SendCallback. The public send
 * methods use the callback stored by setSendCallback, so it has to be set before they are called;
 * resendMessage takes its own callback. The block flags given to the constructor can be refreshed
 * with the setters while the agent lives.
 */
package com.sydenex.client.im.leanchatlib.controller;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.sydenex.client.R;
import com.lorletec.ddbase.utils.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 在一个会话里发送各类消息。每条消息带发送者身份 userType（1 租客 2 房东），透传消息另带子类型
 * TEXT_MESSAGE_TYPE（见 ChatManager 的常量）。被对方拉黑后（房东看 u2cBlack，租客看 c2uBlack）
 * 消息不再发出，只在列表里加一条拉黑提示。
 */
public class MessageAgent {

    /**
     * Each send ends in at most one of these calls; onError and onSuccess arrive asynchronously
     * from the conversation callback.
     */
    public interface SendCallback {
        void onError(AVIMTypedMessage message, Exception e);

        void onSuccess(AVIMTypedMessage message);

        /**
         * 只加到自己的消息列表、不发出的消息（本地提示）
         */
        void onAddList(AVIMTypedMessage message);

        /**
         * Called instead of sending when this side is blocked; no message is passed.
         */
        void onAddBlackMessage();
    }

    private AVIMConversation conversation;
    private String productId;
    private boolean isLandlord;
    /**
     * Block flag read when this agent is the landlord; only the value 1 blocks.
     */
    private int u2cBlack;
    /**
     * Block flag read when this agent is the tenant; only the value 1 blocks.
     */
    private int c2uBlack;
    private SendCallback sendCallback;

    public MessageAgent(AVIMConversation conversation, String productId, boolean isLandlord, int u2cBlack, int c2uBlack) {
        this.conversation = conversation;
        this.productId = productId;
        this.isLandlord = isLandlord;
        this.u2cBlack = u2cBlack;
        this.c2uBlack = c2uBlack;
    }

    public void setSendCallback(SendCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    public void setU2cBlack(int u2cBlack) {
        this.u2cBlack = u2cBlack;
    }

    public void setC2uBlack(int c2uBlack) {
        this.c2uBlack = c2uBlack;
    }

    /**
     * 含敏感词的文字不发出，只在列表里加一条本地提示
     */
    public void sendText(String content) {
        // The tip is built locally with subtype LOCAL_TIPS_MESSAGE and never reaches sendMessage,
        // so neither the block check nor a network send happens.
        if (ChatManager.getInstance().isTips(content)) {
            sendCallback.onAddList(textMessage(getContext().getString(R.string.chat_sensitive_word_tips),
                    ChatManager.LOCAL_TIPS_MESSAGE));
            return;
        }
        // Subtype 0 leaves TEXT_MESSAGE_TYPE out of the attributes, which marks an ordinary chat
        // message.
        sendMessage(textMessage(content, 0), sendCallback, true);
    }

    /**
     * @param time yyyy/MM/dd HH:mm
     */
    public void sendLookHouseTime(String time) {
        sendMessage(textMessage(time, ChatManager.SEND_LOOK_HOUSE_TIME), sendCallback, true);
    }

    public void sendSureTimeText(String sureTime) {
        sendMessage(textMessage(sureTime, ChatManager.SEND_SURE_LOOK_HOUSE_TIME), sendCallback, true);
    }

    public void sendPermissionCallPhone(boolean isCallPhone) {
        AVIMTextMessage message = textMessage(getContext().getString(isCallPhone ? R.string.chat_call_phone_opened
                : R.string.chat_call_phone_closed), ChatManager.PERMISSION_CALL_PHONE);
        // The boolean travels in the attribute map next to the localized text, so the receiver can
        // read the permission state without parsing the text.
        message.getAttrs().put(ChatManager.IS_CALL_PHONE, isCallPhone);
        sendMessage(message, sendCallback, true);
    }

    /**
     * 首次聊天的欢迎语，只有对方能看到
     */
    public void sendWelcomeText(String time, String name, Context context) {
        // A null or empty name falls back to the role word for the sender's own side: landlord
        // when isLandlord, lessee otherwise.
        String who = name == null || name.length() == 0 ? context.getString(isLandlord ? R.string.land_lord : R.string.lessee) : name;
        sendMessage(textMessage(context.getString(R.string.chat_welcome_text, who), ChatManager.FIRST_ONMESSAGE),
                sendCallback, true);
    }

    /**
     * 通知对方已被拉黑；拉黑时总会发出
     */
    public void sendAddBlackReasonMsg() {
        // The text is empty, so the notice is carried by the ADD_BLACK_REASON subtype alone;
        // passing false skips the block check in sendMessage.
        sendMessage(textMessage("", ChatManager.ADD_BLACK_REASON), sendCallback, false);
    }

    public void sendImage(String path) {
        AVIMImageMessage message;
        try {
            // The constructor reads the file at path; an IOException ends the send with a toast
            // and no SendCallback call.
            message = new AVIMImageMessage(path);
        } catch (IOException e) {
            ToastUtils.toast(getContext(), "图片不存在");
            return;
        }
        // Images get subtype 0, so they carry the role and productId but no TEXT_MESSAGE_TYPE.
        message.setAttrs(attrs(0));
        sendMessage(message, sendCallback, true);
    }

    /**
     * The block check runs again, so a retry while blocked produces onAddBlackMessage on the given
     * callback.
     */
    public void resendMessage(AVIMTypedMessage message, SendCallback callback) {
        sendMessage(message, callback, true);
    }

    private void sendMessage(final AVIMTypedMessage message, final SendCallback callback, boolean checkBlack) {
        // Picks the flag for this side: u2cBlack when isLandlord, c2uBlack otherwise. For example,
        // a tenant with c2uBlack == 1 gets onAddBlackMessage and nothing is sent.
        if (checkBlack && (isLandlord ? u2cBlack : c2uBlack) == 1) {
            callback.onAddBlackMessage();
            return;
        }
        conversation.sendMessage(message, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e != null) {
                    callback.onError(message, e);
                } else {
                    // These run only after the server accepted the message and before onSuccess,
                    // so the callback runs after ChatManager's insterRoom and insertLatestMessage
                    // calls.
                    ChatManager.getInstance().insterRoom(conversation, message, false);
                    ChatManager.getInstance().insertLatestMessage(message);
                    callback.onSuccess(message);
                }
            }
        });
    }

    private AVIMTextMessage textMessage(String text, int childType) {
        AVIMTextMessage message = new AVIMTextMessage();
        message.setText(text);
        message.setAttrs(attrs(childType));
        return message;
    }

    /**
     * childType 为 0 时是普通消息，不带子类型
     */
    private Map<String, Object> attrs(int childType) {
        // A fresh map per message, so an attribute added to one message (as IS_CALL_PHONE is) does
        // not show up on another.
        Map<String, Object> attrs = new HashMap<String, Object>();
        attrs.put(ChatManager.USER_TYPE, isLandlord ? ChatManager.USER_LANDLORD : ChatManager.USER_LESSEE);
        attrs.put("productId", productId);
        if (childType != 0) {
            attrs.put(ChatManager.TEXT_MESSAGE_TYPE, childType);
        }
        return attrs;
    }

    private static Context getContext() {
        return ChatManager.getContext();
    }
}
