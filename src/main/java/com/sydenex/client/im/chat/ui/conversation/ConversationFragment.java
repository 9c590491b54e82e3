package com.sydenex.client.im.chat.ui.conversation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.im.chat.presenter.ConversationHistoryPersenter;
import com.sydenex.client.im.chat.ui.view.BaseListView;
import com.sydenex.client.im.chat.ui.view.IConversationHistoryView;
import com.sydenex.client.im.chat.ui.view.RefreshLayout;
import com.sydenex.client.im.chat.ui.view.RoomListAdapter;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;
import com.sydenex.client.im.leanchatlib.model.MessageEvent;
import com.sydenex.client.im.leanchatlib.model.Room;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;
import java.util.List;

/**
 * Description : 会话列表界面
 */
public class ConversationFragment extends BaseFragment implements IConversationHistoryView,
        ChatManager.ConnectionListener {

    /**
     * 查询或更新标题内容
     */
    private static final int MESSAGE_UN_READ = 1;
    private ConversationHistoryPersenter mPersenter;
    private Context context;

    public static String IS_LANDLORD = "IS_LANDLORD";//是否是房东
    public static String ROOM = "ROOM";
    public static String LOOK_HOUSE_TIME = "LOOK_HOUSE_TIME";

    private EventBus eventBus;
    private ImageView ivBack;

    private TextView titleText;
    private TextView ivMore;
    private BaseListView chatMessageList;
    private RelativeLayout rlDefaultBg;
    private RefreshLayout refreshLayout;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so title
     * changes posted through updateTitle always reach the views on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_UN_READ:
                    // obj holds the Integer boxed in updateTitle, so this cast unboxes it.
                    int num = (int) msg.obj;
                    // For example, a count of 3 is formatted into un_read_message; zero or a
                    // negative count restores the plain title.
                    if (num > 0) {
                        titleText.setText(String.format(ConversationFragment.this.getResources().getString(R.string.un_read_message), num));
                    } else {
                        titleText.setText(R.string.list_message);
                    }
                    // The listener is optional and is set through setIMCountListener.
                    if (null != mIMCallBack) {
                        mIMCallBack.onUpdateCount(num);
                    }
                    break;
            }
        }
    };
    private Button mBtnLogin;
    private boolean isLandLord;
    private OnIMChangeListener mIMCallBack;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle extra = getArguments();
        if (null != extra) {
            // The flag stays false when the fragment has no arguments.
            isLandLord = extra.getBoolean(IS_LANDLORD);
        }

        View view = inflater.inflate(R.layout.chat_fragment_message, container, false);
        return view;
    }

    /**
     * The flag goes into the arguments Bundle so it is still there when the fragment is recreated.
     */
    public static ConversationFragment newInstance(boolean isLandLord) {
        ConversationFragment conversationFrag = new ConversationFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_LANDLORD, isLandLord);
        conversationFrag.setArguments(args);
        return conversationFrag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list's data factory and item listeners use this context, so it must be set before
        // initView.
        context = getActivity();
        eventBus = EventBus.getDefault();
        ChatManager.getInstance().setConnectionListener(this);

        initView();

        if (DDLoginSDK.initDDSDK(getActivity()).isLogin()) {
            mPersenter.onRefresh();
        }

        // Pushes the current connection state once after setup, since the listener only reports
        // later changes.
        onConnectionChanged(ChatManager.getInstance().isConnect());
    }

    private void initView() {

        rlDefaultBg = (RelativeLayout) getView().findViewById(R.id.rl_default_bg);
        refreshLayout = (RefreshLayout) getView().findViewById(R.id.chat_conversation_list_refresh);
        chatMessageList = (BaseListView) getView().findViewById(R.id.chat_message_list);
        ivBack = (ImageView) getView().findViewById(R.id.icon_header_back);
        titleText = (TextView) getView().findViewById(R.id.tv_title);
        ivMore = (TextView) getView().findViewById(R.id.icon_header_more);
        mBtnLogin = (Button) getView().findViewById(R.id.btn_login);

        chatMessageList.init(new BaseListView.DataFactory<Room>() {
            @Override
            public List<Room> getDatasInBackground(int skip, int limit, List<Room> currentDatas) throws Exception {
                return mPersenter.getConversationsData(context);
            }
        }, new RoomListAdapter(getActivity(), isLandLord), refreshLayout);

        chatMessageList.setItemListener(new BaseListView.ItemListener<Room>() {
            @Override
            public void onItemSelected(Room item) {
                mPersenter.start2ChatActivity(context, item);
            }

            @Override
            public void onItemLongPressed(Room item) {
                mPersenter.showChatDialog(context, item);
            }
        });
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DDLoginSDK.initDDSDK(getActivity()).logIn(null);
            }
        });

        ivBack.setVisibility(View.GONE);
        ivMore.setVisibility(View.GONE);
        titleText.setText(R.string.list_message);
        // The default background shows whenever the list is empty, including after clearData on
        // logout.
        chatMessageList.setEmptyView(rlDefaultBg);
    }


    @Override
    public void onConnectionChanged(boolean connect) {

    }

    @Override
    public BasePresenter getPresenter() {
        return mPersenter;
    }

    @Override
    public BasePresenter setPresenter() {
        // Created lazily, so repeated calls return the same presenter.
        if (null == mPersenter) {
            mPersenter = new ConversationHistoryPersenter();
        }
        return mPersenter;
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void showLoadingDlg() {

    }

    @Override
    public void hideLoadingDlg() {

    }

    @Override
    public void showErrInfo(String msg, String tag) {

    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(Object result, String tag) {

    }

    @Override
    public void refreshView(ResultObject result, String tag) {

    }

    @Override
    public void updateTitle(int count) {
        // Goes through the handler so this method can be called from any thread.
        Message msg = Message.obtain();
        msg.what = MESSAGE_UN_READ;
        msg.obj = count;
        handler.sendMessage(msg);
    }

    @Override
    public void onRefreshList() {
        if (DDLoginSDK.initDDSDK(getActivity()).isLogin()) {
            chatMessageList.onRefresh();
        }
    }

    @Override
    public boolean getIsLandlord() {
        return isLandLord;
    }

    @Override
    public EventBus getEventBus() {
        return eventBus;
    }

    /**
     * Events arrive only between onResume and onPause, while the fragment is registered.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        mPersenter.onRefresh();
    }


    @Override
    public void onResume() {
        super.onResume();
        if (DDLoginSDK.initDDSDK(getActivity()).isLogin()) {
            mBtnLogin.setVisibility(View.GONE);
            mPersenter.onRefresh();
        } else {
            mBtnLogin.setVisibility(View.VISIBLE);
            // When logged out, the list is cleared and the title is reset to zero unread, which
            // also reports 0 to the listener.
            chatMessageList.clearData();
            updateTitle(0);
        }
        // Registration is balanced by the unregister in onPause; EventBus rejects registering the
        // same subscriber twice.
        eventBus.register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setIMCountListener(OnIMChangeListener listener) {
        this.mIMCallBack = listener;
    }

    public interface OnIMChangeListener {
        void onUpdateCount(int count);
    }
}
