/*
 * Shows a bottom-anchored list dialog whose rows are string resource ids, built either from
 * caller-supplied titles or from share content that adds WeChat and QQ share rows. The newInstance
 * factories pack titles, a cancel flag or the share content into the arguments. onCreateView
 * inflates the list and wires the click handler, and onActivityCreated captures the activity as
 * context, sizes the window and lets initData turn the arguments into rows. A click dismisses the
 * dialog, then goes to the external listener if one is set; otherwise it maps the row to a share
 * platform and sends shareParamsMap through ShareCode, with MyPlatformActionListener reporting the
 * outcome as a toast. mContext, mTitle and shareParamsMap are only filled in onActivityCreated, so
 * clicks rely on it having run.
 */
package com.sydenex.client.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.share.ShareCode;
import com.sydenex.client.oldbiz.share.ShareContent;
import com.lorletec.ddbase.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享弹窗，显示在底部
 */
public class PopUpDialog extends DialogFragment {

    /**
     * The host activity, captured in onActivityCreated rather than on attach, so it is null until
     * then; the adapter and the share platforms both read it.
     */
    private Context mContext;
    /**
     * Kept across view recreations; onCreateView reuses it and detaches it from its old parent,
     * because a view can have only one parent.
     */
    private View mRootView;
    /**
     * Row labels as string resource ids; the adapter holds this same list, so an index here equals
     * the clicked row position.
     */
    private List<Integer> mTitle;
    private ListView mListView;
    private PopupDialogAdapter mAdapter;
    /**
     * Defaults to true when the argument is absent, so only the two-argument factory can turn the
     * cancel row off.
     */
    private boolean mShowCancelBtn;

    /**
     * 外部设置的点击监听，设置后替代默认的分享处理.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;


    /**
     * 分享内容.
     */
    private ShareContent mShareContent;

    //分享参数
    private HashMap<String, Object> shareParamsMap;


    /**
     * When set, this listener replaces the built-in platform switch entirely; positions it
     * receives index into mTitle, including any share and cancel rows appended by initData.
     */
    public void setOnPopupItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The list is cast to Serializable for the Bundle, so a List implementation that is not
     * Serializable throws ClassCastException here; the cancel row is appended later because the
     * flag is absent.
     */
    public static PopUpDialog newInstance(List<Integer> titlesResId) {
        PopUpDialog shareDialog = new PopUpDialog();
        Bundle args = new Bundle();
        args.putSerializable("titles", (Serializable) titlesResId);
        shareDialog.setArguments(args);
        return shareDialog;
    }

    /**
     * @param titlesResId 标题
     */
    public static PopUpDialog newInstance(List<Integer> titlesResId, boolean showCancelBtn) {
        // Passing false leaves out the appended cancel row, though a cancel id already present in
        // the titles still shows.
        PopUpDialog shareDialog = new PopUpDialog();
        Bundle args = new Bundle();
        args.putSerializable("titles", (Serializable) titlesResId);
        args.putBoolean("showCancelBtn", showCancelBtn);
        shareDialog.setArguments(args);
        return shareDialog;
    }


