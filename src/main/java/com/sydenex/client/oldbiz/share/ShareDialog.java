/*
 * A bottom-sheet style dialog lists share targets in a two-column grid and sends a piece of
 * ShareContent to the chosen channel. The factory methods put the content and a style into the
 * arguments. onCreateView inflates the grid and attaches the click listener; onActivityCreated
 * then reads the arguments, builds the shared ShareSDK parameter map and fills the item list. A
 * click dismisses the dialog and dispatches on the item's icon resource id: SMS, clipboard or a
 * ShareSDK platform. A static listener turns ShareSDK results into toasts on the thread that
 * created it.
 */
package com.sydenex.client.oldbiz.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.sydenex.client.R;
import com.lorletec.ddbase.commons.stats.Statistics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 分享Dialog
 *
 */

public class ShareDialog extends DialogFragment {

    /**
     * 默认的分享样式
     */
    public static final int TYPE_DEFAULT = 0;
    /**
     * 适用于合同分享的分享样式
     */
    public static final int TYPE_CONTRACT = 1;

    /**
     * Set in onActivityCreated from getActivity(), so it is only valid after that point; click
     * handlers cast it to Activity for statistics.
     */
    private Context mContext;
    private View mRootView;
    private GridView mGridView;
    private ShareGridAdapter mShareGridAdapter;
    /**
     * ShareSDK parameters built once in setShareParams and then mutated in place by each
     * onShareClick, so "text" and "title" hold whatever the last click wrote.
     */
    private HashMap<String, Object> shareParamsMap;
    /**
     * Items shown in the grid, in display order; the grid position indexes straight into this
     * list.
     */
    private List<ShareItem> mShareItems;
    private ShareContent mShareContent;
    /**
     * One of TYPE_DEFAULT or TYPE_CONTRACT; any other value leaves the item list empty.
     */
    private int mShareType;

    /**
     * Creates a dialog with no "shareType" argument, which onActivityCreated resolves to
     * TYPE_DEFAULT.
     */
    public static ShareDialog newInstance(ShareContent shareContent) {
        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putSerializable("shareContent", shareContent);
        shareDialog.setArguments(args);
        return shareDialog;
    }

    /**
     * @param shareContent 分享内容
     * @param type         分享Style
     */
    public static ShareDialog newInstance(ShareContent shareContent, int type) {
        // The content must be Serializable because it travels in the fragment arguments and is
        // read back in onActivityCreated.
        ShareDialog shareDialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putSerializable("shareContent", shareContent);
        args.putInt("shareType", type);
        shareDialog.setArguments(args);
        return shareDialog;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置dialog样式
        setStyle(DialogFragment.STYLE_NORMAL, R.style.style_share_dialog);
    }


