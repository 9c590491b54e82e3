/*
 * Runs the chat screen between a landlord and a renter over an AVIM conversation, acting as the
 * presenter between the view (mIView, cast to IChatActivityView) and the messaging and network
 * layers. House and user details are read on each call from the view's getRoom() data. Chat
 * messages go out through the MessageAgent, and server requests go through NetworkUtils, each
 * labelled with one of the string tags below. ChatNetWorkListener hands each response and its tag
 * to mIView.refreshView, and refreshView here branches on the same tags. Callers must supply the
 * context, message agent and rooms table before use, and must pair registerReceiver with
 * unregisterReceiver.
 */
package com.sydenex.client.im.leanchatlib.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.sydenex.client.R;
import com.sydenex.client.common.bean.HouseState;
import com.sydenex.client.common.bean.PhoneInfo;
import com.sydenex.client.common.consts.ConstantUrls;
import com.sydenex.client.common.utils.SignUtils;
import com.sydenex.client.im.chat.base.ChatDialogCallBack;
import com.sydenex.client.im.chat.base.ChatPopupWindowCallBack;
import com.sydenex.client.im.chat.model.HouseAndUserInfo;
import com.sydenex.client.im.chat.model.PicInfo;
import com.sydenex.client.im.chat.model.SureLookHouseTime;
import com.sydenex.client.im.chat.service.CacheService;
import com.sydenex.client.im.chat.ui.activity.SelectAlbumActivity;
import com.sydenex.client.im.chat.ui.view.ChatDialog;
import com.sydenex.client.im.chat.ui.view.ConversationPopupManager;
import com.sydenex.client.im.chat.utils.PageCtrl;
import com.sydenex.client.im.leanchatlib.controller.AVIMTypedMessagesArrayCallback;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;
import com.sydenex.client.im.leanchatlib.controller.ConversationHelper;
import com.sydenex.client.im.leanchatlib.controller.MessageAgent;
import com.sydenex.client.im.leanchatlib.controller.MessageHelper;
import com.sydenex.client.im.leanchatlib.controller.RoomsTable;
import com.sydenex.client.im.leanchatlib.model.ConversationType;
import com.sydenex.client.im.leanchatlib.utils.CacheMessagesTask;
import com.sydenex.client.im.leanchatlib.view.IChatActivityView;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.AlarmUtils;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.MaterialDialogManager;
import com.lorletec.ddbase.utils.NetworkUtils;
import com.lorletec.ddbase.utils.PathUtils;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps per-screen state: the role (isLandlord), the phone-channel flag, the last request tag and
 * the open popups and dialog, all of which the popup and dialog callbacks read back.
 */
public class ChatActivityPersenter extends BasePresenter {

    /**
     * 拍照获取图片
     */
    public static final int TAKE_CAMERA_REQUEST = 2;
    public static final int GALLERY_REQUEST = 0;
    /**
     * Request code passed when SelectAlbumActivity is opened; the activity's result handling must
     * match on this value to route picked pictures to sendImage(Intent).
     */
    public static final int GALLERY_KITKAT_REQUEST = 3;

    /**
     * Assigned only by setContext, not by the constructor, and cast to Activity almost everywhere,
     * so it must be an Activity set before any other method runs.
     */
    private Context ctx;

    /**
     * Passed as the last argument to ChatDialog.initDialog in showChatDialog.
     */
    private String time;
    private boolean isLandlord;
    /**
     * Fixed when the presenter is built, so the camera intent writes to this file and sendImage()
     * later sends the same file.
     */
    private String localCameraPath = PathUtils.getPicturePath();
    /**
     * Null until setInstanceRoomsTable runs; clearUnread depends on it, while the other room
     * operations fetch the current-user instance directly.
     */
    private RoomsTable roomsTable;
    private MessageAgent messageAgent;
    /**
     * Overwritten by every request method just before its network call and passed to NetworkUtils
     * as the request label.
     */
    private String tag;


    private MyReceiver myReceiver;
    /**
     * Whether the renter may phone the landlord; it drives the menu text and icon, and
     * modRenterCallPermission sends its opposite as the new flag.
     */
    private boolean isPermissionCallPhone;// 是否允许打电话
    /**
     * Each tag constant labels one kind of server request; refreshView compares the returned tag
     * against them to pick the handling branch.
     */
    private final String MOD_CALL_PHONE_PERMISSION = "mod_call_phone_permission"; //修改租客电话通道状态
    private final String SURE_LOOK_HOUSE_TIME = "sure_look_house_time";
    private final String CALL_RENTER_PHONE = "call_renter_phone";
    private final String CALL_LANDLORD_PHONE = "call_landlord_phone";
    private final String HOUSE_OFFSHELVES = "house_offshelves";
    private final String ADD_BLACK_REASON = "add_black_reason";
    private final String DELETE_BLACK_REASON = "delete_black_reason";
    /**
     * Confirmation dialog from showChatDialog; refreshView dismisses it once the look-house-time
     * request answers, so it must be set before that request starts.
     */
    private Dialog sureDialog;
    private ConversationPopupManager popupManager;

    /**
     * Each popup field is rebuilt by ConversationPopupManager every time it is shown, and the
     * callback class dismisses it through the field.
     */
    private PopupWindow choiceTimePopupWindow;
    private PopupWindow commonlyUsedPopupWindow;
    private PopupWindow popupWindow;

    /**
     * The context is only handed to the popup manager and is not stored; setContext must still be
     * called separately.
     */
    public ChatActivityPersenter(Context context) {
        popupManager = new ConversationPopupManager(new ChatPopupWindowCallBackIml(), context);
    }


