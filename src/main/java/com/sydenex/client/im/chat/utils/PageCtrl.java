/*
 * Static helpers that open screens around chat and houses. The conversation path registers the
 * room's conversation with CacheService, then starts ChatActivity with the Room and role in the
 * intent; it can first post the pair's ids to the IM SMS endpoint through requestSendMessage. The
 * HouseSchedule entry point builds a Room from schedule data, refuses blacklisted pairs and
 * fetches the conversation asynchronously. Only then does it join the first path, with the server
 * request turned off. The remaining methods start the house-detail and schedule screens with fixed
 * extras.
 */
package com.sydenex.client.im.chat.utils;

import android.content.Context;
import android.content.Intent;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.biz.common.activity.HouseScheduleActivity;
import com.sydenex.client.common.bean.HouseSchedule;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.im.chat.model.HouseAndUserInfo;
import com.sydenex.client.im.chat.service.CacheService;
import com.sydenex.client.im.chat.ui.conversation.ConversationFragment;
import com.sydenex.client.im.leanchatlib.activity.ChatActivity;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;
import com.sydenex.client.im.leanchatlib.model.Room;
import com.sydenex.client.im.leanchatlib.utils.ConversationCallBack;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.commons.TKDataEs;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.utils.NetworkUtils;
import com.lorletec.ddbase.utils.ToastUtils;

import java.util.HashMap;

public class PageCtrl {

