/*
 * Model for one conversation-list row, filled partly by RoomsTable and partly by callers, and
 * passed between screens as a Parcelable. The parcel carries four fields in a fixed order. The
 * conversation and the last message are dropped, and getConversation resolves the conversation
 * again by id.
 */
package com.sydenex.client.im.leanchatlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.sydenex.client.im.chat.model.HouseAndUserInfo;
import com.sydenex.client.im.chat.service.CacheService;

/**
 * 会话列表的一行：会话 id、房源和对方信息、未读数、可能的看房时间和最后一条消息。
 * 只有 id、房源信息、看房时间和未读数随 Intent 传递；会话本身按 id 从 CacheService 取回，
 * 所以打开聊天页之前要先登记会话。
 */
public class Room implements Parcelable {
    private String conversationId;
    /**
     * Not parceled; getConversation resolves it lazily and caches it.
     */
    private AVIMConversation conversation;
    private HouseAndUserInfo.ListDataEntity listDataEntity;
    private String maybeLookHouseTime;
    private int unreadCount;
    /**
     * Not parceled, so it is null after a Room has crossed an Intent.
     */
    private AVIMTypedMessage lastMessage;

    public Room() {
    }

    /**
     * The read order must match writeToParcel field by field; reordering either side shifts values
     * into the wrong fields.
     */
    protected Room(Parcel in) {
        conversationId = in.readString();
        // Uses the entity class's own loader so the nested Parcelable can be created.
        listDataEntity = in.readParcelable(HouseAndUserInfo.ListDataEntity.class.getClassLoader());
        maybeLookHouseTime = in.readString();
        unreadCount = in.readInt();
    }

    public static final Creator<Room> CREATOR = new Creator<Room>() {
        @Override
        public Room createFromParcel(Parcel in) {
            return new Room(in);
        }

        @Override
        public Room[] newArray(int size) {
            return new Room[size];
        }
    };

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public AVIMConversation getConversation() {
        // Once a lookup succeeds the result is cached; if CacheService returns null, the next call
        // tries again.
        if (conversation == null && conversationId != null) {
            conversation = CacheService.lookupConv(conversationId);
        }
        return conversation;
    }

    public void setConversation(AVIMConversation conversation) {
        this.conversation = conversation;
    }

    public HouseAndUserInfo.ListDataEntity getListDataEntity() {
        return listDataEntity;
    }

    public void setListDataEntity(HouseAndUserInfo.ListDataEntity listDataEntity) {
        this.listDataEntity = listDataEntity;
    }

    public String getMaybeLookHouseTime() {
        return maybeLookHouseTime;
    }

    public void setMaybeLookHouseTime(String maybeLookHouseTime) {
        this.maybeLookHouseTime = maybeLookHouseTime;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public AVIMTypedMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(AVIMTypedMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(conversationId);
        dest.writeParcelable(listDataEntity, flags);
        dest.writeString(maybeLookHouseTime);
        dest.writeInt(unreadCount);
    }
}
