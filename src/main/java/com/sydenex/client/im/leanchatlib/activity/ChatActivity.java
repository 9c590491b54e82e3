/*
 * Runs a chat screen for one conversation. It loads messages into a ChatMessageAdapter, passes
 * user actions to ChatActivityPersenter, and applies the presenter's results through the
 * IChatActivityView callbacks. onCreate reads the Room and landlord flag from the intent,
 * registers with EventBus and wires the views. initData then builds a MessageAgent, and every send
 * outcome from it ends in addMessageAndScroll. Incoming MessageEvents for this conversation are
 * cached and appended, receipts update stored messages by id, and typed text messages can also
 * change the viewing-time header, the call permission and the block flags. Conversation type 1
 * hides the house header and the input bar.
 */
package com.sydenex.client.im.leanchatlib.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.sydenex.client.R;
import com.sydenex.client.im.chat.model.UpdateTimeEvent;
import com.sydenex.client.im.chat.ui.conversation.ConversationFragment;
import com.sydenex.client.im.leanchatlib.adapter.ChatMessageAdapter;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;
import com.sydenex.client.im.leanchatlib.controller.MessageAgent;
import com.sydenex.client.im.leanchatlib.controller.MessageHelper;
import com.sydenex.client.im.leanchatlib.model.MessageEvent;
import com.sydenex.client.im.leanchatlib.model.Room;
import com.sydenex.client.im.leanchatlib.presenter.ChatActivityPersenter;
import com.sydenex.client.im.leanchatlib.utils.CacheMessagesTask;
import com.sydenex.client.im.leanchatlib.utils.LeanUtils;
import com.sydenex.client.im.leanchatlib.view.IChatActivityView;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChatActivity extends BaseActivity implements
        View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        IChatActivityView {
    /**
     * Number of messages asked for per page, both on the first load and on each pull-to-refresh
     * for older history.
     */
    private static final int PAGE_SIZE = 20;

    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ListView messageListView;
    private LinearLayout llBottomLayout, conversationMoreBottom;
    private TextView tvSendBtn, tvPermissionCall, tvLookHouseTime, tvCommonlyUsed,
            tvLocalPicture, tvCameraPicture, tvCall, tvTitle, ivMore, ivBottomMore,
            tvHousePlot, tvHousePattern, tvHouseRent, tvChoiceTime, tvLookHouseState, tvTitleLookHouseTime, tvSign;
    private ImageView ivBack, ivChatMessageTips, ivHouseState;
    private SimpleDraweeView ivHousePic;
    private EditText chatEdit;
    private RelativeLayout rlHouseTitle, rlHeadCall, rlLookHouse;
    /**
     * Viewing time passed in by the intent. refreshChatList uses it once to send the welcome text
     * and then sets it to null, so one delivered intent sends at most one welcome.
     */
    private String lookHouseTime;
    /**
     * Becomes true once a viewing time is confirmed, either from the booking flag in initHouseInfo
     * or from a SEND_SURE_LOOK_HOUSE_TIME message. While true, proposed times from UpdateTimeEvent
     * or SEND_LOOK_HOUSE_TIME no longer overwrite the header. Nothing in this class sets it back
     * to false.
     */
    private boolean sureLookHouseTimeState;

    public static String getCurrentChattingConvid() {
        return currentChattingConvid;
    }

    public static void setCurrentChattingConvid(String currentChattingConvid) {
        ChatActivity.currentChattingConvid = currentChattingConvid;
    }

    /**
     * Static, so it is shared by every instance. onResume sets it to the conversation id and
     * onPause sets it to null, so it is non-null only while a chat screen is in the foreground.
     */
    private static String currentChattingConvid;
    protected EventBus eventBus;

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    /**
     * Creates the presenter the first time it is called and returns that same instance afterwards.
     * This is the only place mPersenter is assigned, so onCreate depends on this method having run
     * before it uses mPersenter.
     */
    @Override
    public BasePresenter setPresenter() {
        if (mPersenter == null) {
            mPersenter = new ChatActivityPersenter(this);
        }
        return mPersenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPersenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public Room getRoom() {
        return room;
    }

    @Override
    public String getChatEditContent() {
        return chatEdit.getText().toString();
    }

    @Override
    public void clearChatEdit() {
        chatEdit.setText("");
    }

    @Override
    public void setPermissionCallPhoneText(int res) {
        tvPermissionCall.setText(res);
    }

    @Override
    public void setPermissionCallPhoneTextIcon(int res) {
        // Puts the drawable on the top edge of the call-permission button and clears the other
        // three edges.
        tvPermissionCall.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(res), null, null);
    }

    @Override
    public void showLoadingDlg() {
        mPersenter.showLoadingDlg();
    }

    @Override
    public void hideLoadingDlg() {
        mPersenter.hideLoadingDlg();
    }

    @Override
    public void showErrInfo(String ErrInfo, String errId) {

    }

    @Override
    public void hideErrInfo(String errId) {

    }

    @Override
    public void refreshView(Object Object, String refreshId) {

    }

    @Override
    public void refreshView(ResultObject ResultObject, String refreshId) {
        mPersenter.refreshView(ResultObject, refreshId);
    }

    /**
     * Replaces the whole list with the given messages and scrolls to the end. If a viewing time
     * from the intent is still pending, it sends a welcome text with the logged-in user's name and
     * then clears the time, so later refreshes do not send it again.
     */
    @Override
    public void refreshChatList(List<AVIMTypedMessage> avimMessage) {
        adapter.setDatas(avimMessage);
        adapter.notifyDataSetChanged();
        scrollToLast();
        if (lookHouseTime != null && !TextUtils.isEmpty(lookHouseTime)) {
            String name = DDLoginSDK.initDDSDK(context).getName();
            mPersenter.sendWelcomeText(lookHouseTime, name);
            lookHouseTime = null;
        }
    }

    /**
     * Prepends a page of older messages. The current items are appended to froms, so froms is
     * changed by this call, and the merged list becomes the adapter's data. The selection moves to
     * datas.size() - 1, so 20 loaded messages give setSelection(19). An empty page shows the "all
     * messages loaded" toast instead.
     */
    @Override
    public void refreshChatListOld(List<AVIMTypedMessage> froms, List<AVIMTypedMessage> datas) {
        froms.addAll(adapter.getDatas());
        adapter.setDatas(froms);
        adapter.notifyDataSetChanged();
        if (datas.size() > 0) {
            messageListView.setSelection(datas.size() - 1);
        } else {
            ToastUtils.toast(getApplicationContext(), R.string.chat_activity_loadMessagesFinish);
        }
    }

    @Override
    public void stopRefresh() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Adds a local tip message straight into the list the adapter holds, then refreshes and
     * scrolls so the tip shows at the bottom.
     */
    @Override
    public void setLandlordStateMessage() {
        List<AVIMTypedMessage> datas = adapter.getDatas();
        datas.add(mPersenter.createLocalTipsMessage(ChatManager.LOCAL_TIPS_MESSAGE));
        adapter.notifyDataSetChanged();
        scrollToLast();
    }

    /**
     * With text present, the send button takes the place of the landlord's more button or the
     * renter's choose-time button. With no text, the swap is reversed.
     */
    @Override
    public void updateTextChangedBtnState(boolean hasText) {
        if (hasText) {
            if (mPersenter.getIsLandlord()) {
                tvSendBtn.setVisibility(View.VISIBLE);
                ivBottomMore.setVisibility(View.GONE);
            } else {
                tvSendBtn.setVisibility(View.VISIBLE);
                tvChoiceTime.setVisibility(View.GONE);
            }
        } else {
            if (mPersenter.getIsLandlord()) {
                tvSendBtn.setVisibility(View.GONE);
                ivBottomMore.setVisibility(View.VISIBLE);
            } else {
                tvSendBtn.setVisibility(View.GONE);
                tvChoiceTime.setVisibility(View.VISIBLE);
            }
        }

    }

    private static final String TAG = "ChatActivity_Client";
    private Room room;

    protected ChatMessageAdapter adapter;
    protected MessageAgent messageAgent;
    private Context context;
    private ChatActivityPersenter mPersenter;

    /**
     * Order matters here. The room and presenter state come from the intent before findView,
     * because findView reads getIsLandlord and getConvType. commonInit registers for events before
     * anything loads. initByIntent runs last because it needs the views and builds the adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chat_layout);
        this.context = this;
        this.room = getIntent().getParcelableExtra(ConversationFragment.ROOM);
        mPersenter.setContext(context);
        mPersenter.setIsLandlord(getIntent().getBooleanExtra(ConversationFragment.IS_LANDLORD, false));
        mPersenter.registerReceiver();
        commonInit();
        findView();
        setChatEditTextListener();
        initListView();
        initByIntent(getIntent());
    }

    private void findView() {
        this.swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipeRefreshLayout);
        this.messageListView = (ListView) this.findViewById(R.id.messageListView);

        // The header holds the house details and the viewing time and is inflated with no parent.
        // It is added before bindAdapterToListView calls setAdapter. After that, ListView
        // positions are one ahead of adapter indexes.
        View headerview = LayoutInflater.from(this).inflate(R.layout.activity_chat_header_layout, null);
        messageListView.addHeaderView(headerview);

        ivBack = (ImageView) this.findViewById(R.id.icon_header_back);
        ivMore = (TextView) this.findViewById(R.id.icon_header_more);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvHousePlot = (TextView) headerview.findViewById(R.id.conversation_house_plot);
        tvHousePattern = (TextView) headerview.findViewById(R.id.conversation_house_pattern);
        tvHouseRent = (TextView) headerview.findViewById(R.id.conversation_house_rent);
        tvTitleLookHouseTime = (TextView) headerview.findViewById(R.id.conversition_look_house_time);
        conversationMoreBottom = (LinearLayout) this.findViewById(R.id.conversation_bottom_more_layout);
        tvPermissionCall = (TextView) this.findViewById(R.id.chat_bottom_more_permission_call);
        tvLookHouseTime = (TextView) this.findViewById(R.id.chat_bottom_look_house_time);
        tvLocalPicture = (TextView) this.findViewById(R.id.chat_bottom_local_picture);
        tvCameraPicture = (TextView) this.findViewById(R.id.chat_bottom_camera_picture);
        tvCall = (TextView) this.findViewById(R.id.chat_bottom_call);
        chatEdit = (EditText) this.findViewById(R.id.chat_textEdit);
        ivBottomMore = (TextView) this.findViewById(R.id.icon_more);
        tvChoiceTime = (TextView) this.findViewById(R.id.chat_controller_choice_time);
        rlHeadCall = (RelativeLayout) headerview.findViewById(R.id.chat_rl_call_icon);
        tvSendBtn = (TextView) this.findViewById(R.id.chat_controller_send_btn);
        tvSign = (TextView) this.findViewById(R.id.chat_signing);
        rlLookHouse = (RelativeLayout) headerview.findViewById(R.id.rl_look_house);
        tvLookHouseState = (TextView) this.findViewById(R.id.look_house_state);
        rlHouseTitle = (RelativeLayout) headerview.findViewById(R.id.rl_house_title);
        ivHousePic = (SimpleDraweeView) headerview.findViewById(R.id.house_pic);
        tvCommonlyUsed = (TextView) this.findViewById(R.id.commonly_used);
        ivChatMessageTips = (ImageView) this.findViewById(R.id.chat_message_tips);
        llBottomLayout = (LinearLayout) this.findViewById(R.id.bottomLayout);
        ivHouseState = (ImageView) headerview.findViewById(R.id.iv_house_state);

        // All clicks go to onClick. tvSign gets its listener only further down, in the renter
        // branch of a non-type-1 conversation.
        ivBottomMore.setOnClickListener(this);
        tvPermissionCall.setOnClickListener(this);
        tvLookHouseTime.setOnClickListener(this);
        tvLocalPicture.setOnClickListener(this);
        tvCameraPicture.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        tvChoiceTime.setOnClickListener(this);
        tvSendBtn.setOnClickListener(this);
        rlHouseTitle.setOnClickListener(this);
        tvCommonlyUsed.setOnClickListener(this);
        ivChatMessageTips.setOnClickListener(this);
        // Type 1 removes the house header, the viewing row, the input bar, signing and the more
        // menu, and lists messages from the top. Any other type splits the bottom controls and the
        // header call button by role.
        if (mPersenter.getConvType() == 1) {
            rlLookHouse.setVisibility(View.GONE);
            rlHouseTitle.setVisibility(View.GONE);
            llBottomLayout.setVisibility(View.GONE);
            tvSign.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            messageListView.setStackFromBottom(false);
        } else {
            if (mPersenter.getIsLandlord()) {
                tvChoiceTime.setVisibility(View.GONE);
                ivBottomMore.setVisibility(View.VISIBLE);
                rlHeadCall.setVisibility(View.GONE);
                tvSign.setVisibility(View.GONE);
            } else {
                tvChoiceTime.setVisibility(View.VISIBLE);
                ivBottomMore.setVisibility(View.GONE);
                rlHeadCall.setVisibility(View.VISIBLE);
                tvSign.setVisibility(View.VISIBLE);
                tvSign.setOnClickListener(this);
            }
            // The first-chat tip image depends on the role. Tapping it in onClick stores false for
            // this flag, so it is not shown on later visits.
            if (SharedPreferenceManager.getInstance(context).getIsFirstChat()) {
                if (mPersenter.getIsLandlord()) {
                    ivChatMessageTips.setBackgroundResource(R.mipmap.chat_message_tips_landlord);
                } else {
                    ivChatMessageTips.setBackgroundResource(R.mipmap.chat_message_tips_rent);
                }
                ivChatMessageTips.setVisibility(View.VISIBLE);
            } else {
                ivChatMessageTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from both onCreate and onNewIntent. Each new intent therefore re-reads the extras,
     * rebuilds the MessageAgent and adapter, and loads the first PAGE_SIZE messages again.
     */
    private void initByIntent(Intent intent) {
        initData(intent);
        mPersenter.loadMessagesWhenInit(PAGE_SIZE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initByIntent(intent);
    }

    /**
     * Pull-to-refresh for older messages, anchored on the oldest message shown. An empty list just
     * stops the spinner. If the first item has no message id, the second item is used instead:
     * [item with null id, msgA] loads messages older than msgA's id and timestamp. A single item
     * with no id stops the spinner and returns.
     */
    @Override
    public void onRefresh() {
        if (this.adapter.getDatas().size() == 0) {
            mPersenter.stopRefresh();
        } else {
            AVIMTypedMessage firstMsg = adapter.getDatas().get(0);
            if (firstMsg.getMessageId() == null && adapter.getDatas().size() > 1) {
                firstMsg = adapter.getDatas().get(1);
            } else if (firstMsg.getMessageId() == null && adapter.getDatas().size() <= 1) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                return;
            }
            String msgId = firstMsg.getMessageId();
            long time = firstMsg.getTimestamp();
            mPersenter.loadOldMessages(msgId, time, PAGE_SIZE);
        }
    }

    private void initListView() {
        swipeRefreshLayout.setOnRefreshListener(this);

    }

    /**
     * Touching the input closes the more panel. Returning false lets the EditText still handle the
     * touch itself, for focus and cursor placement.
     */
    private void setChatEditTextListener() {
        chatEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideBottomMoreLayout();
                return false;
            }
        });
        chatEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change goes to the presenter, which decides the button state.
                mPersenter.updateTextChangedBtnState(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    /**
     * Package-private setup run from onCreate before findView. It prepares the presenter's rooms
     * table and registers this activity on the default EventBus.
     */
    void commonInit() {
        mPersenter.setInstanceRoomsTable();
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        // 进入界面时始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Re-reads the room and the pending viewing time from the given intent. If the presenter has
     * no conversation, it fails at once with a NullPointerException. initHouseInfo runs before the
     * MessageAgent is built, so any block flag it resets to 0 is already 0 when the agent gets it.
     */
    public void initData(Intent intent) {
        room = intent.getParcelableExtra(ConversationFragment.ROOM);
        lookHouseTime = intent.getStringExtra(ConversationFragment.LOOK_HOUSE_TIME);
        if (mPersenter.getConversation() == null) {
            throw new NullPointerException("conv is null");
        }
        mPersenter.initTitle();
        if (mPersenter.getConvType() != 1) {
            mPersenter.initHouseInfo();
        }
        // The agent gets the conversation, the product id as a string, the role and both block
        // flags. It is then handed to the presenter, and the send callback routes its results into
        // this screen.
        messageAgent = new MessageAgent(mPersenter.getConversation(), String.valueOf(mPersenter.getProductId()), mPersenter.getIsLandlord(),
                mPersenter.getU2cBlack(), mPersenter.getC2uBlack());
        messageAgent.setSendCallback(defaultSendCallback);
        mPersenter.setMessageAgent(messageAgent);
        mPersenter.clearUnread();
        // Builds a new adapter each time, so list data from an earlier intent is replaced rather
        // than merged.
        bindAdapterToListView();
    }


    /**
     * Every send outcome goes through addMessageAndScroll, which checks for an existing id first.
     * A message reported more than once with the same non-null id is therefore only redrawn, not
     * added again.
     */
    protected MessageAgent.SendCallback defaultSendCallback = new DefaultSendCallback();

    class DefaultSendCallback implements MessageAgent.SendCallback {
        @Override
        public void onError(AVIMTypedMessage message, Exception e) {
            LeanUtils.log();
            addMessageAndScroll(message);
        }

        @Override
        public void onSuccess(AVIMTypedMessage message) {
            LeanUtils.log();
            addMessageAndScroll(message);
        }

        @Override
        public void onAddList(AVIMTypedMessage message) {
            addMessageAndScroll(message);
        }

        /**
         * Runs when the agent reports a block. It appends the block tip locally.
         */
        @Override
        public void onAddBlackMessage() {
            addBlackMessageAndScroll();
        }
    }

    /**
     * Fills the header with the plot name, the room counts and the monthly rent, which is divided
     * by 100 before it is shown in bold with a suffix.
     */
    @Override
    public void initHouseInfo() {
        tvHousePlot.setText(mPersenter.getResblockName());
        tvHousePattern.setText(String.format(getResources().getString(R.string.house_size), mPersenter.getBedroomAmount(), mPersenter.getParlorAmount(), mPersenter.getToiletAmount()));
        tvHouseRent.setText(com.lorletec.ddbase.utils.StringUtils.boldString((mPersenter.getMonthRent() / 100) + ""));
        tvHouseRent.append(getResources().getString(R.string.month_rent_other));
        // A booking flag of 1 means the time is confirmed: the state is locked and the booking
        // time is shown as confirmed. Otherwise a proposed time in milliseconds is tried. Null,
        // empty or "0" shows the prompt text with isChatSaidAgain set, which leaves the status
        // label unchanged. A non-numeric value reaches the catch and does the same.
        if (mPersenter.getBookingFlag() == 1) {
            sureLookHouseTimeState = true;
            mPersenter.setTime(mPersenter.getBookingTime());
            LogUtils.i(TAG, mPersenter.getTime());
            mPersenter.updateHeadLookHouseTimeText(DateFormatUtils.longStr2ShortStr(mPersenter.getTime()), true, false);
        } else {
            try {
                String maybeLookHouseTime = mPersenter.getMaybeLookHouseTime();
                LogUtils.i(TAG, "flag else try == " + maybeLookHouseTime);
                if (maybeLookHouseTime == null || TextUtils.isEmpty(maybeLookHouseTime) || Long.parseLong(maybeLookHouseTime) == 0) {
                    mPersenter.updateHeadLookHouseTimeText(getResources().getString(R.string.chat_chat_look), false, true);
                } else {
                    mPersenter.updateHeadLookHouseTimeText(DateFormatUtils.millisecond2ShortStr(Long.parseLong(maybeLookHouseTime)), false, false);
                }
            } catch (NumberFormatException e) {
                LogUtils.i(TAG, "flag else catch");
                mPersenter.updateHeadLookHouseTimeText(getResources().getString(R.string.chat_chat_look), false, true);
            }
        }
        // For a renter, a stopTel of 0 removes call permission and hides the header call button,
        // and any other value shows it. A landlord instead sees the permission in the bottom
        // panel's text and icon. For either role, a block flag of 1 is reset to 0 and the
        // presenter is told to request deletion of the block reason.
        if (!mPersenter.getIsLandlord()) {
            if (mPersenter.getStopTel() == 0) {
                mPersenter.setIsPermissionCallPhone(false);
                rlHeadCall.setVisibility(View.GONE);
            } else {
                mPersenter.setIsPermissionCallPhone(true);
                rlHeadCall.setVisibility(View.VISIBLE);
            }
            if (mPersenter.getU2cBlack() == 1) {
                mPersenter.setU2cBlack(0);
                mPersenter.requestDeleteBlackReason();
            }
        } else {
            if (mPersenter.getStopTel() == 0) {
                mPersenter.setIsPermissionCallPhone(false);
            } else {
                mPersenter.setIsPermissionCallPhone(true);
            }
            mPersenter.setPermissionCallPhoneText();
            mPersenter.setPermissionCallPhoneTextIcon();
            if (mPersenter.getC2uBlack() == 1) {
                mPersenter.setC2uBlack(0);
                mPersenter.requestDeleteBlackReason();
            }
        }
        // State 3 or 5 shows a matching badge and hides signing. Any other state hides the badge
        // and shows the viewing row.
        if (mPersenter.getState() == 3 || mPersenter.getState() == 5) {
            ivHouseState.setVisibility(View.VISIBLE);
            if (mPersenter.getState() == 3) {
                ivHouseState.setBackgroundResource(R.drawable.icon_yixiajia);
            } else if (mPersenter.getState() == 5) {
                ivHouseState.setBackgroundResource(R.drawable.icon_yichuzu);
            }
            tvSign.setVisibility(View.GONE);
        } else {
            ivHouseState.setVisibility(View.GONE);
            rlLookHouse.setVisibility(View.VISIBLE);
        }
        // The header call button gets its click listener only here, so it does not respond in type
        // 1 conversations, where initHouseInfo is never called.
        rlHeadCall.setOnClickListener(this);
        FrescoUtils.disPlayImage(context, ivHousePic, mPersenter.getCoverUrl());
    }

    /**
     * Guarded against a missing title view. Type 1 uses the system-message title. Otherwise the
     * conversation name is shown, and when it is empty the other party's role is shown instead.
     */
    @Override
    public void initTitle() {
        if (this.tvTitle != null) {
            if (mPersenter.getConvType() == 1) {
                tvTitle.setText(R.string.system_message);
            } else {
                String convName = mPersenter.getName();
                if (TextUtils.isEmpty(convName)) {
                    if (mPersenter.getIsLandlord()) {
                        tvTitle.setText(R.string.lessee);
                    } else {
                        tvTitle.setText(R.string.land_lord);
                    }
                } else {
                    tvTitle.setText(convName);
                }
            }
        }
    }

    /**
     * Wires the message-level actions. Tapping the fail button resends through the agent, and on
     * either error or success reloads as many messages as the adapter currently holds, so the
     * retried message's new status replaces the old one. The list-add and block callbacks do
     * nothing in this path.
     */
    private void bindAdapterToListView() {
        adapter = new ChatMessageAdapter(this, mPersenter.getConvType(), mPersenter.getListDataEntity(), mPersenter.getIsLandlord());
        adapter.setClickListener(new ChatMessageAdapter.ClickListener() {
            @Override
            public void onFailButtonClick(AVIMTypedMessage msg) {
                messageAgent.resendMessage(msg, new MessageAgent.SendCallback() {
                    @Override
                    public void onError(AVIMTypedMessage message, Exception e) {
                        LeanUtils.log();
                        mPersenter.loadMessagesWhenInit(adapter.getCount());
                    }

                    @Override
                    public void onSuccess(AVIMTypedMessage message) {
                        LeanUtils.log();
                        mPersenter.loadMessagesWhenInit(adapter.getCount());
                    }

                    @Override
                    public void onAddList(AVIMTypedMessage message) {

                    }

                    @Override
                    public void onAddBlackMessage() {

                    }
                });
            }

            @Override
            public void onLocationViewClick(AVIMLocationMessage locMsg) {
                onLocationMessageViewClicked(locMsg);
            }

            @Override
            public void onImageViewClick(AVIMImageMessage imageMsg) {
                // 弹出图片预览
                ImageBrowserActivity.go(ChatActivity.this,
                        MessageHelper.getFilePath(imageMsg), imageMsg.getFileUrl());
            }

            @Override
            public void onSureLookHouseTimeClick(AVIMTextMessage textMessage) {
                // A confirm-viewing-time message opens the presenter's dialog for that message.
                mPersenter.showChatDialog(textMessage);
            }
        });
        // The list stacks from the bottom only when there is history to show and the
        // conversation is not type 1.
        if (adapter.getCount() > 0 && mPersenter.getConvType() != 1) {
            messageListView.setStackFromBottom(true);
        } else {
            messageListView.setStackFromBottom(false);
        }
        // Setting a new adapter drops the previous one and its data.
        messageListView.setAdapter(adapter);
    }

    protected void onAddLocationButtonClicked(View view) {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The renter's choose-time button and the landlord's bottom
        // viewing-time entry open the same popup.
        switch (v.getId()) {
            case R.id.commonly_used:
                mPersenter.showCommonlyUsedPopupWindow();
                break;
            case R.id.icon_more:
                // 点击 更多 按钮
                mPersenter.toggleBottomMoreLayout();
                break;
            case R.id.chat_controller_choice_time: // 开启 时间选择 popWindow
                mPersenter.showChoiceTimePopupWindow();
                break;
            case R.id.chat_controller_send_btn:// 发送文本
                mPersenter.sendText();
                break;
            case R.id.chat_bottom_call: // 拨打租客电话
                mPersenter.callRenterPhone();
                break;
            case R.id.chat_bottom_look_house_time: // 预约带看时间
                mPersenter.showChoiceTimePopupWindow();
                break;
            case R.id.chat_bottom_local_picture:  // 从相册选择图片
                mPersenter.selectImageFromLocal();
                break;
            case R.id.chat_bottom_camera_picture:  // 从相机选择图片
                mPersenter.selectImageFromCamera();
                break;
            case R.id.chat_bottom_more_permission_call:
                mPersenter.modRenterCallPermission();
                break;
            case R.id.rl_house_title: // 顶部房源信息
                mPersenter.start2LandlordHouseDetail();
                break;
            case R.id.chat_rl_call_icon: // 拨打房东电话
                mPersenter.callLandlordPhone();
                break;
            case R.id.chat_message_tips: // 第一次进入聊天界面 显示的 tips
                ivChatMessageTips.setVisibility(View.GONE);
                SharedPreferenceManager.getInstance(context).setIsFirstChat(false);
                break;
            case R.id.icon_header_back: // 返回
                finish();
                break;
            case R.id.icon_header_more: // 右上角 更多选项
                mPersenter.showMorePopupWindow(context);
                break;
            case R.id.chat_signing: // 发起签约
                mPersenter.openSigning();
                break;
            default:
                break;
        }
    }

    /**
     * 切换底部的 更多操作 面板的显示状态
     */
    @Override
    public void toggleBottomMoreLayout() {
        // Before the panel opens, the presenter hides the soft keyboard and the list scrolls to
        // the end.
        if (conversationMoreBottom.getVisibility() == View.VISIBLE) {
            hideBottomMoreLayout();
        } else {
            mPersenter.hideSoftInputView();
            scrollToLast();
            conversationMoreBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏底部的 更多操作 面板
     */
    private void hideBottomMoreLayout() {
        conversationMoreBottom.setVisibility(View.GONE);
        scrollToLast();
    }

    /**
     * The home button goes back through super.onBackPressed. Other items use the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b;
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                b = true;
                break;
            default:
                b = super.onOptionsItemSelected(item);
                break;
        }
        return b;
    }

    /**
     * Handles only RESULT_OK. Both gallery request codes send the image from the returned intent.
     * The camera code calls sendImage without the intent. Each path then closes the more panel.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ChatActivityPersenter.GALLERY_REQUEST:
                case ChatActivityPersenter.GALLERY_KITKAT_REQUEST:
                    mPersenter.sendImage(intent);
                    hideBottomMoreLayout();
                    break;
                case ChatActivityPersenter.TAKE_CAMERA_REQUEST:
                    mPersenter.sendImage();
                    hideBottomMoreLayout();
                    break;
            }
        }
    }

    /**
     * 滑动到 最后一条消息
     */
    public void scrollToLast() {
        // Posted to the list so the scroll runs after any pending notifyDataSetChanged has been
        // laid out. The count comes from ListView.getAdapter(), which includes the header row, so
        // count - 1 is the last message, or the header when there are no messages.
        this.messageListView.post(new Runnable() {

            @Override
            public void run() {
                messageListView.smoothScrollToPosition(messageListView.getAdapter().getCount() - 1);
            }
        });
    }

    /**
     * Undoes what onCreate set up: the EventBus registration, the pending viewing time and the
     * presenter's receiver.
     */
    @Override
    protected void onDestroy() {
        eventBus.unregister(this);
        lookHouseTime = null;
        mPersenter.unregisterReceiver();
        super.onDestroy();
    }

    /**
     * 更新顶部 时间
     */
    @Subscribe
    public void onEvent(UpdateTimeEvent event) {
        // Ignored once the time is confirmed. If the event's time cannot be reformatted, the
        // exception is caught and the prompt text is shown instead.
        if (!sureLookHouseTimeState) {
            try {
                LogUtils.i(TAG, "onevent == " + event.getTime());
                mPersenter.updateHeadLookHouseTimeText(DateFormatUtils.middleStr2ShortStr(event.getTime()), false, false);
            } catch (Exception e) {
                LogUtils.i(TAG, "onevent exception");
                mPersenter.updateHeadLookHouseTimeText(getResources().getString(R.string.chat_chat_look), false, true);
            }
        }
    }

    /**
     * 接收到新消息
     */
    @Subscribe
    public void onEvent(MessageEvent messageEvent) {
        // Only messages whose conversation id matches this conversation are handled. A Come
        // message is cached first and added once caching succeeds, then checked for header
        // updates. A Receipt copies the status and receipt time onto the stored message with the
        // same id, if one exists, and setCenterMsg still runs even when no match is found.
        AVIMTypedMessage message = messageEvent.getMessage();
        if (message.getConversationId().equals(mPersenter.getConversationId())) {
            if (messageEvent.getType() == MessageEvent.Type.Come) {
                new CacheMessagesTask(this, Arrays.asList(message)) {
                    public void onSucceed(List<AVIMTypedMessage> messages) {
                        addMessageAndScroll(message);
                        setCenterMsg(message, MessageEvent.Type.Come);
                    }
                }.execute();
            } else if (messageEvent.getType() == MessageEvent.Type.Receipt) {
                LeanUtils.log("receipt");
                AVIMTypedMessage originMessage = findMessage(message.getMessageId());
                if (null != originMessage) {
                    originMessage.setMessageStatus(message.getMessageStatus());
                    originMessage.setReceiptTimestamp(message.getReceiptTimestamp());
                    adapter.notifyDataSetChanged();
                }
                setCenterMsg(message, MessageEvent.Type.Receipt);
            }
        }
    }

    /**
     * Linear scan of the adapter's list. Items with a null id never match, so a null messageId
     * always gives null.
     */
    private AVIMTypedMessage findMessage(String messageId) {
        AVIMTypedMessage message;
        for (Iterator<AVIMTypedMessage> iter = adapter.getDatas().iterator(); iter.hasNext(); ) {
            message = iter.next();
            if (null != message.getMessageId() && message.getMessageId().equals(messageId)) {
                return message;
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fails at once with IllegalStateException if the presenter has no conversation, then
        // publishes this conversation as the one being chatted in.
        if (mPersenter.getConversation() == null) {
            throw new IllegalStateException("conv is null");
        }
        setCurrentChattingConvid(mPersenter.getConversationId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unread is cleared on pause as well as in initData, so messages that arrived while the
        // screen was open are not left counted.
        mPersenter.clearUnread();
        setCurrentChattingConvid(null);
    }

    /**
     * If the id is already in the list, the item is only redrawn, because its status may have
     * changed in place. Otherwise the presenter's filterData decides. A non-null result adds the
     * original message, not the returned one, and null only redraws. Messages with a null id never
     * match in findMessage, so they always go through filterData.
     */
    public void addMessageAndScroll(AVIMTypedMessage message) {
        AVIMTypedMessage avimTypedMessage = findMessage(message.getMessageId());
        if (avimTypedMessage == null) {
            AVIMTypedMessage msg = mPersenter.filterData(message);
            if (msg != null) {
                adapter.add(message);
                scrollToLast();
            } else {
                adapter.notifyDataSetChanged();
                scrollToLast();
            }
        } else {
            adapter.notifyDataSetChanged();
            scrollToLast();
        }
    }

    /**
     * Appends the block tip to the adapter's own list, passes the same list back to setDatas, then
     * refreshes and scrolls to the end.
     */
    public void addBlackMessageAndScroll() {
        List<AVIMTypedMessage> datas = adapter.getDatas();
        datas.add(mPersenter.createLocalTipsMessage(ChatManager.BLACK_TIPS_MESSAGE));
        adapter.setDatas(datas);
        adapter.notifyDataSetChanged();
        scrollToLast();
    }

    protected void onLocationMessageViewClicked(AVIMLocationMessage locationMessage) {

    }

    /**
     * Acts only on text messages whose attrs hold TEXT_MESSAGE_TYPE. That value is cast to int, so
     * it must be an Integer.
     */
    private void setCenterMsg(AVIMTypedMessage message, MessageEvent.Type type) {
        if (message instanceof AVIMTextMessage) {
            AVIMTextMessage msg = (AVIMTextMessage) message;
            Map<String, Object> attrs = msg.getAttrs();
            if (attrs != null) {
                if (attrs.get("TEXT_MESSAGE_TYPE") != null) {
                    boolean isSure;
                    switch ((int) attrs.get("TEXT_MESSAGE_TYPE")) {
                        // A proposed time changes the header only while no time is confirmed. If
                        // the text cannot be reformatted, the exception is caught and only logged.
                        case ChatManager.SEND_LOOK_HOUSE_TIME: // 发送看房时间
                            if (!sureLookHouseTimeState) {
                                isSure = false;
                                try {
                                    LogUtils.i(TAG, "send look house time catch == " + msg.getText());
                                    mPersenter.updateHeadLookHouseTimeText(DateFormatUtils.middleStr2ShortStr(msg.getText()), isSure, false);
                                } catch (Exception e) {
                                    LogUtils.i(TAG, "send look house time catch == " + msg.getText());

                                }
                            }
                            break;
                        // A confirmation locks the state and stores the time converted by
                        // middleStr2LongStr before the header text is updated. Only the header
                        // update sits inside the try.
                        case ChatManager.SEND_SURE_LOOK_HOUSE_TIME: // 确认时间
                            sureLookHouseTimeState = true;
                            isSure = true;
                            mPersenter.setTime(DateFormatUtils.middleStr2LongStr(msg.getText()));
                            try {
                                LogUtils.i(TAG, "send sure look house time try == " + msg.getText());
                                mPersenter.updateHeadLookHouseTimeText(DateFormatUtils.middleStr2ShortStr(msg.getText()), isSure, false);
                            } catch (Exception e) {
                                LogUtils.i(TAG, "send sure look house time catch == " + msg.getText());
                            }
                            break;
                        // IS_CALL_PHONE must be a Boolean. A renter shows or hides the header call
                        // button, and a landlord refreshes the bottom panel's text and icon.
                        case ChatManager.PERMISSION_CALL_PHONE: // 通话权限变更
                            mPersenter.setIsPermissionCallPhone((boolean) attrs.get("IS_CALL_PHONE"));
                            if (!mPersenter.getIsLandlord()) {
                                if (mPersenter.isPermissionCallPhone()) {
                                    rlHeadCall.setVisibility(View.VISIBLE);
                                } else {
                                    rlHeadCall.setVisibility(View.GONE);
                                }
                            } else {
                                mPersenter.setPermissionCallPhoneText();
                                mPersenter.setPermissionCallPhoneTextIcon();
                            }
                            break;
                        // Acts only on incoming messages, not receipts. It removes call permission
                        // and sets the block flag on both the presenter and the agent, so later
                        // sends through the agent use the new flag. A landlord sets the U2c flag
                        // and a renter sets the C2u flag.
                        case ChatManager.ADD_BLACK_REASON: // 拉黑
                            if (type == MessageEvent.Type.Come) {
                                mPersenter.setIsPermissionCallPhone(false);
                                if (mPersenter.getIsLandlord()) {
                                    mPersenter.setU2cBlack(1);
                                    messageAgent.setU2cBlack(1);
                                } else {
                                    mPersenter.setC2uBlack(1);
                                    messageAgent.setC2uBlack(1);
                                    if (mPersenter.isPermissionCallPhone()) {
                                        rlHeadCall.setVisibility(View.VISIBLE);
                                    } else {
                                        rlHeadCall.setVisibility(View.GONE);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * 更新 顶部时间
     */
    @Override
    public void updateHeadLookHouseTimeText(String time, boolean isSure, boolean isChatSaidAgain) {
        // isSure shows the confirmed label in gray and a pending time shows the waiting label in
        // orange. isChatSaidAgain with isSure false leaves the status label as it was.
        if (isSure) {
            tvLookHouseState.setText(R.string.confirm);
            tvLookHouseState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_confirm), null, null, null);
            tvLookHouseState.setTextColor(getResources().getColor(R.color.main_gray_color));
        } else if (!isChatSaidAgain) {
            tvLookHouseState.setText(R.string.treats_the_confirmation);
            tvLookHouseState.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_treats_the_confirmation), null, null, null);
            tvLookHouseState.setTextColor(getResources().getColor(R.color.orange_color));
        }
        // The prefix is the confirmed wording when isSure is true and the appointment wording
        // otherwise.
        String str;
        if (isSure) {
            str = getResources().getString(R.string.look_house_time);
        } else {
            str = getResources().getString(R.string.appointment_look_house_time);
        }
        // The time is reformatted and passed with the color #FF7733. If the reformat throws, the
        // time string is shown as passed in.
        try {
            tvTitleLookHouseTime.setText(com.lorletec.ddbase.utils.StringUtils.formatStringColor(str, DateFormatUtils.shortString2ShortString(time), String.valueOf("#FF7733")));
        } catch (Exception e) {
            tvTitleLookHouseTime.setText(com.lorletec.ddbase.utils.StringUtils.formatStringColor(str, time, String.valueOf("#FF7733")));
        }
    }
}
