/*
 * A process-wide singleton that connects the LeanCloud IM client to the app's local room store and
 * event bus. init registers a typed-message handler and this object as the client event handler.
 * setupDatabaseWithSelfId and then openClientWithSelfId bind it to one user id and open the
 * connection, and closeWithCallback tears that down again. Incoming messages pass from
 * MessageHandler into onMessage, which caches the conversation, upserts the local room with a
 * role, counts it as unread, remembers it as the latest message and posts a MessageEvent.
 * Conversations come either from an IM query for a two-member single chat tied to a house id, or
 * from an app-server request whose result returns through a Handler and is then fetched by session
 * id. One connect flag, updated by open results and by pause and resume events, is reported to the
 * ConnectionListener.
 */
package com.sydenex.client.im.leanchatlib.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMClientEventHandler;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationEventHandler;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.sydenex.client.R;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.bean.HousePicEntity;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.im.chat.model.ChatConversation;
import com.sydenex.client.im.chat.model.HouseAndUserInfo;
import com.sydenex.client.im.chat.model.UpdateTimeEvent;
import com.sydenex.client.im.chat.service.CacheService;
import com.sydenex.client.im.chat.utils.PageCtrl;
import com.sydenex.client.im.leanchatlib.activity.ChatActivity;
import com.sydenex.client.im.leanchatlib.model.ConversationType;
import com.sydenex.client.im.leanchatlib.model.MessageEvent;
import com.sydenex.client.im.leanchatlib.model.Room;
import com.sydenex.client.im.leanchatlib.utils.ConversationCallBack;
import com.sydenex.client.im.leanchatlib.utils.LeanUtils;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.utils.AlarmUtils;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.NetworkUtils;
import com.lorletec.ddbase.utils.SensitivewordFilter;
import com.lorletec.ddbase.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Extends the client event handler so the SDK delivers pause and resume callbacks to this object;
 * MessageHandler dispatches through the static chatManager field, so messages only reach the
 * instance created by getInstance.
 */
public class ChatManager extends AVIMClientEventHandler {
    public final static String LOGTAG = "leanchatlib";
    /**
     * Static so the static MessageHandler can use it for the alarm; stays null until init runs,
     * and every toast and the sensitive-word filter read it.
     */
    private static Context context;
    private static ChatManager chatManager;
    /**
     * Client id this manager is bound to: set by setupDatabaseWithSelfId, compared against each
     * incoming client id in MessageHandler, and cleared by closeWithCallback.
     */
    private String selfId;
    private AVIMClient imClient;
    private boolean connect;
    private MessageHandler messageHandler;
    private static boolean debugEnabled;
    /**
     * Guards the one-time lookup of roomsTable per login; closeWithCallback resets it so the next
     * user gets the current user's table.
     */
    private static boolean setupDatabase = false;
    private ConnectionListener connectionListener = defaultConnectListener;
    private RoomsTable roomsTable;
    /**
     * Most recent typed message keyed by conversation id, filled by onMessage and
     * getOrQueryLatestMessage so later lookups can skip the network.
     */
    private Map<String, AVIMTypedMessage> latestMessages;
    private ChatManagerAdapter chatManagerAdapter;
    private EventBus eventBus = EventBus.getDefault();
    private SensitivewordFilter filter;
    /**
     * Values for Message.what that route a server result into CreateConversationHandler.
     */
    private final int CREATE_CONVERSATION_SUCESS = 1;
    private final int CREATE_CONVERSATION_FAIL = 2;

	public static final int HIRE_ASSISTANT_LOGO_TYPE = 2;
	public static final int PROGRAM_LOGO_TYPE = 1;
	public static final String LOGO_TYPE = "LOGO_TYPE";

	// 点击打电话
	public static final String IS_CALL_PHONE = "IS_CALL_PHONE";
	// 打电话权限
	public static final int PERMISSION_CALL_PHONE = 3;

    //用户黑名单
    public static final String USER_TYPE = "userType";
    public static final String IS_BLACK = "IS_BLACK";
    /**
     * Role values stored with each room and read by findRecentRooms; a message without a userType
     * attribute yields role 0, which insterRoom and findRecentRooms handle as described there.
     */
    public static final int USER_LESSEE = 1;
    public static final int USER_LANDLORD = 2;

