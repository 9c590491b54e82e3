/*
 * Shows a bottom-anchored list dialog for web pages. It displays titles and forwards taps to a
 * listener supplied by the caller, and it can also carry share content. The factory methods store
 * one of three argument sets: resource ids, plain strings with a cancel-button flag, or a
 * ShareContent. initData runs from onActivityCreated after mContext is set; it resolves the titles
 * into mTitle, builds PopupDialogAdapter and, when share content is present, fills the share map
 * through setShareParams. onShareClick adds the platform to that map and sends it through
 * ShareCode. MyPlatformActionListener turns the outcome into a toast through its own Handler.
 */
package com.sydenex.client.deal.fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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

import com.sydenex.client.R;
import com.sydenex.client.oldbiz.share.ShareCode;
import com.sydenex.client.oldbiz.share.ShareContent;
import com.lorletec.ddbase.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p/>
 * Description 底部弹出框 (H5页面使用)
 * <p/>
 */

public class BottomSelectH5Dialog extends DialogFragment {

    // 界面控件
    private View mRootView;
    private ListView mListView;

    /**
     * Built in initData from mTitle; the list is empty when no titles were given.
     */
    private PopupDialogAdapter mAdapter;

    /**
     * Null until onActivityCreated, so anything that resolves strings or builds views from it must
     * run after that point.
     */
    private Context mContext;

    private boolean mShowCancelBtn;
    private List<String> mTitle;
    private ShareContent mShareContent;
    /**
     * Created on the first setShareParams call and cleared on later ones. onShareClick writes into
     * it, so it relies on setShareParams having run first.
     */
    private HashMap<String, Object> shareParamsMap;
    
    /**
     * When set, this listener takes over item clicks; the internal handling on the title runs only
     * while it is null.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;
    
    public void setOnPopupItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
    	mOnItemClickListener = onItemClickListener;
    }


    public BottomSelectH5Dialog() {

    }

    /**
     * The cast succeeds only if the caller's list is itself Serializable, such as an ArrayList;
     * initData later turns these ids into strings.
     */
    public static BottomSelectH5Dialog newInstance(List<Integer> titlesResId) {
        BottomSelectH5Dialog shareDialog = new BottomSelectH5Dialog();
        Bundle args = new Bundle();
        args.putSerializable("titlesResId", (Serializable) titlesResId);
        shareDialog.setArguments(args);
        return shareDialog;
    }
    
    /**
     * Despite the parameter name these are display strings. They are stored under "titles", which
     * takes precedence over resource ids.
     */
    public static BottomSelectH5Dialog newInstance(List<String> titlesResId,boolean showCancelBtn) {
    	BottomSelectH5Dialog shareDialog = new BottomSelectH5Dialog();
        Bundle args = new Bundle();
        args.putSerializable("titles", (Serializable) titlesResId);
        args.putBoolean("showCancelBtn", showCancelBtn);
        shareDialog.setArguments(args);
        return shareDialog;
    }

