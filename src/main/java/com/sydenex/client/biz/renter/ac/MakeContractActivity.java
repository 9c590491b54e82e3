/*
 * Shows a contract preview in a WebView and handles the verification-code step before the contract
 * is generated. onCreate builds the views, reads the contract id, sign step and flags from the
 * intent, creates the presenter and asks it for the preview. Presenter results come back through
 * refreshData and refreshView, keyed by string tags. The preview result loads a URL and stores the
 * owner's mobile and agreement flag, which the popup opened by the submit button uses later. A
 * one-second countdown reports a flag string to the presenter on each tick, and a content observer
 * on the SMS provider fills the code field from the newest inbox message.
 */
package com.sydenex.client.biz.renter.ac;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.HtmlUrl;
import com.sydenex.client.common.bean.ModToComplete;
import com.sydenex.client.common.bean.SignToCompleteV;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.common.utils.JsonParse;
import com.sydenex.client.deal.ac.SignCompleteActivity;
import com.sydenex.client.deal.ac.WholeContractActivity;
import com.sydenex.client.deal.fragment.SignContractFlowFragment;
import com.sydenex.client.deal.presenter.MakeContractPresenter;
import com.sydenex.client.deal.view.ContractDetailView;
import com.sydenex.client.oldbiz.ac.AFinalActivity;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MakeContractActivity extends AFinalActivity implements
		ContractDetailView {
	private WebView webview;
	private ProgressBar pb;
	private PopupWindow popupWindow;
	private String ownerMobile;
	private TextView submint;
	private TextView tv_validation;// 获取验证码
	/**
	 * Seconds left in the countdown. The timer thread decrements it and refreshView reads it to
	 * build the button text.
	 */
	int count = 0;
	public final static int MESSAGEVERIFY = 0;
	public final static int VOICEVERIFY = 1;
	// 计时器每秒上报的按钮状态：0倒计时中，1倒计时结束，3倒计时到50秒
	@SuppressWarnings("unused")
	private int btnFlag;
	protected final int CHANGE = 0;
	protected final int ENDOVER = 1;
	protected final int YYYZM_SHOW = 3;
	/**
	 * 0 while the text-code button is the active one; refreshView sets it to 1 when the countdown
	 * ends, so later ticks update the voice button instead.
	 */
	private int showVerify = 0;// 走到哪一个信息验证阶段
	// 签署进度索引
	private int mCompleteSignStep = 3;

	private Timer timer;
	private TimerTask timerTask;
	private HtmlUrl mHtmlInfo;
	private String contractId;
	private int cityMode; // 城市版本
	private TextView tv_yyyzm;// 语音
	private RelativeLayout rlWebViewContainer;
	@SuppressWarnings("unused")
	private SignToCompleteV signToCompleteV;
	private boolean hasAgreement;
	private boolean ifIsWhite;
	private EditText et_validation;
	private MakeContractPresenter makeContractPresenter;
	// ContentObserver 是监听短信用的
	private ContentObserver mSmsObserver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView(R.layout.aarenter_activity_make_contract2, 1);
		setHeaderBar("预览合同");
		initView();
		initData();
		// Runs after initData so the fragment receives the sign step taken from the intent, not
		// the default.
		addSignProgressFragment();
		registerSmsContentObserver();
	}

	private void addSignProgressFragment() {
		SignContractFlowFragment signContractFlowFragment = SignContractFlowFragment
				.newInstance(3, mCompleteSignStep);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.fl_sign_progress_area, signContractFlowFragment);
		ft.commit();
	}

	private void initData() {
		cityMode = DdbaseManager.getOperateMode(getApplicationContext());
		// The wait dialog opened here is closed in refreshData when the preview result arrives.
		showForceWaitDialog(this);
		contractId = getIntent().getStringExtra("contractId");
		mCompleteSignStep = getIntent().getIntExtra("completeSignStep", 3);
		ifIsWhite = getIntent().getBooleanExtra("ifIsWhite", false);
		// The presenter must exist before setContext and getContractPreview are called on it;
		// setPresenter creates it only once.
		setPresenter();
		makeContractPresenter.setContext(this);
		HashMap<String, Object> map = new HashMap<>();
		map.put("contractId", contractId);
		map.put("contractType", cityMode);
		makeContractPresenter.getContractPreview(map);
	}

	private WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			pb.setProgress(newProgress);
		}
	};
	private WebViewClient webClient = new WebViewClient() {

		@Override
		public void onPageFinished(WebView view, String url) {
			pb.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			pb.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return false;
		}
	};

	/**
	 * 初始化控件
	 */
	private void initView() {
		rlWebViewContainer = (RelativeLayout) findViewById(R.id.rl_webview_container);
		// The WebView is built with the application context rather than the activity and added to
		// the container in code, so onDestroy can detach and destroy it explicitly.
		webview = new WebView(this.getApplicationContext());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rlWebViewContainer.addView(webview, layoutParams);
		pb = (ProgressBar) findViewById(R.id.progressBulletin);
		submint = (TextView) findViewById(R.id.submint);
		submint.setOnClickListener(this);

		WebSettings webSettings = webview.getSettings();
		// 覆盖网页支持Js
		webSettings.setJavaScriptEnabled(true);
		// 支持本地的文件权限
		webSettings.setAllowFileAccess(true);
		// 初始化打开网页支持放大缩小
		webSettings.setBuiltInZoomControls(true);
		// 设置缓存方式
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.setWebViewClient(webClient);
		// 加载进度
		webview.setWebChromeClient(chromeClient);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always recorded as an event; it steps back through the web history when
		// possible and otherwise falls through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Statistics.onEvent(this, "adjust");
			if (webview.canGoBack()) {
				webview.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.submint:
			Statistics.onEvent(this, "confirm");
			showpop();
			break;
		case R.id.tv_validation:
			Statistics.onEvent(this, "GetCode");
			Log.i("123", "123");
			// Restarts the 60-second countdown and disables the button before requesting a code.
			// Type 1 comes from the text button and type 2 from the voice button.
			timerStart();
			setBtnFalse();
			getVerifyNum(1);
			break;
		case R.id.tv_yyyzm:
			timerStart();
			setVoiceBtnFalse();
			getVerifyNum(2);
			break;
		}
	}

	/**
	 * @Title: showMatalDailog
	 * @Description: 确认生成合同的dialog
	 * @return: void
	 */
	private void showMatalDailog() {
		MaterialDialogUtils
				.showCustomDaiDlg(
						this,
						-1,
						"如需使用丁丁白条月付，请在“支付周期”选择\n“月付（丁丁白条）”\n收租银行卡开户人姓名需与房东姓名一致",
						"点击“生成合同”后，您填写的所有信息将不可修改。此处填写的信息是您支付租金、享受优惠的唯一凭证",
						"生成合同", "还要修改", new MaterialDialogUtils.ClickCallBack() {
							@Override
							public void onOk() {
								// Confirming blocks the screen with a wait dialog and asks the
								// presenter to complete the contract. Cancelling closes the whole
								// activity, not only the dialog.
								showForceWaitDialog(MakeContractActivity.this);

								HashMap<String, Object> map = new HashMap<>();
								map.put("contractId", contractId);
								map.put("contractType", cityMode);
								makeContractPresenter.modToComplete(map);
							}

							@Override
							public void onCancel() {
								finish();
							}
						}, 2);

	}

	public BasePresenter setPresenter() {
		// Created lazily, so repeated calls from initData and getPresenter share one presenter
		// instance.
		if (makeContractPresenter == null) {
			makeContractPresenter = new MakeContractPresenter(this, this);
		}
		return makeContractPresenter;
	}

	public BasePresenter getPresenter() {
		return makeContractPresenter == null ? setPresenter()
				: makeContractPresenter;
	}

	/**
	 * These view callbacks are left empty; loading is shown through showForceWaitDialog and
	 * closeWaitDialog instead.
	 */
	@Override
	public void showLoadingDlg() {

	}

	@Override
	public void hideLoadingDlg() {

	}

	@Override
	public void showErrInfo(String errMsg, String tag) {

	}

	@Override
	public void hideErrInfo(String tag) {

	}

	@Override
	public void refreshView(Object view, String tag) {
		// The request result arrives as a raw JSON string and shows a toast only when its code is
		// not the OK code. Every other tag is parsed as an integer countdown flag.
		if (tag.equals("MOBILE_MESSAGE_VERFYCODEV2")) {
			String body = (String) view;
			ResultObject ro = JsonParse.parseNoClz(body);
			if (ro.getCode() != Constant.RESULT_OK) {
				showToast(ro.getMessage());
			}
		} else {
			// A non-numeric tag other than the one above makes Integer.valueOf throw
			// NumberFormatException.
			int flag = Integer.valueOf(tag);
			switch (flag) {
			case CHANGE:
				if (showVerify == 0) {
					tv_validation.setText(count + "秒后重发");
				} else {
					tv_yyyzm.setText(count + "秒后重发");
				}

				break;
			// At the end of the countdown the text button is hidden, the voice button is shown and
			// enabled, and the timer and task are cancelled and released.
			case ENDOVER:
				tv_yyyzm.setText("语音验证");
				showVerify = 1;
				tv_validation.setVisibility(View.GONE);
				tv_yyyzm.setVisibility(View.VISIBLE);
				timer.cancel();
				timer = null;
				timerTask.cancel();
				timerTask = null;
				setVoiceBtnTrue();
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void refreshData(ResultObject data, String tag) {
		// The wait dialog is closed for every result, including null data, which is otherwise
		// ignored.
		closeWaitDialog();
		if (data != null) {
			switch (tag) {
			case "TAG_GET_PREVIEW_CONTRACT":
				if (data.getCode() == Constant.RESULT_OK) {
					// Only a non-null preview loads the page. A failed result shows the server
					// message instead.
					HtmlUrl hu = (HtmlUrl) data.getObject();
					if (hu != null) {
						setTheResult(hu);
					}
				} else {
					showToast(data.getMessage());
				}
				break;
			case "TAG_MAKE_CONTRACT_SUCCESS":
				if (data.getCode() == Constant.RESULT_OK) {
					ModToComplete mtc = (ModToComplete) data.getObject();
					if (mtc != null) {
						goToNextPage(mtc);
						showToast("生成合同成功");
					}
				} else {
					showToast(data.getMessage());
				}

				break;
			// A successful code check opens the sign-complete screen with the contract id, the
			// result object and the current sign step.
			case "MOBILE_MESSAGE_VERFYCODE":
				if (data.getCode() == Constant.RESULT_OK) {
					SignToCompleteV signToCompleteV = (SignToCompleteV) data
							.getObject();
					if (null != signToCompleteV) {
						Intent intent = new Intent(MakeContractActivity.this,
								SignCompleteActivity.class);
						intent.putExtra("contractId", contractId);
						intent.putExtra("signToCompleteV", signToCompleteV);
						intent.putExtra("completeSignStep", mCompleteSignStep);
						startActivity(intent);
					}
				} else {
					showToast(data.getMessage());
				}
				break;
			default:
				break;
			}
		}
	}

	private void goToNextPage(ModToComplete mtc) {
		Intent intent = new Intent();
		intent.setClass(MakeContractActivity.this, SignCompleteActivity.class);
		intent.putExtra("contractId", contractId);
		intent.putExtra("signedTip", mtc.getSignedTip());
		// The htmlInfo extra is added only when mHtmlInfo has been set.
		if (null != mHtmlInfo) {
			intent.putExtra("htmlInfo", mHtmlInfo);
		}
		startActivity(intent);
	}

	/**
	 * @Title: setTheResult
	 * @Description: 显示网页
	 * @param hu
	 * @return void 返回类型
	 */
	private void setTheResult(HtmlUrl hu) {
		// The mobile and agreement flag are kept for showpop and for the presenter calls that send
		// the code and generate the contract.
		ownerMobile = hu.getOwnerMobile();
		hasAgreement = hu.isHasAgreement();
		webview.loadUrl(hu.getFileFetchUrl());
	}

	private void startHtmlWholeContract() {
		Intent intent = new Intent(this, WholeContractActivity.class);
		intent.putExtra("contractId", contractId);
		intent.putExtra("fromWhere", "fromMakeContractActivity");
		startActivity(intent);
	}

	// 输入验证手机号的弹框
	private void showpop() {
		// A new popup is built only when none is showing, so repeated taps on submit while it is
		// open do nothing.
		if (popupWindow == null || !popupWindow.isShowing()) {
			View popupWindow_view = getLayoutInflater().inflate(
					R.layout.aarenter_makecontract_pop, null, false);

			popupWindow = new PopupWindow(popupWindow_view,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			popupWindow.setAnimationStyle(R.style.AppBaseTheme);
			popupWindow.showAtLocation(submint, Gravity.CENTER, 0, 0);
			tv_validation = (TextView) popupWindow_view
					.findViewById(R.id.tv_validation);
			TextView tv_phonetip = (TextView) popupWindow_view
					.findViewById(R.id.tv_phonetip);
			tv_yyyzm = (TextView) popupWindow_view.findViewById(R.id.tv_yyyzm);
			// The length check keeps substring(7, 11) in range. For an 11-digit number such as
			// 13812345678 it gives the last four digits, 5678.
			if (null != ownerMobile && ownerMobile.length() > 10) {
				tv_phonetip
						.setText("点击“获取验证码”，丁丁会向房东尾号"
								+ ownerMobile.substring(7, 11) + "的");
			}
			LinearLayout ll_whitetip = (LinearLayout) popupWindow_view
					.findViewById(R.id.ll_whitetip);
			// The agreement notice is shown only when the preview reported an agreement.
			ll_whitetip.setVisibility(hasAgreement ? View.VISIBLE : View.GONE);

			Button bt_generate_con = (Button) popupWindow_view
					.findViewById(R.id.bt_generate_con);
			Button bt_fix = (Button) popupWindow_view.findViewById(R.id.bt_fix);
			et_validation = (EditText) popupWindow_view
					.findViewById(R.id.et_validation);
			tv_validation.setOnClickListener(this);
			tv_yyyzm.setOnClickListener(this);

			bt_fix.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismissing keeps the activity open so the user can keep editing.
					popupWindow.dismiss();
				}
			});

			bt_generate_con.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends whatever is typed, possibly empty, to the presenter together with the
					// contract id, city mode and owner mobile.
					generateContract(et_validation.getText().toString());
				}
			});
		}
	}

	// 60秒倒计时，每秒上报一次按钮状态
	private void timerStart() {
		// Any running timer and task are cancelled first, so a second tap never leaves two
		// countdowns decrementing count.
		count = 60;
		if (timer != null) {
			timer.cancel();
		}
		if (timerTask != null) {
			timerTask.cancel();
		}
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				Message.obtain();
				// Ticks with count 60 down to 1 report CHANGE, except 50, which reports
				// YYYZM_SHOW. The tick at 0 reports ENDOVER, 60 seconds after start. count is
				// decremented before reporting, so the first tick displays 59.
				if (count == 50) {
					btnFlag = YYYZM_SHOW;
				} else if (count > 0) {
					btnFlag = CHANGE;
				} else {
					btnFlag = ENDOVER;
				}
				count--;
				makeContractPresenter.refreshBtnWord("" + btnFlag);
			}
		};
		// The first tick runs immediately, then once per second on the timer's own thread.
		timer.schedule(timerTask, 0, 1000);
	}

	private void generateContract(String verifyCode) {
		makeContractPresenter.generateContract(contractId, cityMode,
				verifyCode, ownerMobile);
	}

	private void getVerifyNum(int type) {
		makeContractPresenter.getVerifyNum(contractId, cityMode, type,
				ownerMobile);
	}

	/**
	 * @Title: setVoiceBtnTrue
	 * @Description: 设置语音按钮样式
	 * @param
	 * @return void 返回类型
	 */
	private void setVoiceBtnTrue() {
		tv_yyyzm.setBackgroundResource(R.drawable.bt_shape_sign1);
		tv_yyyzm.setEnabled(true);
		tv_yyyzm.setClickable(true);
	}

	private void setBtnFalse() {
		tv_validation.setBackgroundResource(R.drawable.bt_shape_sign);
		tv_validation.setEnabled(false);
		tv_validation.setClickable(false);
	}

	private void setVoiceBtnFalse() {
		tv_yyyzm.setBackgroundResource(R.drawable.bt_shape_sign);
		tv_yyyzm.setEnabled(false);
		tv_yyyzm.setClickable(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The clients are detached and the view is removed from its container before destroy is
		// called.
		webview.setWebViewClient(null);
		webview.setWebChromeClient(null);
		rlWebViewContainer.removeView(webview);
		webview.removeAllViews(); // Should be called before destroy
		webview.destroy();
		// Cancelling the timer here stops ticks from reaching the presenter after the screen is
		// gone.
		if (timer != null) {
			timer.cancel();
		}
		if (timerTask != null) {
			timerTask.cancel();
		}
		// 销毁监听器
		unRegisterSmsContentObserver();
	}

	private void registerSmsContentObserver() {
		if (mSmsObserver == null) {
			// The Handler is created on the calling thread, which is the UI thread in onCreate, so
			// onChange can set the EditText directly.
			mSmsObserver = new ContentObserver(new Handler()) {
				@Override
				public void onChange(boolean selfChange) {
					super.onChange(selfChange);
					// Reads only the body of the newest received message, using the inbox type
					// filter and a sort clause that ends with limit 1.
					Cursor cursor = getContentResolver()
							.query(Uri.parse("content://sms/inbox"),
									new String[] { "body" }, "type=?",
									new String[] { "1" }, "date desc limit 1");
					// The cursor is closed on both branches: right after reading the body, or when
					// it is empty.
					if (cursor != null && cursor.moveToFirst()) {
						String content = cursor.getString(0);
						cursor.close();
						ArrayList<String> list = Utils
								.matchingPwdCode(content);
						// 不管怎么样，直接把匹配到的第一个验证码码进去，不管是几位验证码
						if (list != null && list.size() > 0
								&& et_validation != null) {
							et_validation.setText(list.get(0));
						}
					} else if (cursor != null) {
						cursor.close();
					}
				}

			};
			// Observes the whole SMS provider, including descendant URIs, until
			// unRegisterSmsContentObserver runs in onDestroy.
			getContentResolver().registerContentObserver(
					Uri.parse("content://sms"), true, mSmsObserver);
		}
	}

	private void unRegisterSmsContentObserver() {
		if (mSmsObserver != null) {
			// Clearing the field lets registerSmsContentObserver create and register a fresh
			// observer if it is called again.
			getContentResolver().unregisterContentObserver(mSmsObserver);
			mSmsObserver = null;
		}
	}
}