    /**
     * Dims the whole window while a popup is open (0.5f or 0.6f here); the popup callback
     * backgroundAlpha() sets it back to 1f.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) ctx).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) ctx).getWindow().setAttributes(lp);
    }

    @Override
    public void setContext(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public Context getContext() {
        return ctx;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public OnNetworkListener getListener() {
        return null;
    }

    @Override
    public HashMap<String, Object> getParams() {
        return null;
    }

    public void setMessageAgent(MessageAgent messageAgent) {
        this.messageAgent = messageAgent;
    }

    public void setIsLandlord(boolean isLandlord) {
        this.isLandlord = isLandlord;
    }

    public boolean getIsLandlord() {
        return isLandlord;
    }

    public boolean isPermissionCallPhone() {
        return isPermissionCallPhone;
    }

    public void setIsPermissionCallPhone(boolean isPermissionCallPhone) {
        this.isPermissionCallPhone = isPermissionCallPhone;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Must run before clearUnread, which uses the stored table.
     */
    public void setInstanceRoomsTable() {
        roomsTable = RoomsTable.getCurrentUserInstance();
    }

    /**
     * Marks the current conversation's messages as read in the rooms table, keyed by the id of the
     * conversation looked up in CacheService.
     */
    public void clearUnread() {
        roomsTable.clearUnread(getConversation().getConversationId());
    }

    public void initHouseInfo() {
        ((IChatActivityView) mIView).initHouseInfo();
    }

    public void initTitle() {
        ((IChatActivityView) mIView).initTitle();
    }

    /**
     * Like the other getters below, returns a default (0 or "") when the room has no
     * ListDataEntity, but still needs getRoom() itself to be non-null.
     */
    public int getBedroomAmount() {
        int bedroomAmount = 0;
        HouseAndUserInfo.ListDataEntity listDataEntity = ((IChatActivityView) mIView).getRoom().getListDataEntity();
        if (listDataEntity != null) {
            bedroomAmount = listDataEntity.getBedroomAmount();
        }
        return bedroomAmount;
    }

    public int getParlorAmount() {
        int parlorAmount = 0;
        HouseAndUserInfo.ListDataEntity listDataEntity = ((IChatActivityView) mIView).getRoom().getListDataEntity();
        if (listDataEntity != null) {
            parlorAmount = listDataEntity.getParlorAmount();
        }
        return parlorAmount;
    }

    public int getToiletAmount() {
        int toiletAmount = 0;
        HouseAndUserInfo.ListDataEntity listDataEntity = ((IChatActivityView) mIView).getRoom().getListDataEntity();
        if (listDataEntity != null) {
            toiletAmount = listDataEntity.getToiletAmount();
        }
        return toiletAmount;
    }

    public int getBookingFlag() {
        int bookingFlag = 0;
        HouseAndUserInfo.ListDataEntity listDataEntity = ((IChatActivityView) mIView).getRoom().getListDataEntity();
        if (listDataEntity != null) {
            bookingFlag = listDataEntity.getBookingFlag();
        }
        return bookingFlag;
    }

    /**
     * Returns the entity's stop-tel value, or 0 when no entity is loaded.
     */
    public int getStopTel() {
        int stopTel = 0;
        HouseAndUserInfo.ListDataEntity listDataEntity = ((IChatActivityView) mIView).getRoom().getListDataEntity();
        if (listDataEntity != null) {
            stopTel = listDataEntity.getStopTel();
        }
        return stopTel;
    }

    /**
     * House state; 3 is read elsewhere as already taken off the shelves, and both 3 and 5 block
     * the detail page.
     */
    public int getState() {
        int state = 0;
        HouseAndUserInfo.ListDataEntity listDataEntity = ((IChatActivityView) mIView).getRoom().getListDataEntity();
        if (listDataEntity != null) {
            state = listDataEntity.getState();
        }
        return state;
    }

    public String getResblockName() {
        String resblockName = "";
        HouseAndUserInfo.ListDataEntity listDataEntity = ((IChatActivityView) mIView).getRoom().getListDataEntity();
        if (listDataEntity != null) {
            resblockName = listDataEntity.getResblockName();
        }
        return resblockName;
    }

    public String getBookingTime() {
        String bookingTime = "";
        HouseAndUserInfo.ListDataEntity listDataEntity = ((IChatActivityView) mIView).getRoom().getListDataEntity();
        if (listDataEntity != null) {
            bookingTime = listDataEntity.getBookingTime();
        }
        return bookingTime;
    }

    public String getProductId() {
        String productId = "";
        HouseAndUserInfo.ListDataEntity listDataEntity = ((IChatActivityView) mIView).getRoom().getListDataEntity();
        if (listDataEntity != null) {
            productId = listDataEntity.getProductId();
        }
        return productId;
    }

    /**
     * The value 1 blocks callRenterPhone with a blacklist tip.
     */
    public int getU2cBlack() {
        int u2cBlack = 0;
        HouseAndUserInfo.ListDataEntity listDataEntity = ((IChatActivityView) mIView).getRoom().getListDataEntity();
        if (listDataEntity != null) {
            u2cBlack = listDataEntity.getU2cBlack();
        }
        return u2cBlack;
    }

    /**
     * Unlike the getters, the two setters have no null check and need a loaded ListDataEntity.
     */
    public void setU2cBlack(int u2cBlack) {
        ((IChatActivityView) mIView).getRoom().getListDataEntity().setU2cBlack(u2cBlack);
    }