    /**
     * @param shareContent 分享内容
     * @return
     */
    public static BottomSelectH5Dialog newInstance(ShareContent shareContent) {
    	BottomSelectH5Dialog shareDialog = new BottomSelectH5Dialog();
        Bundle args = new Bundle();
        args.putSerializable("shareContent", shareContent);
        shareDialog.setArguments(args);
        return shareDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.style_share_dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // As with the other dialogs, inflation happens once, while the list view and its click
        // listener are set up again on every call.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.dialog_popup, container, false);
        }
        initView();
        setListeners();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must be assigned before initData, which uses it to resolve resource ids and build the
        // adapter.
        mContext = getActivity();
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(Utils.getScreenWidth(mContext), ViewGroup.LayoutParams.WRAP_CONTENT);
        initData();
    }

    private void initView() {
        mListView = (ListView) mRootView.findViewById(R.id.lv_popup_dialog);
    }

    private void setListeners() {
    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The dialog closes before the click is forwarded; the listener still receives the
				// original parent, view, position and id.
				dismiss();
				if(mOnItemClickListener != null){
					mOnItemClickListener.onItemClick(parent, view, position, id);
				}else{
					switch(mTitle.get(position).hashCode()){
					default:
						break;
					}
				}
				
			}
		});
    }

    private void initData() {
        mTitle = (List<String>) getArguments().getSerializable("titles");
        List<Integer> titlesResId = (List<Integer>) getArguments().getSerializable("titlesResId");
        // Strings win over ids; ids are used only when no strings were passed, e.g. two string ids
        // become two titles in the same order via getString.
        if (mTitle == null && titlesResId != null) {
        	mTitle = new ArrayList<String>();
        	for (Integer resId : titlesResId) {
        		mTitle.add(mContext.getString(resId));
        	}
        }

        // Falls back to an empty list so the adapter's getCount returns 0 instead of dereferencing
        // null.
        if(mTitle == null){
        	mTitle = new ArrayList<String>();
        }

        // The flag defaults to true when the key is absent; only the string factory writes it.
        mShowCancelBtn = getArguments().getBoolean("showCancelBtn",true);
        mShareContent = (ShareContent) getArguments().getSerializable("shareContent");
        if(mShareContent != null){
        	setShareParams();
        }
        mAdapter = new PopupDialogAdapter(mContext,mTitle);
        mListView.setAdapter(mAdapter);
    }
    
    private void onShareClick(Platform platform) {
		String name = platform.getName();
		
		// The image URL is removed only for the platform named QQ.NAME. Because the map is reused,
		// the removal lasts until setShareParams rebuilds it.
		if (QQ.NAME.equals(name)) {
			shareParamsMap.remove("imageUrl");
		}
		shareParamsMap.put("platform", name);
		shareParamsMap.put("shareType", 4);

		platform.SSOSetting(true);
		// The listener holds the application context rather than the Activity.
		platform.setPlatformActionListener(new MyPlatformActionListener(mContext.getApplicationContext()));
		ShareCode shareCore = new ShareCode();
		shareCore.setShareContentCustomizeCallback(null);
		shareCore.share(platform,shareParamsMap);
		
	}
	
	private void setShareParams(){
		// The existing map is cleared rather than replaced, so every key from an earlier share,
		// including the platform and type added by onShareClick, is dropped before the new values
		// go in.
		if (shareParamsMap != null) {
			shareParamsMap.clear();
		}else{
			// 设置分享参数
			shareParamsMap = new HashMap<String, Object>();
		}
		
		shareParamsMap.put("dialogMode",true);// 分享弹框模式是否弹出

		shareParamsMap.put("imageUrl", mShareContent.getImageUrl());
		shareParamsMap.put("title", mShareContent.getTitle());
		// The same share URL is written under three keys: "titleUrl", "url" and "siteUrl".
		shareParamsMap.put("titleUrl", mShareContent.getShareUrl());
		shareParamsMap.put("url", mShareContent.getShareUrl());
		shareParamsMap.put("site", mShareContent.getSite());
		shareParamsMap.put("siteUrl", mShareContent.getShareUrl());
		shareParamsMap.put("text", mShareContent.getDescription());

		// The SDK is initialised here, when share content arrives, so it is ready before
		// onShareClick hands a platform to ShareCode.
		ShareSDK.initSDK(mContext);
		ShareSDK.logDemoEvent(1, null);
	}
	
	/**
	 * Static, so it keeps no reference to the dialog, only the context it is given.
	 */
	private static class MyPlatformActionListener implements PlatformActionListener{

		private static final int MSG_SHARE_CANCEL = 1;
		private static final int MSG_SHARE_SUCCESS = 0;
		private static final int MSG_SHARE_FAILED = 2;
		private Context context;
		
		public MyPlatformActionListener(Context context){
			this.context = context;
		}
		
		@Override
		public void onCancel(Platform platform, int action) {
			// Each callback looks up a named string resource and posts its message code only when
			// that resource exists (id > 0). The toast text itself is fixed in handleMessage.
			int resId = com.mob.tools.utils.R.getStringRes(context, "share_completed");
			if (resId > 0) {
				Message mess = new Message();
				mess.what = MSG_SHARE_CANCEL;
				handler.sendMessage(mess);
			}
		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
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
			// 微信支持web和本地授权,需要根据本地是否安装微信,sdk是否集成微信来进行判断
			String expName = t.getClass().getSimpleName();
			if ("WechatClientNotExistException".equals(expName)
					|| "WechatTimelineNotSupportedException".equals(expName)
					|| "WechatFavoriteNotSupportedException".equals(expName)) {
				int resId = com.mob.tools.utils.R.getStringRes(context,
						"wechat_client_inavailable");
				if (resId > 0) {
					Message mess = new Message();
					mess.what = MSG_SHARE_FAILED;
					handler.sendMessage(mess);
				}
			} else if ("QQClientNotExistException".equals(expName)) {
				int resId = com.mob.tools.utils.R
						.getStringRes(context, "qq_client_inavailable");
				if (resId > 0) {
					Message mess = new Message();
					mess.what = MSG_SHARE_FAILED;
					handler.sendMessage(mess);
				}
			} else {
				int resId = com.mob.tools.utils.R.getStringRes(context, "share_failed");
				if (resId > 0) {
					Message mess = new Message();
					mess.what = MSG_SHARE_FAILED;
					handler.sendMessage(mess);
				}
			}
			// Logged for every error, whether or not a message was posted.
			ShareSDK.logDemoEvent(4, platform);
		}
		
		/**
		 * Callbacks only post codes. The toast is shown in handleMessage on the looper of the
		 * thread that constructed this listener, because the no-argument Handler constructor binds
		 * to that thread.
		 */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Codes 0, 1 and 2 map to the success, cancel and failure toasts; any other code
				// is ignored.
				switch (msg.what) {
				case MSG_SHARE_CANCEL:
					Toast.makeText(context, "分享取消", Toast.LENGTH_LONG).show();
					break;
				case MSG_SHARE_SUCCESS:
					Toast.makeText(context, "分享成功", Toast.LENGTH_LONG).show();
					break;
				case MSG_SHARE_FAILED:
					Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
					break;
				}
				
			};
		};
		
	}
	
    /**
     * Renders one dialog_popup_item row per title. The row's holder is kept as the view tag so
     * recycled rows skip the lookups by id.
     */
    static class PopupDialogAdapter extends BaseAdapter {
    	/**
    	 * Overwritten on each getView call and holds only the holder of the row being bound.
    	 */
    	private ViewHolder viewHolder;
    	private Context context;
    	private List<String> titles;
    	public PopupDialogAdapter(Context context, List<String> titles) {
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
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = View.inflate(context, R.layout.dialog_popup_item, null);
				
				viewHolder.view_divider = convertView.findViewById(R.id.view_divider);
				viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Only the title text is bound per row; the divider keeps whatever state the inflated
			// layout gives it.
			String title = this.titles.get(position);
			
			viewHolder.tv_title.setText(title);
			return convertView;
		}
		static class ViewHolder{
			View view_divider;
	    	TextView tv_title;
		}

    }

}
