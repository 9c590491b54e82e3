// Placeholder until part P8 lands; replaced by src/main/java/com/sydenex/client/im/leanchatlib/controller/ChatManager.java
package com.sydenex.client.im.leanchatlib.controller;

import com.sydenex.client.im.chat.service.ChatManagerAdapterImpl;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.im.chat.model.ChatConversation;
import com.sydenex.client.im.leanchatlib.model.Room;

/**
 * Stands in for the chat client manager; opening a client or a conversation does nothing until
 * chat lands.
 */
public class ChatManager {

    private static ChatManager chatManager;
    private ChatManagerAdapterImpl chatManagerAdapter = new ChatManagerAdapterImpl();

    public static synchronized ChatManager getInstance() {
        if (chatManager == null) {
            chatManager = new ChatManager();
        }
        return chatManager;
    }

    public void openClientWithSelfId(String selfId) {
    }

    public ChatManagerAdapterImpl getChatManagerAdapter() {
        return chatManagerAdapter;
    }

    public void createConversation(HouseInfo houseInfo, String houseId, boolean isShowUnLoginTips,
                                   CreateConversationCallBack callBack) {
    }

    public void fetchConversation(ChatConversation chatConversation, HouseInfo houseInfo, String houseId,
                                  CreateConversationCallBack callBack) {
    }

    public interface CreateConversationCallBack {
        void showUnLoginTips(ChatConversation chatConversation, HouseInfo houseInfo);

        void showChoiceTimePopupwindow(Room room);

        void sendNetWorkComplete();
    }
}