    public void setC2uBlack(int c2uBlack) {
        ((IChatActivityView) mIView).getRoom().getListDataEntity().setC2uBlack(c2uBlack);
    }


    public int getC2uBlack() {
        int c2uBlack = 0;
        HouseAndUserInfo.ListDataEntity listDataEntity = ((IChatActivityView) mIView).getRoom().getListDataEntity();
        if (listDataEntity != null) {
            c2uBlack = listDataEntity.getC2uBlack();
        }
        return c2uBlack;
    }

    public String getUserId() {
        String userId = "";
        HouseAndUserInfo.ListDataEntity listDataEntity = ((IChatActivityView) mIView).getRoom().getListDataEntity();
        if (listDataEntity != null) {
            userId = listDataEntity.getUserId();
        }
        return userId;
    }

    public String getName() {
        String name = "";
        HouseAndUserInfo.ListDataEntity listDataEntity = ((IChatActivityView) mIView).getRoom().getListDataEntity();
        if (listDataEntity != null) {
            name = listDataEntity.getName();
        }
        return name;
    }

    public String getCoverUrl() {
        String coverUrl = "";
        HouseAndUserInfo.ListDataEntity listDataEntity = ((IChatActivityView) mIView).getRoom().getListDataEntity();
        if (listDataEntity != null) {
            coverUrl = listDataEntity.getCoverUrl();
        }
        return coverUrl;
    }

    /**
     * Read straight from the room rather than from ListDataEntity, so there is no default value
     * here.
     */
    public String getMaybeLookHouseTime() {
        return ((IChatActivityView) mIView).getRoom().getMaybeLookHouseTime();
    }

    public long getMonthRent() {
        long monthRent = 0;
        HouseAndUserInfo.ListDataEntity listDataEntity = ((IChatActivityView) mIView).getRoom().getListDataEntity();
        if (listDataEntity != null) {
            monthRent = listDataEntity.getMonthRent();
        }
        return monthRent;
    }

    /**
     * Resolved on each call from the CacheService cache by the room's conversation id, so callers
     * that dereference the result rely on the conversation being cached.
     */
    public AVIMConversation getConversation() {
        return CacheService.lookupConv(getConversationId());
    }

    /**
     * Returns 0 when the conversation is not cached or has no convType attribute; otherwise it
     * unboxes the stored Integer.
     */
    public int getConvType() {
        return (getConversation() != null && getConversation().getAttribute("convType") != null)
                ? (Integer) getConversation().getAttribute("convType") : 0;
    }

    public String getConversationId() {
        return ((IChatActivityView) mIView).getRoom().getConversationId();
    }

    public HouseAndUserInfo.ListDataEntity getListDataEntity() {
        return ((IChatActivityView) mIView).getRoom().getListDataEntity();
    }

    /**
     * 发送文本消息
     */
    public void sendText() {
        // Empty input only shows a toast; non-empty text is sent and the edit box is cleared.
        String content = ((IChatActivityView) mIView).getChatEditContent();
        if (!TextUtils.isEmpty(content)) {
            messageAgent.sendText(content);
            ((IChatActivityView) mIView).clearChatEdit();
        } else {
            ToastUtils.toast(ctx.getApplicationContext(), "输入为空");
        }
    }

    /**
     * 发送约定看房时间消息
     *
     * @param time 约定的时间
     */
    public void sendTimeText(String time) {
        // An empty time sends nothing and records no event; otherwise a look-house-time message
        // goes out and an InviteDate event is logged with the sender's role.
        if (!TextUtils.isEmpty(time)) {
            messageAgent.sendLookHouseTime(time);
            Statistics.onEvent((Activity) ctx, "InviteDate", getStatisticsMap(isLandlord ? "业主" : "租客"));
        }
    }

    /**
     * 发送欢迎语，有看房时间时同时发送约定时间消息
     *
     * @param time    看房时间
     * @param content 名称
     */
    public void sendWelcomeText(String time, String content) {
        // The welcome text is always sent. The time then goes out as a separate invitation unless
        // it equals the fixed date string checked below, which marks that no time was chosen. A
        // null time would throw at the equals call.
        messageAgent.sendWelcomeText(time, content, ctx);
        if (!time.equals("1970/01/02")) {
            sendTimeText(time);
        }
        // Schedules the local tips alarm, whose broadcast is handled by MyReceiver once
        // registerReceiver has run.
        AlarmUtils.setLocalTipsAlarm(ctx);
    }


    /**
     * 发送确认看房时间消息
     *
     * @param sureTime 确认的时间
     */
    public void sendSureTimeText(String sureTime) {
        messageAgent.sendSureTimeText(sureTime);
        Statistics.onEvent((Activity) ctx, "ConfirmDate", getStatisticsMap(isLandlord ? "业主" : "租客"));
    }

    /**
     * 发送加入黑名单理由消息
     */
    public void sendAddBlackReason() {
        messageAgent.sendAddBlackReasonMsg();
    }

    /**
     * 选取本地图片
     */
    public void selectImageFromLocal() {
        // Opens the in-app album picker; its result comes back under GALLERY_KITKAT_REQUEST.
        Intent intent = new Intent(ctx.getApplicationContext(),
                SelectAlbumActivity.class);
        ((Activity) ctx).startActivityForResult(intent, GALLERY_KITKAT_REQUEST);
        Statistics.onEvent((Activity) ctx, "picture");
    }