    /**
     * 分享弹窗.
     *
     * @param shareContent
     * @return
     */
    public static PopUpDialog newInstance(ShareContent shareContent) {
        // No titles are stored, so initData starts from an empty list and builds exactly three
        // rows: WeChat, QQ, then cancel.
        PopUpDialog shareDialog = new PopUpDialog();
        Bundle args = new Bundle();
        args.putSerializable("shareContent", shareContent);
        shareDialog.setArguments(args);
        return shareDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created in onCreateDialog, which is why it sits
        // in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.style_share_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-inflating only when no view exists keeps the same list view instance across
        // recreations.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.dialog_popup, container, false);
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        // Only the view lookup and listener run here; the adapter waits for onActivityCreated,
        // because it needs the context and the parsed arguments.
        initView();
        setListeners();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getActivity is set by now, and onActivityCreated runs after onCreateView, so mListView
        // already exists when initData sets its adapter.
        mContext = getActivity();
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        // Full screen width with height wrapping the rows, so together with BOTTOM gravity the
        // dialog sits along the bottom edge.
        getDialog().getWindow().setLayout(Utils.getScreenWidth
                (mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
        initData();
    }

    private void initView() {
        mListView = (ListView) mRootView.findViewById(R.id.lv_popup_dialog);
    }


    private void setListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first does not clear mTitle, mContext or shareParamsMap, so the
                // handling below still works after the dialog goes away.
                dismiss();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(parent, view, position, id);
                } else {
                    // Rows with no matching case, such as cancel or other caller ids, only dismiss
                    // the dialog.
                    switch (mTitle.get(position)) {
                        case R.string.title_wechat_download:
                            // onShareClick reads shareParamsMap, which only setShareParams
                            // creates, so these rows need the dialog to have been built with share
                            // content.
                            onShareClick(ShareSDK.getPlatform(mContext, Wechat.NAME));
                            break;
                        case R.string.title_qq_download:
                            onShareClick(ShareSDK.getPlatform(mContext, QQ.NAME));
                            break;
                    }
                }
            }
        });
    }

    private void initData() {
        // Every factory sets arguments; the titles key is missing for the share-content factory,
        // giving null here.
        mTitle = (List<Integer>) getArguments().getSerializable("titles");
        if (mTitle == null) {
            mTitle = new ArrayList<>();
        }
        mShowCancelBtn = getArguments().getBoolean("showCancelBtn", true);
        mShareContent = (ShareContent) getArguments().getSerializable("shareContent");
        // Share rows go after any caller titles, and the parameter map is filled in the same step
        // so it exists before these rows can be clicked.
        if (mShareContent != null) {
            mTitle.add(R.string.title_wechat_download);
            mTitle.add(R.string.title_qq_download);
            setShareParams();
        }
        // The contains check stops a second cancel row when the caller already listed one.
        if (mShowCancelBtn && !mTitle.contains(R.string.title_popup_cancel)) {
            mTitle.add(R.string.title_popup_cancel);
        }
        // The adapter keeps a reference to mTitle rather than a copy, so later changes to the list
        // show up on the next redraw.
        mAdapter = new PopupDialogAdapter(mContext, mTitle);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 统一分享代码
     * @param platform
     */
    private void onShareClick(Platform platform) {
        // Mutates the shared map in place, so each share sees the changes made by earlier shares
        // from this instance.
        String name = platform.getName();
        if (QQ.NAME.equals(name)) {
            // The removal lasts for this map; only setShareParams puts imageUrl back, so a later
            // share from the same instance also goes without it.
            shareParamsMap.remove("imageUrl");
        }
        shareParamsMap.put("platform", name);
        shareParamsMap.put("shareType", Platform.SHARE_WEBPAGE);
        platform.SSOSetting(true);
        // The application context lets the listener outlive the dismissed dialog without holding
        // the activity.
        platform.setPlatformActionListener(new MyPlatformActionListener(mContext.getApplicationContext()));

        ShareCode shareCore = new ShareCode();
        // A null callback means the parameters are sent as built here, with no per-platform
        // customisation.
        shareCore.setShareContentCustomizeCallback(null);
        shareCore.share(platform, shareParamsMap);
    }

    /**
     * 填充分享参数
     */
    private void setShareParams() {
        // Clearing instead of replacing keeps the same map instance if this runs more than once.
        if (shareParamsMap != null) {
            shareParamsMap.clear();
        } else {
            shareParamsMap = new HashMap<String, Object>();
        }
        // Keys are read by ShareCode; url, titleUrl and siteUrl all take the same share URL. The
        // SDK is initialised right after this, before any share row can be clicked.
        shareParamsMap.put("dialogMode", true);
        shareParamsMap.put("imageUrl", mShareContent.getImageUrl());
        shareParamsMap.put("title", mShareContent.getTitle());
        shareParamsMap.put("titleUrl", mShareContent.getShareUrl());
        shareParamsMap.put("url", mShareContent.getShareUrl());
        shareParamsMap.put("site", mShareContent.getSite());
        shareParamsMap.put("siteUrl", mShareContent.getShareUrl());
        shareParamsMap.put("text", mShareContent.getDescription());

        // 初始化ShareSDK
        ShareSDK.initSDK(mContext);
        ShareSDK.logDemoEvent(1, null);
    }

    /**
     * Renders the title ids as rows, drawing directly from the list it was given.
     */
    static class PopupDialogAdapter extends BaseAdapter {
        private Context context;
        private List<Integer> titles;
        /**
         * Holds only the holder of the row most recently bound, and is valid only inside one
         * getView call.
         */
        private ViewHolder viewHolder;

        public PopupDialogAdapter(Context context, List<Integer> titles) {
            this.context = context;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public Object getItem(int position) {
            return titles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change if the list order changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows carry their holder in the tag, so findViewById runs only when a row is
            // first inflated.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.dialog_popup_item, null);
                viewHolder.view_divider = convertView.findViewById(R.id.view_divider);
                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Integer title = titles.get(position);
            // The divider shows only on the cancel row, setting it apart; for [wechat, qq, cancel]
            // only the third row draws it.
            viewHolder.view_divider.setVisibility(title == R.string.title_popup_cancel ? View.VISIBLE : View.GONE);
            // The Integer unboxes to the setText(int) overload, which treats the value as a string
            // resource id.
            viewHolder.tv_title.setText(title);
            return convertView;
        }

        static class ViewHolder {
            View view_divider;
            TextView tv_title;
        }
    }


    /**
     * 分享结果监听，通过Toast提示分享结果
     */
    private static class MyPlatformActionListener implements PlatformActionListener {
        /**
         * Receives the application context from onShareClick, so the toasts do not tie up the
         * activity.
         */
        private Context context;
        private static final int MSG_SHARE_SUCCESS = 0;
        private static final int MSG_SHARE_CANCEL = 1;
        private static final int MSG_SHARE_FAILED = 2;

        /**
         * Created without a looper argument, it binds to the looper of the constructing thread,
         * which is the click thread in onShareClick, so the toasts run there whichever thread the
         * SDK calls back on.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SHARE_SUCCESS:
                        Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
                        break;
                    case MSG_SHARE_CANCEL:
                        Toast.makeText(context, "分享取消", Toast.LENGTH_LONG).show();
                        break;
                    case MSG_SHARE_FAILED:
                        Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };

        public MyPlatformActionListener(Context context) {
            this.context = context;
        }

        @Override
        public void onCancel(Platform platform, int action) {
            // A cancel toast is posted only when getStringRes returns a value above zero; the id
            // itself is not used, because the toast text is fixed.
            int resId = com.mob.tools.utils.R.getStringRes(context, "share_completed");
            if (resId > 0) {
                Message mess = new Message();
                mess.what = MSG_SHARE_CANCEL;
                handler.sendMessage(mess);
            }
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {
            // The same positive-value check as onCancel gates the success toast.
            int resId = com.mob.tools.utils.R.getStringRes(context, "share_completed");
            if (resId > 0) {
                Message mess = new Message();
                mess.what = MSG_SHARE_SUCCESS;
                handler.sendMessage(mess);
            }
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            // Errors are told apart by simple class name, so none of the exception classes is
            // referenced directly.
            t.printStackTrace();
            String expName = t.getClass().getSimpleName();
            // All three error branches send MSG_SHARE_FAILED and differ only in the resource name
            // checked, so every failure shows the same toast text.
            if ("WechatClientNotExistException".equals(expName)
                    || "WechatTimelineNotSupportedException".equals(expName)
                    || "WechatFavoriteNotSupportedException".equals(expName)) {
                //微信客户端不存在
                int resId = com.mob.tools.utils.R.getStringRes(context, "wechat_client_inavailable");
                if (resId > 0) {
                    Message mess = new Message();
                    mess.what = MSG_SHARE_FAILED;
                    handler.sendMessage(mess);
                }
            } else if ("QQClientNotExistException".equals(expName)) {
                //QQ 客户端不存在
                int resId = com.mob.tools.utils.R.getStringRes(context, "qq_client_inavailable");
                if (resId > 0) {
                    Message mess = new Message();
                    mess.what = MSG_SHARE_FAILED;
                    handler.sendMessage(mess);
                }
            } else {
                //通用的分享失败
                int resId = com.mob.tools.utils.R.getStringRes(context, "share_failed");
                if (resId > 0) {
                    Message mess = new Message();
                    mess.what = MSG_SHARE_FAILED;
                    handler.sendMessage(mess);
                }
            }
            ShareSDK.logDemoEvent(4, platform);
        }
    }


}
