/*
 * Static helpers over typed messages for the chat layer. The image path they compute is the same
 * one CacheMessagesTask downloads into.
 */
package com.sydenex.client.im.leanchatlib.controller;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;

import java.io.File;

/**
 * 消息的判断和摘要
 */
public class MessageHelper {

    /**
     * 是否当前用户发出的消息；本地提示消息没有发送者，算作对方的
     */
    public static boolean fromMe(AVIMTypedMessage msg) {
        String selfId = ChatManager.getInstance().getSelfId();
        // Checking getFrom for null first avoids a NullPointerException on messages without a
        // sender; a null selfId also yields false.
        return msg.getFrom() != null && msg.getFrom().equals(selfId);
    }

    /**
     * 图片的本地文件：自己发的是原文件，收到的缓存在应用缓存目录 chat/消息id 下（见 CacheMessagesTask）
     */
    public static String getFilePath(AVIMImageMessage msg) {
        // An existing local path is returned first. Otherwise the path is derived from the message
        // id even if nothing is there yet, which lets CacheMessagesTask use it as the download
        // target.
        if (msg.getLocalFilePath() != null && new File(msg.getLocalFilePath()).exists()) {
            return msg.getLocalFilePath();
        }
        File dir = new File(ChatManager.getContext().getCacheDir(), "chat");
        // For example, message id abc maps to the file abc in the chat folder under the app cache
        // directory.
        return new File(dir, String.valueOf(msg.getMessageId())).getPath();
    }

    /**
     * 会话列表里显示的消息摘要
     */
    public static String outlineOfMsg(AVIMTypedMessage msg) {
        // Any type code that is not text, image or location falls to the default placeholder.
        switch (AVIMReservedMessageType.getAVIMReservedMessageType(msg.getMessageType())) {
            case TextMessageType:
                return ((AVIMTextMessage) msg).getText();
            case ImageMessageType:
                return "[图片]";
            case LocationMessageType:
                return "[位置]";
            default:
                return "[暂不支持的消息]";
        }
    }
}