    /**
     * 通过选取相机图片
     */
    public void selectImageFromCamera() {
        // The camera app is told to write the photo to localCameraPath. It is launched only when
        // some app can handle the intent, though the camera event is logged in every case.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = Uri.fromFile(new File(localCameraPath));
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        if (takePictureIntent.resolveActivity(ctx.getPackageManager()) != null) {
            ((Activity) ctx).startActivityForResult(takePictureIntent, TAKE_CAMERA_REQUEST);
        }
        Statistics.onEvent((Activity) ctx, "camera");
    }

    /**
     * 发送权限允许租客给业主打电话消息
     */
    public void sendPermissionCallPhoneText() {
        // The message carries the negated flag before the field is flipped, so the message and the
        // new state agree. For example, false sends true, the field becomes true and the menu then
        // offers close_call_phone.
        messageAgent.sendPermissionCallPhone(!isPermissionCallPhone());
        setIsPermissionCallPhone(!isPermissionCallPhone());
        setPermissionCallPhoneText();
        setPermissionCallPhoneTextIcon();
    }

    /**
     * 发送图片消息
     *
     * @param intent
     */
    public void sendImage(Intent intent) {
        // Sends one image message per picked picture, in list order; an empty list sends nothing.
        ArrayList<PicInfo> picInfos = intent.getParcelableArrayListExtra("PICTURE_INFO_LIST");
        for (int i = 0; i < picInfos.size(); i++) {
            PicInfo picInfo = picInfos.get(i);
            messageAgent.sendImage(picInfo.getPath());
        }
    }

    public void sendImage() {
        messageAgent.sendImage(localCameraPath);
    }

    /**
     * When calls are allowed the menu offers to close the channel, otherwise to open it; the icon
     * method mirrors this.
     */
    public void setPermissionCallPhoneText() {
        if (isPermissionCallPhone()) {
            ((IChatActivityView) mIView).setPermissionCallPhoneText(R.string.close_call_phone);
        } else {
            ((IChatActivityView) mIView).setPermissionCallPhoneText(R.string.permission_call_phone);
        }
    }

    public void setPermissionCallPhoneTextIcon() {
        if (isPermissionCallPhone()) {
            ((IChatActivityView) mIView).setPermissionCallPhoneTextIcon(R.mipmap.no_permission_call_phone);
        } else {
            ((IChatActivityView) mIView).setPermissionCallPhoneTextIcon(R.mipmap.permission_call_phone);
        }
    }

    /**
     * 请求租客给业主打电话
     */
    public void callRenterPhone() {
        // A u2cBlack value of 1 stops the request with a tip. Otherwise the server is asked for a
        // number with callType "1", the product and the contact, and refreshView dials the
        // returned PhoneInfo.
        if (getU2cBlack() == 1) {
            ToastUtils.toast(ctx, R.string.black_tips_message);
        } else {
            mIView.showLoadingDlg();
            setTag(CALL_RENTER_PHONE);
            HashMap<String, Object> map = new HashMap<>();
            map.put("callType", "1");
            map.put("productId", getProductId());
            map.put("contactId", getUserId());
            NetworkUtils.asyncWithServerExt(ctx, ConstantUrls.GET_RENTER_PHONE, map, getTag(), new ChatNetWorkListener(), PhoneInfo.class);
            Statistics.onEvent((Activity) ctx, "Call", getStatisticsMap("业主"));
        }

    }

    /**
     * 请求业主给租客打电话
     */
    public void callLandlordPhone() {
        // Only the product id is sent; the PhoneInfo reply is dialed in refreshView under the
        // CALL_LANDLORD_PHONE tag.
        mIView.showLoadingDlg();
        setTag(CALL_LANDLORD_PHONE);
        HashMap<String, Object> map = new HashMap<>();
        map.put("productId", getProductId());
        NetworkUtils.asyncWithServerExt(ctx, ConstantUrls.GET_LANDLORD_PHONE, map, getTag(), new ChatNetWorkListener(), PhoneInfo.class);
        Statistics.onEvent((Activity) ctx, "Call", getStatisticsMap("租客"));
    }

    /**
     * 修改租客打电话权限通道
     */
    public void modRenterCallPermission() {
        // Asks the server to set the opposite of the current flag (1 opens, 0 closes) without
        // changing local state. Only a successful reply in refreshView flips it, through
        // sendPermissionCallPhoneText. The statistics branch reads the state from before the
        // change.
        setTag(MOD_CALL_PHONE_PERMISSION);
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", getUserId());
        map.put("flag", (!isPermissionCallPhone() ? 1 : 0));
        NetworkUtils.asyncWithServerExt(ctx, ConstantUrls.MOD_CALL_CONTACT, map, getTag(), new ChatNetWorkListener(), null);
        if (!isPermissionCallPhone()) {
            Statistics.onEvent((Activity) ctx, "MAdmitCall");
        } else {
            Statistics.onEvent((Activity) ctx, "QuitCall", getStatisticsMap("业主"));
        }
    }

    /**
     * 请求添加黑名单理由
     *
     * @param position 选中的理由位置
     */
    public void requestAddBlackReason(int position) {
        // Sends the chosen reason index with the role (1 for landlord), session, account type and
        // other user; success is handled under ADD_BLACK_REASON in refreshView.
        setTag(ADD_BLACK_REASON);
        HashMap<String, Object> map = new HashMap<>();
        map.put("isHost", isLandlord ? 1 : 0);
        map.put("sessionId", getConversationId());
        map.put("accountType", getListDataEntity().getAccountType());
        map.put("reason", position);
        map.put("userId", getUserId());
        NetworkUtils.asyncWithServerExt(ctx, ConstantUrls.ADD_BLACK_REASON, map, getTag(), new ChatNetWorkListener(), null);
    }