    //黑名单提示
    public static final int BLACK_TIPS_MESSAGE = 21;

    //房产详情
    public static final int HOUSE_DETAIL_MESSAGE = 8;

    //本地提示
    public static final int LOCAL_TIPS_MESSAGE = 20;


    /**
     * Attribute key under which a text message carries a sub-type; insterRoom acts on the values
     * SEND_LOOK_HOUSE_TIME, FIRST_ONMESSAGE and ADD_BLACK_REASON found under it.
     */
    public static final String TEXT_MESSAGE_TYPE = "TEXT_MESSAGE_TYPE";
    /**
     * 看房时间消息
     */
    public static final int SEND_LOOK_HOUSE_TIME = 1;

    /**
     * 确定看房时间消息
     */
    public static final int SEND_SURE_LOOK_HOUSE_TIME = 2;


    public static final String KEY_UPDATED_AT = "updatedAt";

	/**
	 * 首次接收消息
	 */
	public static final int FIRST_ONMESSAGE = 4;
    //黑名单原因
    public static final int ADD_BLACK_REASON = 6;

    //发送邀约
    public static final int LOOK_HOUSE_PROGRAM_MESSAGE = 7;

    public static interface ConnectionListener {
        void onConnectionChanged(boolean connect);

    }

    /**
     * Used until setConnectionListener replaces it; it only logs, and only when debug is enabled.
     */
    private static ConnectionListener defaultConnectListener = new ConnectionListener() {

        @Override
        public void onConnectionChanged(boolean connect) {
            if (isDebugEnabled()) {
                LeanUtils.log();
            }
        }
    };

    private ChatManager() {
        latestMessages = new HashMap<String, AVIMTypedMessage>();
    }

	/* getInstance */

    public static synchronized ChatManager getInstance() {
        if (chatManager == null) {
            chatManager = new ChatManager();
        }
        return chatManager;
    }

	/* getters */

    public static Context getContext() {
        return context;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        ChatManager.debugEnabled = debugEnabled;
    }

    /**
     * Looks for an existing single chat containing exactly this user and selfId, newest first, and
     * reuses it only when its HOUSE_ID attribute equals houseId; otherwise a new conversation is
     * created for that house.
     */
    public void fetchConversationWithUserId(String userId,
			final AVIMConversationCreatedCallback callback, final int houseId) {
        final List<String> members = new ArrayList<String>();
        members.add(userId);
        members.add(selfId);
        // imClient is only set by openClientWithSelfId, so this method needs an opened client.
        final AVIMConversationQuery query = imClient.getQuery();
        query.withMembers(members);
        // Matches the "type" attribute that createConversation stores, so only single chats made
        // by this code are found.
        query.whereEqualTo("attr.type",
                ConversationType.Single.getValue());
        // 按照时间降序排列
        query.orderByDescending(KEY_UPDATED_AT);
        query.findInBackground(new AVIMConversationQueryCallback() {

            @Override
            public void done(List<AVIMConversation> conversations,
                             AVIMException e) {
                if (e != null) {
                    callback.done(null, e);
                } else {
					// Only the newest match is checked: if the latest shared chat has HOUSE_ID 12
					// and houseId is 15, a new conversation for 15 is created even when an older
					// one for 15 exists.
					if (conversations.size() > 0) {
						AVIMConversation conversation = conversations.get(0);

						if (((Integer) conversation
								.getAttribute("HOUSE_ID"))
								.intValue() == houseId) {
							callback.done(conversation, null);
						} else {
							createConversation(houseId, members,
									callback);
						}
					} else {
						createConversation(houseId, members,
								callback);
                    }
                }
            }
        });
    }

