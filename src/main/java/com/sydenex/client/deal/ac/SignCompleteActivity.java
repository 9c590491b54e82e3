/*
 * Shows the signing-complete screen: onCreate fills the tip text from the serialized
 * SignToCompleteV extra, adds a sign-progress fragment at the step passed in, and the pay button
 * moves on to SelectPaymentMethodActivity. The action-bar menu opens a popup whose callbacks
 * either open PayAndSignActivity or start a share. A share needs the contract's HtmlUrl, which is
 * fetched once through the presenter, cached in mHtmlInfo and handed back via refreshView;
 * goToShare then builds ShareSDK parameters for QQ or Wechat. The back key is consumed, so it
 * never closes this screen.
 */
package com.sydenex.client.deal.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.HtmlUrl;
import com.sydenex.client.common.bean.SignToCompleteV;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.fragment.PopUpDialog;
import com.sydenex.client.deal.fragment.SignContractFlowFragment;
import com.sydenex.client.deal.presenter.SignCompletePresenter;
import com.sydenex.client.im.chat.base.ChatPopupWindowCallBack;
import com.sydenex.client.im.chat.ui.view.ConversationPopupManager;
import com.sydenex.client.oldbiz.share.ShareCode;
import com.sydenex.client.oldbiz.share.ShareContent;
import com.sydenex.commons.TKDataEs;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 签约完成界面
 **/