    /**
     * 请求删除黑名单
     */
    public void requestDeleteBlackReason() {
        // Same role, session and user fields as the add request, but without a reason.
        setTag(DELETE_BLACK_REASON);
        HashMap<String, Object> map = new HashMap<>();
        map.put("isHost", isLandlord ? 1 : 0);
        map.put("sessionId", getConversationId());
        map.put("userId", getUserId());
        NetworkUtils.asyncWithServerExt(ctx, ConstantUrls.DELETE_BLACK_REASON, map, getTag(), new ChatNetWorkListener(), null);
    }

    public ConversationType typeOfConversation() {
        return ConversationHelper.typeOfConversation(getConversation());
    }

    /**
     * A null result means the request failed (ChatNetWorkListener.onFailure passes null), so each
     * branch shows a fixed fallback text. A non-null result that failed shows the server's message
     * instead.
     */
    public void refreshView(ResultObject result, String tag) {
        if (MOD_CALL_PHONE_PERMISSION.equals(tag)) {
            if (result != null && result.getSuccess()) {
                sendPermissionCallPhoneText();
            } else {
                // The flag has not been flipped yet, so a failed open reads false and shows the
                // open-failure text.
                ToastUtils.toast(ctx.getApplicationContext(), (!isPermissionCallPhone() ? "打开电话通道失败" : "关闭电话通道失败"));
            }
        } else if (SURE_LOOK_HOUSE_TIME.equals(tag)) {
            if (result != null && result.getSuccess()) {
                SureLookHouseTime sureLookHouseTime = (SureLookHouseTime) result.getObject();
                // The confirmation is sent only when the reply's session matches this screen's
                // conversation, so a reply for another session changes nothing in the chat.
                if (getConversationId().equals(sureLookHouseTime.getSessionId())) {
                    sendSureTimeText(DateFormatUtils.longStr2MiddleStr(sureLookHouseTime.getBookingTime()));
                }
            } else {
                ToastUtils.toast(ctx.getApplicationContext(), (result != null ? result.getMessage() : "看房时间确认失败，请重新确认"));
            }
            // Runs for success, failure and session mismatch alike, so the dialog always closes
            // once the request answers.
            sureDialog.dismiss();
        } else if (CALL_LANDLORD_PHONE.equals(tag) || CALL_RENTER_PHONE.equals(tag)) {
            mIView.hideLoadingDlg();
            if (result != null && result.getSuccess()) {
                PhoneInfo info = (PhoneInfo) result.getObject();
                // Opens the dialer with the number returned by the server.
                dialPhoneNumber(info.getPhone());
            } else {
                ToastUtils.toast(ctx.getApplicationContext(), (result != null ? result.getMessage() : "拨打电话失败"));
            }

        } else if (HOUSE_OFFSHELVES.equals(tag)) {
            mIView.hideLoadingDlg();
            if (result != null && result.getSuccess()) {
                HouseState houseState = (HouseState) result.getObject();
                if (houseState != null) {
                    // Stores the new state on the entity so later getState calls, such as the
                    // off-shelf check in showBottomCarriageDialog, see it.
                    getListDataEntity().setState(houseState.getState());
                    ToastUtils.toast(ctx.getApplicationContext(), "下架成功");
                }
            } else {
                ToastUtils.toast(ctx.getApplicationContext(), (result != null ? result.getMessage() : "下架失败"));
            }
        } else if (ADD_BLACK_REASON.equals(tag)) {
            mIView.hideLoadingDlg();
            // A null result shows the fixed failure text; the else branch below handles a server
            // reply.
            if (result == null) {
                ToastUtils.toast(ctx.getApplicationContext(), "添加黑名单失败");
            } else {
                // A result that reports failure only shows its message; success sends the reason,
                // drops the room and closes the screen.
                if (!result.getSuccess()) {
                    ToastUtils.toast(ctx.getApplicationContext(), result.getMessage());
                    return;
                }
                sendAddBlackReason();
                // After the reason message is sent, the room is removed from the local table and
                // the screen is closed.
                RoomsTable.getCurrentUserInstance().deleteRoom(getConversationId());
                ((Activity) ctx).finish();
            }

        } else if (DELETE_BLACK_REASON.equals(tag)) {

        }

    }