    /**
     * Adds the fragment with commitAllowingStateLoss, so showing it after the host has saved its
     * state does not throw IllegalStateException; the dialog may then not be restored.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }


    /**
     * The root view is kept across calls and only inflated once, while the grid lookup and
     * listener are redone each time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.dialog_share_view, container, false);
        }
        initView();
        setListeners();
        return mRootView;
    }

    /**
     * Runs after onCreateView, so mGridView already exists when initData attaches the adapter.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        mShareContent = (ShareContent) getArguments().getSerializable("shareContent");
        mShareType = getArguments().getInt("shareType", TYPE_DEFAULT);
        //设置点击外部消失
        getDialog().setCanceledOnTouchOutside(true);
        initData();
    }

    private void initView() {
        mGridView = (GridView) mRootView.findViewById(R.id.gv_share);
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        // The icon resource id, not the position, decides the channel; an item whose icon matches
        // no case only dismisses the dialog.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed first, so the dialog is gone before an external activity or share
                // screen opens.
                dismissAllowingStateLoss();
                int iconResId = mShareItems.get(position).getIconResId();
                HashMap<String, String> map = new HashMap<>();
                switch (iconResId) {
                    case R.drawable.logo_shortmessage://短信
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        // Description and URL are concatenated with no separator between them.
                        sendIntent.putExtra("sms_body", mShareContent.getDescription() + mShareContent.getShareUrl());
                        sendIntent.setType("vnd.android-dir/mms-sms");
                        mContext.startActivity(sendIntent);

                        map.put("channel", "sms");
                        Statistics.onEvent((Activity) mContext,
                                "HouseShare", map);
                        break;
                    case R.drawable.logo_copy_link://复制链接
                        // API level 11 and above use the content ClipboardManager with ClipData;
                        // older levels fall back to the text ClipboardManager.
                        if (Build.VERSION.SDK_INT > 10) {
                            shareToClipNewApi();
                        } else {
                            shareToClipOldApi();
                        }

                        map.put("channel", "copy");
                        Statistics.onEvent((Activity) mContext,
                                "HouseShare", map);
                        break;
                    case R.drawable.logo_qq://QQ
                        onShareClick(ShareSDK.getPlatform(mContext, QQ.NAME));

                        map.put("channel", "qq");
                        Statistics.onEvent((Activity) mContext,
                                "HouseShare", map);
                        break;
                    case R.drawable.logo_sinaweibo://微博
                        onShareClick(ShareSDK.getPlatform(mContext, SinaWeibo.NAME));

                        map.put("channel", "weibo");
                        Statistics.onEvent((Activity) mContext,
                                "HouseShare", map);
                        break;
                    case R.drawable.logo_wechat://微信好友
                        onShareClick(ShareSDK.getPlatform(mContext, Wechat.NAME));

                        map.put("channel", "wechat");
                        Statistics.onEvent((Activity) mContext,
                                "HouseShare", map);
                        break;
                    case R.drawable.logo_wechatmoments://微信朋友圈
                        onShareClick(ShareSDK.getPlatform(mContext, WechatMoments.NAME));

                        map.put("channel", "friend");
                        Statistics.onEvent((Activity) mContext,
                                "HouseShare", map);
                        break;
                }
            }
        });
    }

    /**
     * 初始化UI数据
     */
    private void initData() {
        //设置分享的内容
        setShareParams();
        // Items are appended, so the list is created only when it does not exist yet.
        if (mShareItems == null) {
            mShareItems = new ArrayList<>();
        }
        // TYPE_DEFAULT yields six items (WeChat, Moments, Weibo, QQ, SMS, copy link) and
        // TYPE_CONTRACT two (WeChat, QQ). For example, position 3 of the default list maps to
        // logo_qq and therefore to the QQ platform.
        switch (mShareType) {
            case TYPE_DEFAULT://默认分享
                mShareItems.add(new ShareItem(R.drawable.logo_wechat, R.string.wechat));
                mShareItems.add(new ShareItem(R.drawable.logo_wechatmoments, R.string.wechatmoments));
                mShareItems.add(new ShareItem(R.drawable.logo_sinaweibo, R.string.sinaweibo));
                mShareItems.add(new ShareItem(R.drawable.logo_qq, R.string.qq));
                mShareItems.add(new ShareItem(R.drawable.logo_shortmessage, R.string.shortmessage));
                mShareItems.add(new ShareItem(R.drawable.logo_copy_link, R.string.copy));
                break;
            case TYPE_CONTRACT://合同分享的样式
                mShareItems.add(new ShareItem(R.drawable.logo_wechat, R.string.wechat));
                mShareItems.add(new ShareItem(R.drawable.logo_qq, R.string.qq));
                break;
        }
        // The adapter holds the same list instance, so later changes to mShareItems show up only
        // after notifyDataSetChanged.
        mShareGridAdapter = new ShareGridAdapter(mContext, mShareItems);
        mGridView.setAdapter(mShareGridAdapter);
    }


    /**
     * Overrides the platform-specific keys of the shared map before handing it to ShareCode. Weibo
     * receives the description followed by the URL as its text, while every other platform
     * receives only the description. WeChat Moments takes the description as its title, and the
     * others take the content title.
     */
    private void onShareClick(Platform platform) {
        String name = platform.getName();
        if (SinaWeibo.NAME.equals(name)) {
            shareParamsMap.put("text", mShareContent.getDescription() + mShareContent.getShareUrl());
        } else {
            shareParamsMap.put("text", mShareContent.getDescription());
        }
        //微信朋友圈以描述作为标题，其他平台使用标题
        if (WechatMoments.NAME.equals(name)) {
            shareParamsMap.put("title", mShareContent.getDescription());
        } else {
            shareParamsMap.put("title", mShareContent.getTitle());
        }
        // The platform name is stored so the share call can tell which platform the map belongs
        // to.
        shareParamsMap.put("platform", name);
        // The value is passed as is to the share call and is the same for every platform.
        shareParamsMap.put("shareType", 4);
        //是否进行SSO授权
        platform.SSOSetting(true);
        //设置分享结果监听
        platform.setPlatformActionListener(new MyPlatformActionListener(mContext.getApplicationContext()));
        // Each click builds a fresh ShareCode with no customize callback, so the map is shared
        // exactly as assembled here.
        ShareCode shareCore = new ShareCode();
        shareCore.setShareContentCustomizeCallback(null);
        shareCore.share(platform, shareParamsMap);
    }


