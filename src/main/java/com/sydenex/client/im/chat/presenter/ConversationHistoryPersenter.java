/*
 * Presenter for the conversation history screen. It shows a per-room action dialog whose callbacks
 * delete or pin that room in the current user's RoomsTable, then dismiss the dialog, post a
 * MessageEvent on the view's event bus and log a statistics event tagged with the user's side. The
 * room list is loaded through ConversationManager, and its unread counts are summed into the view
 * title. Every call casts mIView to IConversationHistoryView, so the attached view must implement
 * it. operationDialog is shared state set by showChatDialog, so the delete and pin handlers must
 * run after it.
 */
package com.sydenex.client.im.chat.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.sydenex.client.im.chat.base.ChatDialogCallBack;
import com.sydenex.client.im.chat.service.ConversationManager;
import com.sydenex.client.im.chat.ui.view.ChatDialog;
import com.sydenex.client.im.chat.ui.view.IConversationHistoryView;
import com.sydenex.client.im.chat.utils.PageCtrl;
import com.sydenex.client.im.leanchatlib.controller.RoomsTable;
import com.sydenex.client.im.leanchatlib.model.MessageEvent;
import com.sydenex.client.im.leanchatlib.model.Room;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;
import java.util.List;

public class ConversationHistoryPersenter extends BasePresenter {

    /**
     * Set by showChatDialog and dismissed by deleteConversation and topConversation.
     */
    private Dialog operationDialog;

    public ConversationHistoryPersenter() {
    }

    @Override
    public HashMap<String, Object> getParams() {
        return null;
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public void setContext(Context context) {

    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public void setTag(String tag) {

    }

    @Override
    public OnNetworkListener getListener() {
        return null;
    }

    /**
     * The callback is registered before the dialog is built and shown, so taps on its items reach
     * this presenter. The captured context is later cast to Activity for statistics.
     */
    public void showChatDialog(final Context context, final Room room) {
        ChatDialog chatDialog = ChatDialog.getInstance();
        chatDialog.setCallBackListener(new ChatDialogCallBack() {
            @Override
            public void deleteConversationCallBack(Room room) {
                deleteConversation(context,room);
            }

            @Override
            public void topConversationCallBack(Room room) {
                topConversation(context,room);
            }
        });
        // Kept in a field so whichever callback fires can dismiss the same dialog.
        operationDialog = chatDialog.initConversationItemDialog(context, room);
        operationDialog.show();
    }

    /**
     * 删除会话列表
     */
    public void deleteConversation(Context context,Room room) {
        // Rooms are keyed by conversation id, so this removes the row for that conversation from
        // the current user's table.
        RoomsTable.getCurrentUserInstance().deleteRoom(room.getConversationId());
        // Dismissing before posting closes the menu first; the MessageEvent tells subscribers the
        // stored list changed.
        operationDialog.dismiss();
        ((IConversationHistoryView)mIView).getEventBus().post(new MessageEvent());
        //统计 删除会话列表点击 删除会话
        HashMap<String, String> map = new HashMap();
        map.put( "side" , ((IConversationHistoryView)mIView).getIsLandlord() ? "业主" : "租客" );
        // The context must really be an Activity, or this cast throws ClassCastException.
        Statistics.onEvent(( Activity )context, "delete", map);
    }

    /**
     * 会话列表的会话置顶
     * @param room
     */
    public void topConversation(Context context,Room room) {
        // Same flow as delete, but the conversation is marked as pinned instead of removed.
        RoomsTable.getCurrentUserInstance().topConversation(room.getConversationId());
        operationDialog.dismiss();
        ((IConversationHistoryView)mIView).getEventBus().post(new MessageEvent());
        //统计
        HashMap<String, String> map = new HashMap();
        map.put( "side" , ((IConversationHistoryView)mIView).getIsLandlord() ? "业主" : "租客" );
        Statistics.onEvent(( Activity )context, "top", map);
    }

    /**
     * 获取会话列表数据
     * @param context
     * @return
     * @throws Exception
     */
    public List<Room> getConversationsData(Context context) throws Exception {
        List<Room> data = null;
        // The role is passed as an int: 1 for landlord, 0 otherwise.
        data = ConversationManager.getInstance().findAndCacheRooms(context.getApplicationContext(),
				((IConversationHistoryView)mIView).getIsLandlord() ? 1 : 0);
        int unReadCount = 0;
        // Example: rooms with unread counts 2, 0 and 5 give a title count of 7.
        for (int i = 0; i < data.size(); i++) {
            unReadCount += data.get(i).getUnreadCount();
        }
        ((IConversationHistoryView)mIView).updateTitle(unReadCount);
        return  data;
    }

    /**
     * 跳转到聊天详情页
     * @param context
     * @param item
     */
    public void start2ChatActivity(Context context, Room item) {
        PageCtrl.start2Conversation(context, item,
                ((IConversationHistoryView) mIView).getIsLandlord(), false, false);
        HashMap<String, String> map = new HashMap();
        map.put("side", ((IConversationHistoryView) mIView).getIsLandlord() ? "业主" : "租客");
        //需判断下，否则会空指针
        if (item != null && item.getListDataEntity() != null) {
            //将看房状态绑定到那根管道上
            map.put("look_house_state", item.getListDataEntity().getBookingFlag() == 1 ? "已确认" : "未确认");
        } else {
            map.put("look_house_state", "无数据，item.getListDataEntity()为空");
        }
        Statistics.onEvent((Activity) context, "dialogue", map);
    }


    /**
     * Delegates to the view, which reloads its own list.
     */
    public void onRefresh(){
        ((IConversationHistoryView)mIView).onRefreshList();
    }
}