    /**
     * Shows a progress dialog through the shared MaterialDialogManager; its dismiss callback
     * clears the manager's dialog.
     */
    public void showLoadingDlg() {
        MaterialDialogManager.getInstance().showProgressMaterialDialog(ctx, "正在加载", R.string.please_wait, false, new MaterialDialogManager.MaterialDialogCallBack() {
            @Override
            public void onOk() {

            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onDismiss() {
                MaterialDialogManager.getInstance().dismissMaterialDialog();
            }
        });
    }

    public void hideLoadingDlg() {
        MaterialDialogManager.getInstance().dismissMaterialDialog();
    }


    /**
     * ACTION_DIAL only fills in the dialer and places no call, and nothing starts when no app
     * handles tel: URIs.
     */
    private void dialPhoneNumber(String phoneNumber) {

        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        if (intent.resolveActivity(ctx.getPackageManager()) != null) {
            ctx.startActivity(intent);
        }
    }

    /**
     * 切换更多布局
     */
    public void toggleBottomMoreLayout() {
        ((IChatActivityView) mIView).toggleBottomMoreLayout();
    }

    /**
     * Stores the room with the product id and the role code (2 for landlord, 1 for renter), then
     * pins the conversation and logs a top event.
     */
    public void topConversation() {
        String type = String.valueOf(getProductId());
        if (type != null) {
            RoomsTable.getCurrentUserInstance().insertRoom(getConversation().getConversationId(), type, getIsLandlord() ? 2 : 1);
        }
        RoomsTable.getCurrentUserInstance().topConversation(getConversation().getConversationId());
        HashMap<String, String> map = new HashMap<>();
        map.put("side", isLandlord ? "业主" : "租客");
        Statistics.onEvent((Activity) ctx, "top", map);
    }

    /**
     * Removes the room from the current user's table, logs the event and closes the screen, so the
     * popup dismissal that follows in the callback runs on a finishing activity.
     */
    public void deleteConversation() {
        RoomsTable.getCurrentUserInstance().deleteRoom(getConversation().getConversationId());
        HashMap<String, String> map = new HashMap<>();
        map.put("side", isLandlord ? "业主" : "租客");
        Statistics.onEvent((Activity) ctx, "delete", map);
        ((Activity) ctx).finish();
    }

    /**
     * Hides the keyboard first so the popup is not covered, then builds a fresh time picker, dims
     * the window and anchors it at the bottom of R.id.main.
     */
    public void showChoiceTimePopupWindow() {
        hideSoftInputView();
        choiceTimePopupWindow = popupManager.initChoiceTimePopupWindow(false);
        backgroundAlpha(0.5f);
        choiceTimePopupWindow.showAtLocation((View) ((Activity) ctx).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Toggles the menu: a showing popup is dismissed, otherwise a new one is built. Account type 1
     * gets the move_black_reason_other list and every other type gets move_black_reason.
     */
    public void showMorePopupWindow(Context context) {
        hideSoftInputView();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            String[] resArray;
            int accountType = getListDataEntity().getAccountType();
            if (accountType == 1) {
                resArray = context.getResources().getStringArray(R.array.move_black_reason_other);
            } else {
                resArray = context.getResources().getStringArray(R.array.move_black_reason);
            }
            popupWindow = popupManager.initMorePopupWindow(true, resArray);
            backgroundAlpha(0.5f);
            popupWindow.showAtLocation((View) ((Activity) ctx).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Receives the popup manager's events and forwards them to this presenter's methods and popup
     * fields.
     */
    class ChatPopupWindowCallBackIml extends ChatPopupWindowCallBack {

        @Override
        public void topConversationCallBack() {
            // Top and delete come from the more menu, so its popup is dismissed after the action.
            topConversation();
            popupWindow.dismiss();
        }

        @Override
        public void deleteConversationCallBack() {
            deleteConversation();
            popupWindow.dismiss();
        }

        @Override
        public void cancelChoiceTimeCallBack() {
            hideChoiceLookTimePopupWindow();
        }

        /**
         * Builds the time text by concatenating the formatted day of dayDate with the formatted
         * time of hoursDate, then sends it as an invitation.
         */
        @Override
        public void sendLookTimeCallBack(Date dayDate, Date hoursDate) {
            hideChoiceLookTimePopupWindow();
            StringBuilder builder = new StringBuilder();
            builder.append(DateFormatUtils.formatDateOfDay(dayDate)).append(DateFormatUtils.formatDateOfMinuteOther(hoursDate));
            sendTimeText(builder.toString());
        }

        @Override
        public void dissmissCommonlyUsed() {
            // Expects showCommonlyUsedPopupWindow to have created the popup first.
            commonlyUsedPopupWindow.dismiss();

        }

        @Override
        public void sendTextMessage(String message) {
            // Sends the picked phrase directly, bypassing the empty-text check in sendText.
            messageAgent.sendText(message);
        }

        @Override
        public void showBottomCarriageDialog() {
            // State 3 is treated as already off the shelves and only shows a notice. Otherwise a
            // confirmation dialog appears, and its OK button sends the off-shelf request as
            // userType 1 with the logged-in user's id.
            if (getState() != 3) {
                MaterialDialogManager.getInstance().showMaterialDialog((Activity) ctx, ctx.getResources().getString(R.string.bottom_carriage), null, false, ctx.getResources().getString(R.string.bottom_carriage_ok), ctx.getResources().getString(R.string.bottom_carriage_cancel), new MaterialDialogManager.MaterialDialogCallBack() {
                    @Override
                    public void onOk() {
                        mIView.showLoadingDlg();
                        setTag(HOUSE_OFFSHELVES);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("cityId", DdbaseManager.getCityId(ctx));
                        map.put("productId", getProductId());
                        map.put("userId", DDLoginSDK.initDDSDK(ctx).getUserID());
                        map.put("userType", 1);
                        NetworkUtils.asyncWithServerExt(ctx, ConstantUrls.URL_MOD_HOUSE_OFFSHELVES, map, getTag(), new ChatNetWorkListener(), HouseState.class);
                        Statistics.onEvent((Activity) ctx, "Moffshelves");
                    }

                    @Override
                    public void onCancel() {
                        Statistics.onEvent((Activity) ctx, "MDelOffshelves");

                    }

                    @Override
                    public void onDismiss() {
                        MaterialDialogManager.getInstance().dismissMaterialDialog();
                    }
                });
            } else {
                MaterialDialogManager.getInstance().showMaterialDialog((Activity) ctx, "该房源已下架", null, false, null, "知道了", new MaterialDialogManager.MaterialDialogCallBack() {
                    @Override
                    public void onOk() {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onDismiss() {
                        MaterialDialogManager.getInstance().dismissMaterialDialog();
                    }
                });
            }
        }

        @Override
        public void dissmissMorePopupWindow() {
            popupWindow.dismiss();
        }

        /**
         * Restores full opacity when a popup closes.
         */
        @Override
        public void backgroundAlpha() {
            ChatActivityPersenter.this.backgroundAlpha(1f);
        }

        @Override
        public void addBlackReason(int position) {
            requestAddBlackReason(position);
        }
    }


    /**
     * Phrases depend on the role and the window is dimmed slightly less (0.6f) than for the other
     * popups.
     */
    public void showCommonlyUsedPopupWindow() {
        hideSoftInputView();
        commonlyUsedPopupWindow = popupManager.initCommonlyUsedPopupwindow(isLandlord);
        backgroundAlpha(0.6f);
        commonlyUsedPopupWindow.showAtLocation((View) ((Activity) ctx).findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * ChatDialog is a shared instance, so each call replaces its listener. On confirm, a renter
     * sends their own logged-in id and a landlord sends the other user's id. The message text is
     * converted to the long date format the server expects.
     */
    public void showChatDialog(AVIMTextMessage message) {
        ChatDialog chatDialog = ChatDialog.getInstance();
        chatDialog.setCallBackListener(new ChatDialogCallBack() {
            @Override
            public void sureDialogCallBack(AVIMTextMessage message) {
                setTag(SURE_LOOK_HOUSE_TIME);
                String userId;
                if (!getIsLandlord()) {
                    userId = DDLoginSDK.initDDSDK(ctx).getUserID();
                } else {
                    userId = getUserId();
                }
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("sessionId", getConversationId());
                map.put("bookingTime", DateFormatUtils.middleStr2LongStr(message.getText()));
                map.put("userId", userId);
                NetworkUtils.asyncWithServerExt(ctx, ConstantUrls.ADD_SURE_LOOK_HOUSE_TIME, map, getTag(), new ChatNetWorkListener(), SureLookHouseTime.class);
            }
        });
        // Kept in sureDialog so refreshView can dismiss it when the confirmation request answers.
        sureDialog = chatDialog.initDialog(ctx, message, ((IChatActivityView) mIView).getRoom().getListDataEntity(), getIsLandlord(), time);
        sureDialog.show();
    }


    /**
     * 隐藏系统软键盘
     */
    public void hideSoftInputView() {
        // Skipped when the window's soft input mode is already set to hidden; otherwise the
        // keyboard is closed from the focused view, if any.
        if (((Activity) ctx).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            InputMethodManager manager = ((InputMethodManager) ctx.getSystemService(Activity.INPUT_METHOD_SERVICE));
            View view = ((Activity) ctx).getCurrentFocus();
            if (view != null) {
                manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void hideChoiceLookTimePopupWindow() {
        choiceTimePopupWindow.dismiss();
    }

    /**
     * Logs the click and opens the house detail with the role code (2 for landlord, 1 for renter).
     */
    public void start2LandlordHouseDetail() {
        //状态为3或5时不进入房源详情
        if (getState() != 3 && getState() != 5) {
            Statistics.onEvent((Activity) ctx, "MClickDetail");
            PageCtrl.start2LandlordHouseDetail(ctx, getProductId(), isLandlord ? 2 : 1);
        }
    }

    /**
     * Queries from no message id at a time one day ahead of now (1000*60*60*24 ms), so the newest
     * messages up to limit are included. After CacheMessagesTask succeeds, the original list is
     * filtered and handed to the view.
     */
    public void loadMessagesWhenInit(int limit) {
        // 查询消息，过滤后刷新聊天列表
        ChatManager.getInstance().queryMessages(getConversation(), null, System.currentTimeMillis() + (1000 * 60 * 60 * 24), limit, new AVIMTypedMessagesArrayCallback() {
            @Override
            public void done(final List<AVIMTypedMessage> typedMessages, AVException e) {
                if (filterException(e)) {
                    new CacheMessagesTask(ctx, typedMessages) {
                        @Override
                        public void onSucceed(List<AVIMTypedMessage> messages) {
                            List<AVIMTypedMessage> avimTypedMessage = filterData(typedMessages);
                            ((IChatActivityView) mIView).refreshChatList(avimTypedMessage);
                        }
                    }.execute();
                }
            }
        });
    }


    /**
     * Messages are used only when this returns true; otherwise the callers drop the result.
     */
    public boolean filterException(Exception e) {
        return Utils.filterException(ctx, e);
    }

    /**
     * 过滤数据，添加到数据列表
     *
     * @param typedMessages
     */
    private List<AVIMTypedMessage> filterData(List<AVIMTypedMessage> typedMessages) {
        List<AVIMTypedMessage> messages = new ArrayList<>();
        for (int i = 0; i < typedMessages.size(); i++) {
            boolean flag = true;
            AVIMTypedMessage msg = typedMessages.get(i);
            AVIMReservedMessageType msgType = AVIMReservedMessageType.getAVIMReservedMessageType(msg.getMessageType());
            switch (msgType) {
                case TextMessageType:
                    Map<String, Object> attrs = ((AVIMTextMessage) msg).getAttrs();
                    if (attrs != null) {
                        Object obj = attrs.get("TEXT_MESSAGE_TYPE");
                        if (obj != null) {
                            // The attribute is unboxed as an int, so it must have been stored as
                            // an Integer, as createLocalTipsMessage does.
                            int type = (int) obj;
                            //类型4的消息只显示对方发来的
                            if (type == ChatManager.FIRST_ONMESSAGE) {
                                if (!isComeMsg(msg)) {
                                    flag = false;
                                }
                            } else if (type == ChatManager.ADD_BLACK_REASON) { // 类型6的消息不显示
                                flag = false;
                            }
                        }
                    }
                default:
                    if (flag) {
                        messages.add(msg);
                    }
                    break;
            }
        }
        return messages;
    }

    /**
     * Applies the same rules to one message and returns null for a hidden one, so callers must
     * check for null before adding it.
     */
    public AVIMTypedMessage filterData(AVIMTypedMessage msg) {
        AVIMReservedMessageType msgType = AVIMReservedMessageType.getAVIMReservedMessageType(msg.getMessageType());
        switch (msgType) {
            case TextMessageType:
                Map<String, Object> attrs = ((AVIMTextMessage) msg).getAttrs();
                if (attrs != null) {
                    Object obj = attrs.get("TEXT_MESSAGE_TYPE");
                    if (obj != null) {
                        int type = (int) obj;
                        //类型4的消息只显示对方发来的
                        if (type == ChatManager.FIRST_ONMESSAGE) {
                            if (!isComeMsg(msg)) {
                                msg = null;
                            }
                        } else if (type == ChatManager.ADD_BLACK_REASON) { // 类型6的消息不显示
                            msg = null;
                        }
                    }
                }
            default:
                break;
        }
        return msg;
    }

    /**
     * Builds an unsent text message whose only content is the TEXT_MESSAGE_TYPE attribute, for the
     * view to show as a local tip.
     */
    public AVIMTypedMessage createLocalTipsMessage(int messageType) {
        Map<String, Object> attrs = new HashMap<>();
        attrs.put("TEXT_MESSAGE_TYPE", messageType);
        AVIMTextMessage textMsg = new AVIMTextMessage();
        textMsg.setAttrs(attrs);
        return textMsg;
    }


    /**
     * 加载历史消息
     */
    public void loadOldMessages(String oldMsgId, long oldMsgTime, int limit) {
        // Queries messages before the given id and time. The refresh indicator stops before the
        // error check, so it also ends on failure. The view gets both the filtered list and the
        // unfiltered list.
        ChatManager.getInstance().queryMessages(getConversation(), oldMsgId, oldMsgTime, limit, new AVIMTypedMessagesArrayCallback() {
            @Override
            public void done(final List<AVIMTypedMessage> typedMessages, AVException e) {
                stopRefresh();
                if (filterException(e)) {
                    new CacheMessagesTask(ctx, typedMessages) {
                        @Override
                        public void onSucceed(List<AVIMTypedMessage> typedMessages) {
                            List<AVIMTypedMessage> newMessages = new ArrayList<>();
                            List<AVIMTypedMessage> avimTypedMessages = filterData(typedMessages);
                            newMessages.addAll(avimTypedMessages);
                            ((IChatActivityView) mIView).refreshChatListOld(newMessages, typedMessages);
                        }
                    }.execute();
                }
            }
        });
    }


    /**
     * 更新sendTextBtn状态
     * length>0 可点
     *
     * @param charSequence
     */
    public void updateTextChangedBtnState(CharSequence charSequence) {
        ((IChatActivityView) mIView).updateTextChangedBtnState(charSequence.length() > 0);
    }


    public void stopRefresh() {
        ((IChatActivityView) mIView).stopRefresh();
    }

    /**
     * A message counts as incoming when MessageHelper says it was not sent by this user.
     */
    public boolean isComeMsg(AVIMTypedMessage msg) {
        return !MessageHelper.fromMe(msg);
    }


    /**
     * Opens signing for the current product and logs a Sign event.
     */
    public void openSigning() {
        SignUtils.getInstance().openSign(ctx, String.valueOf(getProductId()));
        Statistics.onEvent((Activity) ctx, "Sign");
    }

    /**
     * Listens for the local_tips_message action, the same alarm side set up in sendWelcomeText; it
     * must run before unregisterReceiver, which uses myReceiver.
     */
    public void registerReceiver() {
        myReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("local_tips_message");
        ctx.registerReceiver(myReceiver, filter);
    }

    /**
     * Cancels the local tips alarm together with the receiver so no tip arrives after the screen
     * stops.
     */
    public void unregisterReceiver() {
        AlarmUtils.cancelAlarm(ctx);
        ctx.unregisterReceiver(myReceiver);

    }


    /**
     * On the local_tips_message action, asks the view to show the landlord-state tip.
     */
    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("local_tips_message".equals(action)) {
                ((IChatActivityView) mIView).setLandlordStateMessage();
            }
        }
    }

    /**
     * Only onSuccessExt and onFailure forward to the view, through updateUI; the raw-body
     * onSuccess does nothing. onFailure passes a null result, which refreshView treats as failure.
     */
    class ChatNetWorkListener implements OnNetworkListener {

        @Override
        public void onSuccess(String body, String tag) {
        }

        @Override
        public void onFailure(final String tag) {
            updateUI(new Runnable() {
                @Override
                public void run() {
                    mIView.refreshView(null, tag);
                }
            });
        }

        @Override
        public void onSuccessExt(final ResultObject object, final String tag) {
            updateUI(new Runnable() {
                @Override
                public void run() {
                    mIView.refreshView(object, tag);
                }
            });
        }
    }

    /**
     * Builds the single side entry that the statistics events carry, such as the landlord or
     * renter label.
     */
    public HashMap<String, String> getStatisticsMap(String role) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("side", role);
        return map;
    }


    /**
     * 头部房客约定时间
     *
     * @param bookingTime
     * @param sure
     * @param isChatSaidAgain
     */
    public void updateHeadLookHouseTimeText(String bookingTime, boolean sure, boolean isChatSaidAgain) {
        ((IChatActivityView) mIView).updateHeadLookHouseTimeText(bookingTime, sure, isChatSaidAgain);
    }
}