    /**
     * On success with no match the callback gets (null, null), so callers must test the
     * conversation for null and not just the exception.
     */
    public void fetchConversationWithConversationId(String conversationId,
                                                    final AVIMConversationCreatedCallback callback) {
        AVIMConversationQuery query = imClient.getQuery();
        query.whereContains("objectId", conversationId);
        query.findInBackground(new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> conversations,
                             AVIMException e) {
                if (e != null) {
                    callback.done(null, e);
                } else {
                    if (conversations.size() > 0) {
                        AVIMConversation conversation = conversations.get(0);
                        callback.done(conversation, null);
                    } else {

                        callback.done(null, null);
                    }
                }
            }
        });
    }

	/**
	 * Stores the chat type and the house id as conversation attributes;
	 * fetchConversationWithUserId later compares HOUSE_ID against the requested house.
	 */
	private void createConversation(int houseId, List<String> members,
			AVIMConversationCreatedCallback callback) {
		// 单聊
		Map<String, Object> attrs = new HashMap<String, Object>();
		attrs.put("type",
                ConversationType.Single.getValue());
		attrs.put("HOUSE_ID", houseId);
		imClient.createConversation(members, attrs, callback);
	}

    /**
     * The local conversation object is passed to the callback in both branches, so callers get it
     * even when the refresh fails and only the exception tells them apart.
     */
    public void fetchConversationInfo(final String conversationId,
                                      final ConversationCallBack callback) {
        final AVIMConversation conversation = imClient.getConversation(conversationId);
        conversation.fetchInfoInBackground(new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e != null) {
                    callback.done(conversation, e);
                } else {
                    callback.done(conversation, null);
                }
            }
        });
    }

    /**
     * Runs the two binding steps in the order openClientWithSelfId requires; an open failure is
     * only printed, though the connection listener still hears about it.
     */
    public void openClientWithSelfId(String selfId) {
        ChatManager.getInstance().setupDatabaseWithSelfId(selfId);
        ChatManager.getInstance().openClientWithSelfId(
                selfId, new AVIMClientCallback() {

                    @Override
                    public void done(AVIMClient avimClient, AVIMException e) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                    }
                });
    }

	/* init */

    public void init(Context ctx) {
        // Writes the static field, so the last init call decides the context used everywhere,
        // including by MessageHandler.
        this.context = ctx;

        messageHandler = new MessageHandler();
        // Registering for the base AVIMTypedMessage class routes every typed message, text and
        // image alike, to the one handler.
        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class,
                messageHandler);
        AVIMClient.setClientEventHandler(this);
    }

    public void setConversationEventHandler(AVIMConversationEventHandler eventHandler) {
        AVIMMessageManager.setConversationEventHandler(eventHandler);
    }

    /**
     * selfId is replaced on every call, but roomsTable is only fetched on the first call after
     * start or after closeWithCallback; a second call without closing keeps the earlier table.
     */
    public void setupDatabaseWithSelfId(String selfId) {
        this.selfId = selfId;
        if (!setupDatabase) {
            setupDatabase = true;
            roomsTable = RoomsTable.getCurrentUserInstance();
        }
    }

    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    public AVIMClient getImClient() {
        return imClient;
    }

    public String getSelfId() {
        return selfId;
    }

	/* 网络相关 */

    public void openClientWithSelfId(String selfId,
                                     final AVIMClientCallback callback) {
        if (null == this.selfId) {
            throw new IllegalStateException(
                    "please call setupDatabaseWithSelfId() first");
        } else {
            if (!this.selfId.equals(selfId)) {
                throw new IllegalStateException(
                        "setupDatabaseWithSelfId and openClient's selfId should be equal");
            } else {
                // The SDK hands out one client per id, and this one becomes the imClient used by
                // all queries.
                imClient = AVIMClient.getInstance(selfId);
                imClient.open(new AVIMClientCallback() {

                    @Override
                    public void done(AVIMClient client, AVIMException e) {
                        if (e != null) {
                            connect = false;
                            connectionListener.onConnectionChanged(connect);
                        } else {
                            connect = true;
                            connectionListener.onConnectionChanged(connect);
                        }
                        if (null != callback) {
                            callback.done(client, e);
                        }
                    }
                });
            }
        }
    }

    /* handle message */

    private void onMessageReceipt(AVIMTypedMessage message,
                                  AVIMConversation conv) {
        if (message.getMessageId() == null) {
            throw new NullPointerException("message id is null");
        } else {
            MessageEvent messageEvent = new MessageEvent(message,
                    MessageEvent.Type.Receipt);
            eventBus.post(messageEvent);
        }
    }

    /**
     * Skips messages this user sent, unless no user is bound; the other messages are cached,
     * recorded in the rooms table, counted as unread and then announced.
     */
    private void onMessage(AVIMTypedMessage message,
                           AVIMConversation conversation) {
        //发送的消息可能会走这里

        LeanUtils.log("receive message=" + message.getContent());
        if (null == selfId || !MessageHelper.fromMe(message)) {
            if (message.getMessageId() == null) {
                throw new NullPointerException("message id is null");
            } else {

				/* cache conversation */

                if (null == CacheService.lookupConv(conversation
                        .getConversationId())) {
                    CacheService.registerConv(conversation);
                }
                // Must run before increaseUnreadCount, because it inserts the room row when the
                // conversation has none yet.
                insterRoom(conversation, message, true);
                roomsTable.increaseUnreadCount(message.getConversationId());
                // Caching here lets getOrQueryLatestMessage answer for this conversation without
                // the blocking query.
                insertLatestMessage(message);

				/* 处理消息通知 */

                MessageEvent messageEvent = new MessageEvent(message,
                        MessageEvent.Type.Come);
                eventBus.post(messageEvent);

                if (null != selfId
                        && (null == ChatActivity.getCurrentChattingConvid())
                        || (!ChatActivity.getCurrentChattingConvid().equals(
                        message.getConversationId()))) {
                    // The adapter is read without a null check, so setChatManagerAdapter has to be
                    // called before messages can arrive.
                    chatManagerAdapter.shouldShowNotification(context, selfId,
                            conversation, message);
                }
            }
        }
    }

    /** The userType attribute of a message, or 0 when it has none. */
    public static int roleFromAttrs(Map<String, Object> attrs) {
        Object type = attrs == null ? null : attrs.get(ChatManager.USER_TYPE);
        // The value is cast straight to Integer: {userType: 2} gives 2, and a value of another
        // type throws ClassCastException.
        return type == null ? 0 : (Integer) type;
    }

    // 插入或更新room
    public void insterRoom(AVIMConversation conversation, AVIMTypedMessage msg,
                           boolean isReceive) {
        // Only text and image messages carry the userType attribute; every other type leaves role
        // at 0.
        AVIMReservedMessageType messageType = AVIMReservedMessageType
                .getAVIMReservedMessageType(msg.getMessageType());

        // 取出当前产品id
        String productId = (String) conversation
                .getAttribute("productId");

        // 当前身份
        int role = 0;

		/* 取出当前身份 */

        switch (messageType) {
            case TextMessageType:
                role = roleFromAttrs(((AVIMTextMessage)msg).getAttrs());
                break;
            case ImageMessageType:
                role = roleFromAttrs(((AVIMImageMessage)msg).getAttrs());
                break;
            default :break;
        }

		/* 获取room操作权 */

		RoomsTable roomsTable = RoomsTable.getCurrentUserInstance();

		/*
		 * ******************插入room******************
		 */

        if (!roomsTable.isExistFromConversationId(conversation
                .getConversationId())) {
            // 如果不存在
            if (isReceive) {
                roomsTable.insertRoom(conversation.getConversationId(),
                        productId, role);
            } else {

                // For example, a sent message with userType 1 stores 2, while userType 2 or a
                // missing value (0) stores 1.
                if (role == USER_LESSEE) {// 如果是租客，则对方为房东，反之对方为租客
					roomsTable.insertRoom(conversation.getConversationId(),
							productId, USER_LANDLORD);
                } else {
					roomsTable.insertRoom(conversation.getConversationId(),
							productId, USER_LESSEE);
                }

            }

        } else {
            // Received messages overwrite productId and role on every message, so the latest
            // incoming attributes win.
            if (isReceive) {
                roomsTable.updateConvidProductIdAndRole(
                        conversation.getConversationId(), productId, role);
            } else {

                if (role == USER_LESSEE) {// 如果是租客，则对方为房东，反之对方为租客
					roomsTable.updateConvidProductIdAndRole(
							conversation.getConversationId(), productId,
                            USER_LANDLORD);
                } else {
					roomsTable.updateConvidProductIdAndRole(
							conversation.getConversationId(), productId,
                            USER_LESSEE);
                }

            }
        }

		/*
		 * ***************接收透传消息往数据库中插入一些数据以便后续修改 ***********
		 */

        switch (messageType) {
            case TextMessageType:
                AVIMTextMessage pMsg = ((AVIMTextMessage) msg);
                Map<String, Object> attrs = pMsg.getAttrs();
                if (attrs != null) {
                    if (attrs.get(ChatManager.TEXT_MESSAGE_TYPE) != null)// 如果是透传消息
                    {
                        // The sub-type is cast to Integer, so it must have been sent as a number.
                        int childType = (Integer) attrs.get(ChatManager.TEXT_MESSAGE_TYPE);

                        switch (childType) {
                            // The text is a formatted time, turned into a long date string and
                            // then into epoch milliseconds, and stored as a string; the event
                            // still carries the raw text for display.
                            case SEND_LOOK_HOUSE_TIME:
                                // 看房时间

                                RoomsTable
                                        .getCurrentUserInstance()
                                        .updateLookHouseTime(
                                                conversation.getConversationId(),
                                                String.valueOf(DateFormatUtils
                                                        .longStr2Millisecond(DateFormatUtils
                                                                .middleStr2LongStr(pMsg
                                                                        .getText()))));

                                // 发送eventbus，更新看房时间
                                eventBus.post(new UpdateTimeEvent(pMsg.getText()));

                                break;

                            // Stores a localized string in the same field that otherwise holds
                            // milliseconds, so readers of that field cannot assume a number.
                            case FIRST_ONMESSAGE:
                                //再次聊一聊
                                String text2=context.getResources().getString(R.string.chat_chat_look);
                                RoomsTable.getCurrentUserInstance().updateLookHouseTime(conversation.getConversationId(), text2);
                                eventBus.post(new UpdateTimeEvent(text2));
                                break;
                            // Runs after the upsert above, so the net effect of a blacklist-reason
                            // message is that the conversation has no local room.
                            case ADD_BLACK_REASON://黑名单理由
                                RoomsTable.getCurrentUserInstance().deleteRoom(conversation.getConversationId());
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Closing the client is asynchronous, but the cache, database helper and fields are cleared at
     * once, whatever the result; the caller's callback runs later with that result.
     */
    public void closeWithCallback(final AVIMClientCallback callback) {
        if (null != imClient) {
            imClient.close(new AVIMClientCallback() {
                @Override
                public void done(AVIMClient client, AVIMException e) {
                    if (null != e) {
                        LeanUtils.logThrowable(e);
                    }
                    if (null != callback) {
                        callback.done(client, e);
                    }
                }
            });
        }

        CacheService.clearConvs();

        // Resetting the flag lets the next setupDatabaseWithSelfId fetch the rooms table for the
        // next user.
        setupDatabase = false;
        RoomsTable.DBHelper.getCurrentUserInstance().closeHelper();
        {
            // With selfId null, MessageHandler no longer matches any client id, so any message
            // that still arrives makes it close that client.
            imClient = null;
            selfId = null;
        }
    }

    /**
     * Throws NullPointerException before openClientWithSelfId or after closeWithCallback, since
     * imClient is null then.
     */
    public AVIMConversationQuery getQuery() {
        return imClient.getQuery();
    }

	/* leancloud events */

    @Override
    public void onConnectionPaused(AVIMClient client) {
        // The flag is set before the listener runs, so isConnect already gives the new state
        // inside the callback.
        connect = false;
        connectionListener.onConnectionChanged(connect);
    }

    @Override
    public void onConnectionResume(AVIMClient client) {
        connect = true;
        connectionListener.onConnectionChanged(connect);
    }

    @Override
    public void onClientOffline(AVIMClient avimClient, int i) {

    }

    public boolean isConnect() {
        return connect;
    }

	/* adapter */

    public ChatManagerAdapter getChatManagerAdapter() {
        return chatManagerAdapter;
    }

    public void setChatManagerAdapter(ChatManagerAdapter chatManagerAdapter) {
        this.chatManagerAdapter = chatManagerAdapter;
    }

	/* received message handler */

    private static class MessageHandler extends
            AVIMTypedMessageHandler<AVIMTypedMessage> {

        @Override
        public void onMessage(AVIMTypedMessage message,
                              AVIMConversation conversation, AVIMClient client) {
            //收到消息时取消闹钟
			AlarmUtils.cancelAlarm(context);

			if (client.getClientId().equals(chatManager.getSelfId())) {
                chatManager.onMessage(message, conversation);
            } else {
                client.close(null);
            }
        }

        @Override
        public void onMessageReceipt(AVIMTypedMessage message,
                                     AVIMConversation conversation, AVIMClient client) {
            if (client.getClientId().equals(chatManager.getSelfId())) {
                chatManager.onMessageReceipt(message, conversation);
            } else {
                client.close(null);
            }
        }
    }

	/* find recent rooms */

    public List<Room> findRecentRooms(int role) {
        // Any role other than USER_LESSEE, including 0, returns the landlord rooms.
        if (role == USER_LESSEE) {
            return RoomsTable.getCurrentUserInstance().selectRoomsFromRole(
                    USER_LESSEE);
        } else {
            return RoomsTable.getCurrentUserInstance().selectRoomsFromRole(
                    USER_LANDLORD);
        }
    }

	/* query messages */

    public void queryMessages(
            AVIMConversation conversation, String msgId, long timestamp,
            int limit, final AVIMTypedMessagesArrayCallback callback) {
        conversation.queryMessages(msgId, timestamp, limit,
                new AVIMMessagesQueryCallback() {
                    @Override
                    public void done(List<AVIMMessage> imMessages,
                                     AVIMException e) {
                        if (null != e) {
							// AVIMException is passed where the callback takes an AVException, so
							// callers see IM errors through the broader type.
							callback.done(new ArrayList<AVIMTypedMessage>(), e);
                        } else {
							List<AVIMTypedMessage> resultMessages = new ArrayList<AVIMTypedMessage>();
							for (AVIMMessage msg : imMessages) {
								if (msg instanceof AVIMTypedMessage)
									resultMessages.add((AVIMTypedMessage) msg);
							}
							callback.done(resultMessages, null);
						}
                    }
                });
    }

    public void insertLatestMessage(AVIMTypedMessage message) {
        latestMessages.put(message.getConversationId(), message);
    }

    private AVIMTypedMessage getLatestMessage(String conversationId) {
        return latestMessages.get(conversationId);
    }

	/**
	 * Returns the cached message when there is one; otherwise it blocks the calling thread on a
	 * latch until the one-message query returns, and caches what it finds.
	 */
	public AVIMTypedMessage getOrQueryLatestMessage(String conversationId)
			throws InterruptedException {
        AVIMTypedMessage message = getLatestMessage(conversationId);
        if (null == message) {
			AVIMConversation conversation = getImClient().getConversation(
					conversationId);
			final CountDownLatch latch = new CountDownLatch(1);
			final List<AVIMTypedMessage> foundMessages = new ArrayList<AVIMTypedMessage>();
			queryMessages(
                    conversation,
                    null,
                    System.currentTimeMillis()
                            + 86400000L, 1,
					new AVIMTypedMessagesArrayCallback() {
                        @Override
						public void done(List<AVIMTypedMessage> typedMessages,
                                         AVException e) {
                            if (null == e) {
								foundMessages.addAll(typedMessages);
							}
                            latch.countDown();
                        }
                    });
            // The latch is released on success and on error alike; on error the list stays empty
            // and null is returned without caching, so the next call queries again.
            latch.await();
            if (foundMessages.size() > 0) {
                insertLatestMessage(foundMessages.get(0));
                message = foundMessages.get(0);
            } else {
                message = null;
            }
        }
        return message;
    }

    /**
     * 判断字符串中有没有敏感词
     */
    public boolean isTips(String string) {
        // A new filter is built from the context on each call, so init must have run; maxMatchType
        // selects the longest-match mode of the filter.
        filter = new SensitivewordFilter(context);
        return filter.isContaintSensitiveWord(string, SensitivewordFilter.maxMatchType);
    }

    /**
     * 创建会话
     */
    public void createConversation(final HouseInfo houseInfo, String houseId, final boolean isShowUnLoginTips,
                                   final CreateConversationCallBack callBack) {
        final CreateConversationHandler handler = new CreateConversationHandler(houseInfo, isShowUnLoginTips,
                houseId, callBack);

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("productId", houseId);
        // The response is parsed into ChatConversation, and only onSuccessExt and onFailure
        // forward anything; onSuccess does nothing.
        NetworkUtils.asyncWithServerExt(context, ConstantUrls.CREATE_CONVERSATION, paramMap, "ChatManager", new OnNetworkListener() {
            @Override
            public void onSuccess(String responseData, String tag) {
            }

            @Override
            public void onFailure(String requestUrl) {
                callBack.sendNetWorkComplete();
                Message msg = Message.obtain();
                msg.what = CREATE_CONVERSATION_FAIL;
                handler.sendMessage(msg);
            }

            @Override
            public void onSuccessExt(ResultObject result, String requestUrl) {
                Message msg = Message.obtain();
                msg.obj = result;
                msg.what = CREATE_CONVERSATION_SUCESS;
                handler.sendMessage(msg);
            }
        }, ChatConversation.class);
    }

    /**
     * Carries the request's inputs so handleMessage can continue to fetchConversation on the
     * Handler's thread once the server result arrives.
     */
    private class CreateConversationHandler extends Handler {

        private String houseId;
        private boolean isShowUnLoginTips;
        private CreateConversationCallBack callBack;
        private HouseInfo houseInfo;

        public CreateConversationHandler(HouseInfo houseInfo, boolean isShowUnLoginTips,
                                         String houseId, CreateConversationCallBack callBack) {
            this.houseInfo = houseInfo;
            this.houseId = houseId;
            this.isShowUnLoginTips = isShowUnLoginTips;
            this.callBack = callBack;
        }

        @Override
        public void handleMessage(Message msg) {
            // Runs before the switch, so the loading state is ended for both success and failure
            // messages.
            callBack.sendNetWorkComplete();
            switch (msg.what) {
                case CREATE_CONVERSATION_SUCESS:
                    ResultObject resultObject = (ResultObject) msg.obj;
                    if (resultObject.getSuccess()) {
                        ChatConversation chatConversation = (ChatConversation) resultObject.getObject();
                        // The unlogged-in tip appears only when the server reports isLogined other
                        // than 1 and the caller asked for it; with isShowUnLoginTips false the
                        // conversation is fetched anyway.
                        if (chatConversation.getIsLogined() != 1 && isShowUnLoginTips) {
                            //提示没有登陆
                            callBack.sendNetWorkComplete();
                            callBack.showUnLoginTips(chatConversation, houseInfo);
                        } else {
                            //已经登陆了
                            fetchConversation(chatConversation, houseInfo, houseId, callBack);
                        }
                    } else {
                        // The server code 9999999 gets its own toast; every other failed result
                        // shows the generic retry message.
                        if (resultObject.getCode() == 9999999) {
                            callBack.sendNetWorkComplete();
                            ToastUtils.toast(context.getApplicationContext(), "服务器已被您聊挂了,先休息一会儿吧>_<");
                        } else {
                            callBack.sendNetWorkComplete();
                            ToastUtils.toast(context.getApplicationContext(), "创建会话失败,请重试");
                        }
                    }
                    break;
                case CREATE_CONVERSATION_FAIL:
                    ToastUtils.toast(context.getApplicationContext(), "创建会话失败,请重试");
                    break;
            }
        }
    }

    /**
     * Implemented by the screen that starts a chat, to show the unlogged-in tip, show the
     * visit-time picker on a first chat, and end its loading state.
     */
    public interface CreateConversationCallBack {
        void showUnLoginTips(ChatConversation chatConversation, HouseInfo houseInfo);

        //显示报名列表
        void showChoiceTimePopupwindow(Room room);

        void sendNetWorkComplete();
    }

    /**
     * 根据服务器返回的sessionId获取会话
     */
    public void fetchConversation(final ChatConversation chatConversation, final HouseInfo houseInfo, final String houseId,
                                  final CreateConversationCallBack callBack) {

        final String sessionId = chatConversation.getSessionId();
        if (!TextUtils.isEmpty(sessionId)) {
            final ChatManager chatManager = ChatManager.getInstance();
            chatManager.fetchConversationInfo(
                    sessionId, new ConversationCallBack() {
                        @Override
                        public void done(final AVIMConversation conversation, final AVException e) {
                            callBack.sendNetWorkComplete();
                            if (e == null) {
                                CacheService.registerConv(conversation);
                                Room room = houseAndUserInfo2Room(conversation, chatConversation, houseInfo);
                                // Local rooms for this house decide the path: none means a first
                                // chat, so the picker is shown; otherwise the existing
                                // conversation is opened.
                                List<Room> rooms = RoomsTable.getCurrentUserInstance().selectRoomsFromHouseId(houseId);
                                if (rooms == null || rooms.size() <= 0) {
                                    //第一次点击聊聊
                                    callBack.showChoiceTimePopupwindow(room);
                                } else {
                                    //已经创建过会话
                                    PageCtrl.start2Conversation(context, room, false, true, true);
                                }
                            } else {
                                ToastUtils.toast(context.getApplicationContext(), "创建会话失败,请重试");
                            }
                        }
                    });
        }
    }

    /**
     * Combines the house fields from houseInfo with the other user's profile and blacklist flags
     * from the server response into the list entry that the chat screen displays.
     */
    private Room houseAndUserInfo2Room(AVIMConversation conversation, ChatConversation chatConversation, HouseInfo houseInfo) {
        Room room = new Room();
        HouseAndUserInfo.ListDataEntity listDataEntity = new HouseAndUserInfo.ListDataEntity();
        listDataEntity.setProductId(houseInfo.getProductId());
        listDataEntity.setBedroomAmount(houseInfo.getBedroomAmount());
        listDataEntity.setParlorAmount(houseInfo.getParlorAmount());
        listDataEntity.setToiletAmount(houseInfo.getToiletAmount());
        listDataEntity.setMonthRent(houseInfo.getMonthRent());
        listDataEntity.setResblockName(houseInfo.getResblockName());
        listDataEntity.setStopTel(houseInfo.getStopCallPhone());

        listDataEntity.setName(chatConversation.getName());
        listDataEntity.setGender(chatConversation.getGender());
        listDataEntity.setAvatar(chatConversation.getAvatar());
        listDataEntity.setUserId(chatConversation.getUserId());

        String accountTypeStr = chatConversation.getAccountType();
        int accountType;
        // An empty account type defaults to 1, so "" gives 1 and "2" gives 2; a non-numeric string
        // throws NumberFormatException.
        if (TextUtils.isEmpty(accountTypeStr)) {
            accountType = 1;
        } else {
            accountType = Integer.parseInt(accountTypeStr);
        }
        listDataEntity.setAccountType(accountType);

        listDataEntity.setC2uBlack(chatConversation.getC2uBlack());
        listDataEntity.setC2uReason(chatConversation.getC2uReason());

        listDataEntity.setU2cBlack(chatConversation.getU2cBlack());
        listDataEntity.setU2cReason(chatConversation.getU2cReason());

        List<HousePicEntity> housePicEntities = houseInfo.getHousePic();
        // Takes the first picture flagged with boolCover 1; when none is flagged the cover URL
        // stays unset, and housePic must not be null.
        for (int i = 0; i < housePicEntities.size(); i++) {
            HousePicEntity housePicEntity = housePicEntities.get(i);
            if (housePicEntity.getBoolCover() != null) {
                if (housePicEntity.getBoolCover() == 1) {
                    listDataEntity.setCoverUrl(housePicEntity.getPrimaryImageUrl());
                    break;
                }
            }
        }

        room.setConversationId(conversation.getConversationId());
        room.setConversation(conversation);
        room.setListDataEntity(listDataEntity);

        return room;
    }
}