    /**
     * Reuses the map by clearing it, or creates it on first use. When mShareContent is null, only
     * "dialogMode" is set and the SDK is not initialised.
     */
    private void setShareParams() {
        if (shareParamsMap != null) {
            shareParamsMap.clear();
        } else {
            shareParamsMap = new HashMap<String, Object>();
        }
        shareParamsMap.put("dialogMode", true);
        if (mShareContent != null) {
            // An image URL takes precedence; the local path is used only when the URL is null or
            // empty, even if the path is null too.
            if (!TextUtils.isEmpty(mShareContent.getImageUrl())) {
                shareParamsMap.put("imageUrl", mShareContent.getImageUrl());
            } else {
                shareParamsMap.put("imagePath", mShareContent.getImagePath());
            }
            shareParamsMap.put("title", mShareContent.getTitle());
            shareParamsMap.put("titleUrl", mShareContent.getShareUrl());
            shareParamsMap.put("url", mShareContent.getShareUrl());
            shareParamsMap.put("site", mShareContent.getSite());
            shareParamsMap.put("siteUrl", mShareContent.getShareUrl());
            shareParamsMap.put("text", mShareContent.getDescription());
            //初始化ShareSDK
            ShareSDK.initSDK(mContext);
            // Called right after initSDK, which has to come first.
            ShareSDK.logDemoEvent(1, null);
        }
    }


