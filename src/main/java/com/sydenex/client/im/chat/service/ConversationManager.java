/*
 * Builds the conversation list for one role. findAndCacheRooms opens the chat client if needed,
 * takes the recent rooms from ChatManager, attaches to each room its conversation (from
 * CacheService, or from the client, which is then cached) and its latest message, and then makes
 * one blocking server request for house and user info for all the session ids. Server info is
 * matched to rooms by session id. The only state is the singleton itself.
 */
package com.sydenex.client.im.chat.service;

import android.content.Context;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.utils.NetworkUtils;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.im.chat.model.HouseAndUserInfo;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;
import com.sydenex.client.im.leanchatlib.model.Room;
import com.sydenex.client.loginsdk.DDLoginSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会话列表的数据：本地会话表中的会话，加上各会话的最后一条消息，以及服务器返回的房源和对方信息。
 * 在后台线程调用（会阻塞等待查询结果）。
 */
public class ConversationManager {

    /**
     * Created lazily by getInstance; the synchronized getter makes sure only one instance is made
     * even when several threads ask at once.
     */
    private static ConversationManager conversationManager;

    public static synchronized ConversationManager getInstance() {
        if (conversationManager == null) {
            conversationManager = new ConversationManager();
        }
        return conversationManager;
    }

    /**
     * @param role 1 为房东身份（列出与租客的会话），其他为租客身份
     */
    public List<Room> findAndCacheRooms(Context context, int role) throws Exception {
        ChatManager chatManager = ChatManager.getInstance();
        // A null client means the chat connection was never opened in this process; it is opened
        // with the logged-in user's id before any rooms are queried.
        if (chatManager.getImClient() == null) {
            // 已登录但聊天客户端还没打开（例如重新启动应用后）
            chatManager.openClientWithSelfId(DDLoginSDK.initDDSDK(context).getUserID());
        }
        List<Room> rooms = chatManager.findRecentRooms(role);
        List<String> sessionList = new ArrayList<String>();
        for (Room room : rooms) {
            // The cache is tried first, so each conversation object is fetched from the client
            // only once and then shared with the other screens through CacheService.
            AVIMConversation conversation = CacheService.lookupConv(room.getConversationId());
            if (conversation == null) {
                conversation = chatManager.getImClient().getConversation(room.getConversationId());
                CacheService.registerConv(conversation);
            }
            room.setConversation(conversation);
            // Called once per room; the method name says it may query for the message, which is
            // one reason this whole method has to run off the UI thread.
            room.setLastMessage(chatManager.getOrQueryLatestMessage(room.getConversationId()));
            sessionList.add(room.getConversationId());
        }
        // With no rooms, the server request is skipped and the empty list is returned.
        if (sessionList.size() > 0) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("sessionList", sessionList);
            ResultObject result = NetworkUtils.syncWithServer(context, ConstantUrls.GET_CONVERSATION_LIST, param,
                    HouseAndUserInfo.class);
            // If the request fails or returns no object, the rooms are still returned, only
            // without house and user info.
            if (result != null && result.getSuccess() && result.getObject() != null) {
                List<HouseAndUserInfo.ListDataEntity> listData = ((HouseAndUserInfo) result.getObject()).getListData();
                for (Room room : rooms) {
                    // Compares every room with every server entry; the null check on listData is
                    // in the loop condition, so a null list just matches nothing. If two entries
                    // share a session id, the later one wins. For example, with 3 rooms and 2
                    // returned entries, the third room keeps no entry.
                    for (int i = 0; listData != null && i < listData.size(); i++) {
                        if (room.getConversationId().equals(listData.get(i).getSessionId())) {
                            room.setListDataEntity(listData.get(i));
                        }
                    }
                }
            }
        }
        return rooms;
    }
}
