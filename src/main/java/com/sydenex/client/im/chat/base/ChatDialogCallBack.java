package com.sydenex.client.im.chat.base;

import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.sydenex.client.im.leanchatlib.model.Room;

/**
 * Description: 聊天页面会话列表页面功能实现callback
 */
public class ChatDialogCallBack {
    /**
     * 确认查看时间、发送系统消息
     *
     * @param textMessage
     */
    public void sureDialogCallBack(AVIMTextMessage textMessage) {
    }

    /**
     * 删除会话
     *
     * @param room
     */
    public void deleteConversationCallBack(Room room) {
    }

    /**
     * 更改会话置顶状态
     * @param room
     */
    public void topConversationCallBack(Room room) {
    }
}