    /**
     * Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
     */
    @SuppressLint("NewApi")
    private void shareToClipNewApi() {
        // The URL alone is copied, without the description.
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("示例应用", mShareContent.getShareUrl());
        cmb.setPrimaryClip(clipData);
        Toast.makeText(mContext, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }


    @SuppressWarnings("deprecation")
    private void shareToClipOldApi() {
        // The same system service is cast to the deprecated android.text.ClipboardManager, which
        // older API levels return.
        android.text.ClipboardManager textClipboard = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        textClipboard.setText(mShareContent.getShareUrl());
        Toast.makeText(mContext, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }


    /**
     * 分享事件的监听
     */
    private static class MyPlatformActionListener implements PlatformActionListener {
        /**
         * Message codes consumed by the handler below; all error branches share MSG_SHARE_FAILED.
         */
        private static final int MSG_SHARE_SUCCESS = 0;
        private static final int MSG_SHARE_CANCEL = 1;
        private static final int MSG_SHARE_FAILED = 2;
        /**
         * An application context, which outlives the activity that hosted the dismissed dialog and
         * is used for resource lookups and toasts.
         */
        private Context context;

        public MyPlatformActionListener(Context context) {
            this.context = context;
        }

        @Override
        public void onCancel(Platform platform, int action) {
            // The lookup only gates whether a message is sent; the toast text comes from the
            // handler's fixed strings. A cancel is gated on the same resource name as a
            // completion.
            int resId = com.mob.tools.utils.R.getStringRes(context, "share_completed");
            if (resId > 0) {
                Message mess = new Message();
                mess.what = MSG_SHARE_CANCEL;
                handler.sendMessage(mess);
            }
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            // A message is posted only when the "share_completed" string resource resolves to a
            // positive id.
            int resId = com.mob.tools.utils.R.getStringRes(context, "share_completed");
            if (resId > 0) {
                Message mess = new Message();
                mess.what = MSG_SHARE_SUCCESS;
                handler.sendMessage(mess);
            }
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            t.printStackTrace();
            // The error is classified by the exception's simple class name, so renamed or
            // subclassed exceptions fall into the generic branch.
            String expName = t.getClass().getSimpleName();
            // The three WeChat client names are gated on "wechat_client_inavailable", QQ on
            // "qq_client_inavailable", and everything else on "share_failed". Whichever branch is
            // taken, the same failure toast results.
            if ("WechatClientNotExistException".equals(expName)
                    || "WechatTimelineNotSupportedException".equals(expName)
                    || "WechatFavoriteNotSupportedException".equals(expName)) { //微信客户端异常
                int resId = com.mob.tools.utils.R.getStringRes(context, "wechat_client_inavailable");
                if (resId > 0) {
                    Message mess = new Message();
                    mess.what = MSG_SHARE_FAILED;
                    handler.sendMessage(mess);
                }
            } else if ("QQClientNotExistException".equals(expName)) { //qq客户端不存在
                int resId = com.mob.tools.utils.R.getStringRes(context, "qq_client_inavailable");
                if (resId > 0) {
                    Message mess = new Message();
                    mess.what = MSG_SHARE_FAILED;
                    handler.sendMessage(mess);
                }
            } else {//其他异常
                int resId = com.mob.tools.utils.R.getStringRes(context, "share_failed");
                if (resId > 0) {
                    Message mess = new Message();
                    mess.what = MSG_SHARE_FAILED;
                    handler.sendMessage(mess);
                }
            }
            // Reported after whichever branch ran, whether or not a message was posted.
            ShareSDK.logDemoEvent(4, platform);
        }

        /**
         * Built with the no-argument constructor on the thread that created the listener, which is
         * the UI thread inside the click handler. Results are therefore toasted there, whatever
         * thread the callbacks arrive on.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_SHARE_FAILED://分享失败
                        Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
                        break;
                    case MSG_SHARE_SUCCESS://分享成功
                        Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
                        break;
                    case MSG_SHARE_CANCEL://分享取消
                        Toast.makeText(context, "分享取消", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };
    }


    /**
     * Lays out the items as if each row held numColumn items and picks a rounded background for
     * each cell by its position.
     */
    public static class ShareGridAdapter extends BaseAdapter {

        /**
         * Holds the holder of the cell most recently bound; each cell keeps its own holder in its
         * view tag.
         */
        private ViewHolder viewHolder;
        private List<ShareItem> shareItems;
        private Context context;
        /**
         * Fixed at two and used only to choose backgrounds, so it has to agree with the grid's
         * column count in the layout.
         */
        private int numColumn = 2;
        /**
         * Recomputed from the list size on every getView call.
         */
        private int mCount;

        public ShareGridAdapter(Context context, List<ShareItem> shareItems) {
            this.context = context;
            this.shareItems = shareItems;
        }

        @Override
        public int getCount() {
            return shareItems.size();
        }

        @Override
        public Object getItem(int position) {
            return shareItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are inflated only when no recycled view is offered; recycled cells get their
            // holder back from the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.dialog_share_item, null);
                viewHolder.rl_root = (RelativeLayout) convertView.findViewById(R.id.rl_share_item_root);
                viewHolder.iv_share_icon = (ImageView) convertView.findViewById(R.id.iv_share_item_icon);
                viewHolder.tv_share_name = (TextView) convertView.findViewById(R.id.tv_share_item_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //设置背景
            mCount = shareItems.size();
            // With exactly two items there is one row, so position 0 gets the left shape and
            // position 1 the right shape.
            if (mCount == numColumn) {
                if (position == 0) {
                    viewHolder.rl_root.setBackgroundResource(R.drawable.share_left_dialog_menu_bg);
                } else if (position == (numColumn - 1)) {
                    viewHolder.rl_root.setBackgroundResource(R.drawable.share_right_dialog_menu_bg);
                } else {
                    viewHolder.rl_root.setBackgroundResource(R.drawable.share_dialog_menu_bg);
                }
            } else {
                // With six items, position 0 is top-left, 1 top-right, 5 bottom-right, 4
                // bottom-left, and 2 and 3 get the plain background. The branches are tested in
                // order, so the top-right check wins over the bottom checks when positions
                // coincide.
                if (position == 0) {
                    viewHolder.rl_root.setBackgroundResource(R.drawable.share_topleft_dialog_menu_bg);
                } else if (position == (numColumn - 1)) {
                    viewHolder.rl_root.setBackgroundResource(R.drawable.share_topright_dialog_menu_bg);
                } else if (position == (shareItems.size() - 1)) {
                    viewHolder.rl_root.setBackgroundResource(R.drawable.share_bottomright_dialog_menu_bg);
                } else if (position == (shareItems.size() - numColumn)) {
                    viewHolder.rl_root.setBackgroundResource(R.drawable.share_bottomleft_dialog_menu_bg);
                } else {
                    viewHolder.rl_root.setBackgroundResource(R.drawable.share_dialog_menu_bg);
                }
            }
            //init data
            viewHolder.iv_share_icon.setImageResource(shareItems.get(position).getIconResId());
            // The title is set from a string resource id, so titleResId has to name a string
            // resource.
            viewHolder.tv_share_name.setText(shareItems.get(position).getTitleResId());
            return convertView;
        }

        /**
         * Caches the three child views of a cell so rebinding avoids repeated findViewById calls.
         */
        static class ViewHolder {
            //布局根视图
            public RelativeLayout rl_root;
            public ImageView iv_share_icon;
            public TextView tv_share_name;
        }
    }


    /**
     * ShareItem
     * 一个简单的bean类
     */
    public static class ShareItem implements Serializable {

        /**
         * The icon id doubles as the key that the grid click handler switches on, so it also
         * decides the channel, not just the picture.
         */
        public ShareItem(int iconResId, int titleResId) {
            this.iconResId = iconResId;
            this.titleResId = titleResId;
        }

        private int iconResId;
        private int titleResId;

        public int getIconResId() {
            return iconResId;
        }

        public void setIconResId(int iconResId) {
            this.iconResId = iconResId;
        }

        public int getTitleResId() {
            return titleResId;
        }

        public void setTitleResId(int titleResId) {
            this.titleResId = titleResId;
        }
    }


}