public class SignCompleteActivity extends BaseActivity implements
		View.OnClickListener, IBaseView {

	private Button bt_topay;
	private TextView tv_tip;
	private SignToCompleteV signToCompleteV;
	private String contractId;
	private String signedTip;

	private SignCompletePresenter mSignCompletePresenter;

	// 签约完成步骤
	private int mCompleteSignStep = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aarrenter_activity_signcomp);

		// Order matters here: initActionBar must precede initView, which uses mActionBar; initView
		// must precede initData, which writes tv_tip; and initData must precede
		// addSignProgressFragment so the fragment gets the intent's step instead of the field
		// default.
		initActionBar();
		TKDataEs.consuss();
		initView();
		initData();
		addSignProgressFragment();
	}

	/**
	 * 添加签约流程指示图fragment
	 */
	private void addSignProgressFragment() {
		// 添加当前签约流程fragment
		SignContractFlowFragment signContractFlowFragment = SignContractFlowFragment
				.newInstance(3, mCompleteSignStep);

		// By now mCompleteSignStep holds the completeSignStep extra, or 3 when the caller sent
		// none.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fl_sign_progress_area, signContractFlowFragment);
		ft.commit();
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
	public BasePresenter setPresenter() {
		// setPresenter and getPresenter share one lazily created presenter, so whichever runs
		// first builds it and both return that same instance.
		if (mSignCompletePresenter == null) {
			mSignCompletePresenter = new SignCompletePresenter(
					getApplicationContext(), this);
		}
		return mSignCompletePresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		if (mSignCompletePresenter == null) {
			mSignCompletePresenter = new SignCompletePresenter(
					getApplicationContext(), this);
		}
		return mSignCompletePresenter;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}

	private void initData() {
		contractId = getIntent().getStringExtra("contractId");

		// 签约完成步骤
		mCompleteSignStep = getIntent().getIntExtra("completeSignStep", 3);

		// The cast expects the caller to have put a SignToCompleteV under "signToCompleteV"; its
		// signed tip becomes the on-screen text.
		signToCompleteV = (SignToCompleteV) getIntent().getSerializableExtra(
				"signToCompleteV");
		signedTip = signToCompleteV.getSignedTip();
		tv_tip.setText(signedTip);

	}

	private void initView() {
		mActionBar.setTitle("签约完成");
		mActionBar.setRightImage(R.drawable.icon_more);
		mActionBar.setRightListener(this);
		mActionBar.setBackBtnStatus(View.GONE);

		// 去支付或取消签约
		bt_topay = (Button) findViewById(R.id.bt_topay);
		tv_tip = (TextView) findViewById(R.id.tv_tip);
		bt_topay.setOnClickListener(this);

	}

	private ConversationPopupManager popupManager;

	private PopupWindow popupWindow;

	private HashMap<String, Object> shareParamsMap;

	private PopUpDialog mShareDialog;

	// 分享位置
	private int sharePosition;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_actionbar_right_container:

			// Each tap builds a new popup manager and window; item choices and dismissal come back
			// through ChatPopupWindowCallBackIml.
			popupManager = new ConversationPopupManager(
					new ChatPopupWindowCallBackIml(), getApplicationContext());

			String[] labels = getBaseContext().getApplicationContext()
					.getResources().getStringArray(R.array.pay_pop_array);

			popupWindow = popupManager.initMorePopupWindow(false, labels);

			// 添加popupWindow的显示与隐藏背景渐变
			backgroundAlpha(0.5f);

			// The half-opacity dimming set just above is undone by the callback's backgroundAlpha,
			// which resets the window alpha to 1.
			popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0);

			break;
		case R.id.bt_topay:
			Intent intent = new Intent(this, SelectPaymentMethodActivity.class);
			intent.putExtra("contractId", contractId);
			intent.putExtra("close_pre_activitys_flag", 100);
			startActivity(intent);

			break;
		default:
			break;
		}

	}

	private void goToShare(int position) {
		// Parameters are rebuilt on every share from mHtmlInfo; position 1 goes to QQ, 2 to
		// Wechat, and any other position sends nothing.
		ShareContent share = getShareContent();

		setShareParams(share);

		// QQ分享
		if (position == 1) {
			onShareClick(ShareSDK.getPlatform(SignCompleteActivity.this,
					QQ.NAME));
		}
		// 微信分享
		else if (position == 2) {
			onShareClick(ShareSDK.getPlatform(SignCompleteActivity.this,
					Wechat.NAME));
		}
	}

	/** 当在显示分享界面后，点击快速分享按钮时回调 */
	private void onShareClick(Platform plat) {
		// Relies on setShareParams having filled shareParamsMap; for QQ the imageUrl entry is
		// dropped, then the platform name and web-page share type are added before ShareCode sends
		// the map.
		String platName = plat.getName();

		if (QQ.NAME.equals(platName)) {
			shareParamsMap.remove("imageUrl");
		}

		shareParamsMap.put("platform", platName);

		shareParamsMap.put("shareType", Platform.SHARE_WEBPAGE);

		plat.SSOSetting(true);

		plat.setPlatformActionListener(new MyPlatformActionListener(
				SignCompleteActivity.this));

		ShareCode core = new ShareCode();
		core.setShareContentCustomizeCallback(null);
		core.share(plat, shareParamsMap);
	}

	/**
	 * Static, so it holds no implicit activity reference, only the context passed in; each SDK
	 * callback maps its outcome to a message code and posts it to the handler, which shows the
	 * toast.
	 */
	private static class MyPlatformActionListener implements
			PlatformActionListener {

		private static final int MSG_SHARE_SUCCESS = 0;
		private static final int MSG_SHARE_CANCEL = 1;
		private static final int MSG_SHARE_FAILED = 2;

		// 在主线程中提示分享结果
		private Handler handler = new Handler() {
			// The no-argument Handler binds to the Looper of the thread creating this listener;
			// onShareClick creates it on the UI thread, so toasts posted from SDK callbacks run
			// there.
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
				default:
					break;
				}
			}
		};
		private Context context;

		public MyPlatformActionListener(Context context) {
			this.context = context;
		}

		@Override
		public void onCancel(Platform platform, int action) {
			// A message is posted only when a string resource named share_completed resolves to an
			// id above 0; onComplete uses the same check.
			int resId = com.mob.tools.utils.R.getStringRes(context,
					"share_completed");
			if (resId > 0) {
				Message mess = new Message();
				mess.what = MSG_SHARE_CANCEL;
				handler.sendMessage(mess);
			}
		}

		@Override
		public void onComplete(Platform platform, int action,
				HashMap<String, Object> res) {
			int resId = com.mob.tools.utils.R.getStringRes(context,
					"share_completed");
			if (resId > 0) {
				Message mess = new Message();
				mess.what = MSG_SHARE_SUCCESS;
				handler.sendMessage(mess);
			}
		}

		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			throwable.printStackTrace();

			// The simple class name only decides which string resource must exist
			// (wechat_client_inavailable, qq_client_inavailable or share_failed); every branch
			// posts the same MSG_SHARE_FAILED, so the toast text does not differ.
			String expName = throwable.getClass().getSimpleName();

			int resId;
			if ("WechatClientNotExistException".equals(expName)
					|| "WechatTimelineNotSupportedException".equals(expName)
					|| "WechatFavoriteNotSupportedException".equals(expName)) {
				resId = com.mob.tools.utils.R.getStringRes(context,
						"wechat_client_inavailable");
				if (resId > 0) {
					Message mess = new Message();
					mess.what = MSG_SHARE_FAILED;
					handler.sendMessage(mess);
				}
			} else if ("QQClientNotExistException".equals(expName)) {
				resId = com.mob.tools.utils.R.getStringRes(context,
						"qq_client_inavailable");
				if (resId > 0) {
					Message mess = new Message();
					mess.what = MSG_SHARE_FAILED;
					handler.sendMessage(mess);
				}
			} else {
				resId = com.mob.tools.utils.R.getStringRes(context,
						"share_failed");
				if (resId > 0) {
					Message mess = new Message();
					mess.what = MSG_SHARE_FAILED;
					handler.sendMessage(mess);
				}
			}

			ShareSDK.logDemoEvent(4, platform);
		}
	}

	/** 用来存放分享内容 */
	private void setShareParams(ShareContent content) {
		// One map is reused and cleared, so keys from an earlier share such as platform do not
		// carry over; titleUrl, url and siteUrl all get the same share URL.
		if (shareParamsMap != null) {
			shareParamsMap.clear();
		} else {
			shareParamsMap = new HashMap<String, Object>();
		}
		shareParamsMap.put("dialogMode", true);
		shareParamsMap.put("imageUrl", content.getImageUrl());
		shareParamsMap.put("title", content.getTitle());
		shareParamsMap.put("titleUrl", content.getShareUrl());
		shareParamsMap.put("url", content.getShareUrl());
		shareParamsMap.put("site", content.getSite());
		shareParamsMap.put("siteUrl", content.getShareUrl());
		shareParamsMap.put("text", content.getDescription());

		// Runs before goToShare calls ShareSDK.getPlatform, so the SDK is initialised ahead of
		// every share.
		ShareSDK.initSDK(this);

		ShareSDK.logDemoEvent(1, null);
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Called with 0.5 when the popup opens and 1 when it closes; the change only takes effect
		// once the attributes are written back with setAttributes.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

	/**
	 * 实现PopubWindow回调的接口
	 */
	class ChatPopupWindowCallBackIml extends ChatPopupWindowCallBack {

		@Override
		public void topConversationCallBack() {
			Statistics.onEvent(SignCompleteActivity.this, "StopPay");
			Intent intent = new Intent(SignCompleteActivity.this,
					PayAndSignActivity.class);
			intent.putExtra("flag", 3);
			startActivity(intent);
		}

		@Override
		public void addBlackReason(int position) {
			// The position is kept in a field because, until mHtmlInfo is loaded, the share
			// resumes asynchronously in refreshView under tag_get_whole_contract, which reads
			// sharePosition; once loaded, later shares skip the request.
			sharePosition = position;
			if (mHtmlInfo == null) {
				mSignCompletePresenter
						.getWholeContract(SignCompleteActivity.this.contractId);
			} else {
				goToShare(sharePosition);
			}
		}

		@Override
		public void dissmissMorePopupWindow() {
			popupWindow.dismiss();

		}

		@Override
		public void backgroundAlpha() {
			SignCompleteActivity.this.backgroundAlpha(1f);
		}

	}

	/**
	 * 处理返回键时的事件.true位不做任何响应
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key keeps it from closing this screen; other keys get default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private ShareContent getShareContent() {
		// With no HtmlUrl only the site name is set; copy text is the description directly
		// followed by the fetch URL.
		ShareContent content = new ShareContent();
		if (mHtmlInfo != null) {
			content.setTitle(mHtmlInfo.getTitle());
			content.setDescription(mHtmlInfo.getDescription());
			content.setImageUrl(mHtmlInfo.getIconUrl());
			content.setShareUrl(mHtmlInfo.getFileFetchUrl());
			content.setCopyText(mHtmlInfo.getDescription()
					+ mHtmlInfo.getFileFetchUrl());
		}
		content.setSite(getString(R.string.app_name));
		return content;
	}

	@Override
	public void showLoadingDlg() {
		showWaitProgress(this);

	}

	@Override
	public void hideLoadingDlg() {
		closeWaitDialog();

	}

	/**
	 * Left empty, so errors reported here show nothing; a failed whole-contract result is toasted
	 * in refreshView instead.
	 */
	@Override
	public void showErrInfo(String errInfo, String tag) {

	}

	@Override
	public void hideErrInfo(String tag) {

	}

	private HtmlUrl mHtmlInfo;

	@Override
	public void refreshView(Object object, String tag) {

	}

	@Override
	public void refreshView(ResultObject object, String tag) {
		// Null results are ignored; on RESULT_OK the HtmlUrl is cached so later shares skip the
		// request, otherwise the server message is toasted and no share happens.
		if (object == null) {
			return;
		}
		switch (tag) {
		/**
		 * 成功获取整个合同url
		 */
		case "tag_get_whole_contract": {
			if (object.getCode() == Constant.RESULT_OK) {
				mHtmlInfo = (HtmlUrl) object.getObject();
				goToShare(sharePosition);
			} else {
				ToastUtils.toast(this, object.getMessage());
			}
			break;
		}

		default:
			break;
		}

	}

}