    /**
     * isFetch sends the server notification before navigation. isNewTask adds
     * FLAG_ACTIVITY_NEW_TASK, which Android needs when from is not an Activity context. When
     * isFetch is set, the room must carry a ListDataEntity, because requestSendMessage reads it
     * along with the conversation id.
     */
    public static void start2Conversation(Context from, Room room, boolean isLandLord, boolean isNewTask, boolean isFetch) {
        if (isFetch) {
            requestSendMessage(room, from);
        }
        CacheService.registerConv(room.getConversation());
        Intent intent = new Intent(from, ChatActivity.class);
        intent.putExtra(ConversationFragment.ROOM, room);
        intent.putExtra(ConversationFragment.IS_LANDLORD, isLandLord);

        if(isNewTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
        TKDataEs.mesDetail();
    }

    /**
     * This entry always sends the server notification, always passes false for the landlord extra,
     * hands the chosen viewing time to the chat screen, and always starts in a new task.
     */
    public static void start2Conversation(Context from, Room room, String lookHouseTime) {
        requestSendMessage(room, from);
        CacheService.registerConv(room.getConversation());
        Intent intent = new Intent(from, ChatActivity.class);
        intent.putExtra(ConversationFragment.ROOM, room);
        intent.putExtra(ConversationFragment.IS_LANDLORD, false);
        intent.putExtra(ConversationFragment.LOOK_HOUSE_TIME, lookHouseTime);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
        TKDataEs.mesDetail();
    }

    /**
     * Copies the schedule's house, contact, booking and blacklist fields into a fresh
     * ListDataEntity attached to a new Room, which has no conversation until the fetch below
     * succeeds.
     */
    public static void start2Conversation(final Context from, HouseSchedule houseSchedule, final boolean isLandlord) {
        final Room room = new Room();
        final String sessionId = houseSchedule.getSessionId();
        HouseAndUserInfo.ListDataEntity listDataEntity = new HouseAndUserInfo.ListDataEntity();
        listDataEntity.setProductId(String.valueOf(houseSchedule.getProductId()));
        listDataEntity.setState(houseSchedule.getState());
        listDataEntity.setBedroomAmount(houseSchedule.getBedroomAmount());
        listDataEntity.setParlorAmount(houseSchedule.getParlorAmount());
        listDataEntity.setToiletAmount(houseSchedule.getToiletAmount());
        listDataEntity.setMonthRent(houseSchedule.getMonthRent());
        listDataEntity.setResblockName(houseSchedule.getResblockName());
        listDataEntity.setName(houseSchedule.getName());
        listDataEntity.setGender(houseSchedule.getGender());
        listDataEntity.setAvatar(houseSchedule.getAvatar());
        listDataEntity.setUserId(String.valueOf(houseSchedule.getUserId()));
        listDataEntity.setStopTel(houseSchedule.getStopTel());
        listDataEntity.setBookingFlag(houseSchedule.getBookingFlag());
        listDataEntity.setBookingTime(houseSchedule.getBookingTime());
        listDataEntity.setCoverUrl(houseSchedule.getCoverUrl());
        listDataEntity.setC2uBlack(houseSchedule.getC2uBlack());
        listDataEntity.setC2uReason(houseSchedule.getC2uReason());
        listDataEntity.setU2cBlack(houseSchedule.getU2cBlack());
        listDataEntity.setU2cReason(houseSchedule.getU2cReason());

        room.setListDataEntity(listDataEntity);

        // The blacklist check uses the field facing the caller: a landlord is stopped when
        // U2cBlack is 1, anyone else when C2uBlack is 1. Either case shows a toast and the
        // conversation is never fetched.
        if ((isLandlord && houseSchedule.getU2cBlack() == 1) || (!isLandlord && houseSchedule.getC2uBlack() == 1)) {
            ToastUtils.toast(from, R.string.black_tips_message);
            return;
        }

        // The fetch is asynchronous, so the chat screen opens later from the callback; an
        // exception or a null conversation only shows a toast.
        ChatManager.getInstance().fetchConversationInfo(sessionId, new ConversationCallBack() {
            @Override
            public void done(AVIMConversation avimConversation, AVException e) {
                if (e != null || avimConversation == null) {
                    ToastUtils.toast(from, "获取会话失败，请稍后重试");
                    return;
                }
                CacheService.registerConv(avimConversation);
                room.setConversation(avimConversation);
                room.setConversationId(avimConversation.getConversationId());
                // The chat opens only when the current user's id is among the conversation
                // members; otherwise a toast is shown. The call passes isNewTask true and isFetch
                // false, so no server request is sent on this path.
                if (avimConversation.getMembers().contains(ChatManager.getInstance().getSelfId())) {
                    start2Conversation(from, room, isLandlord, true, false);
                } else {
                    ToastUtils.toast(from,"此房子已经委托给管家~");
                }
            }
        });
    }

    /**
     * The from extra is fixed to "other" for every caller; productId and source are passed through
     * unchanged.
     */
    public static void start2LandlordHouseDetail(Context context, String productId, int source) {
        Intent intent = new Intent(context, HouseInfoActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("source", source);
        intent.putExtra("from", "other");
        context.startActivity(intent);
    }

    public static void start2HouseScheduleActivity(Context context, boolean isLandlord) {
        Intent intent = new Intent(context, HouseScheduleActivity.class);
        // The boolean role is sent as the int extra isHost: 1 for landlord and 0 otherwise.
        if(isLandlord) {
            intent.putExtra("isHost", 1);
        }
        else {
            intent.putExtra("isHost", 0);
        }
        context.startActivity(intent);
    }

    /**
     * Builds the request body from the room's product, conversation and contact ids, the logged-in
     * user's id and name, the current city and the contact's account type, and posts it tagged
     * "SendMessage". The listener's callbacks take no action, so callers carry on whatever the
     * outcome.
     */
    private static void requestSendMessage(Room room, final Context context) {

        HouseAndUserInfo.ListDataEntity listDataEntity = room.getListDataEntity();
        final HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("productId", listDataEntity.getProductId());
        map.put("sessionId", room.getConversationId());
        map.put("contactId", listDataEntity.getUserId());
        map.put("userId", DDLoginSDK.initDDSDK(context).getUserID());
        map.put("name", DDLoginSDK.initDDSDK(context).getName());
        map.put("cityId", DdbaseManager.getCityId(context));
        map.put("accountType", listDataEntity.getAccountType());
        NetworkUtils.asyncWithServerExt(context, ConstantUrls.IM_SMS_MESSAGE, map, "SendMessage", new OnNetworkListener() {
            @Override
            public void onSuccess(String body, String tag) {

            }

            @Override
            public void onFailure(String tag) {

            }

            @Override
            public void onSuccessExt(ResultObject resultObject, String tag) {

            }
        }, null);
    }
}
