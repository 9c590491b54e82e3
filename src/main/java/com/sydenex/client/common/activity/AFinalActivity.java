/*
 * Base Activity that gives screens an optional header bar, one tracked progress dialog, styled
 * toasts and keyboard dismissal. onCreate registers the instance with App and initializes the
 * login SDK, and onDestroy unregisters it. setView picks either a plain layout or one wrapped in
 * BaseLayout. Once the wrapper exists, findViewById searches inside it and header taps route
 * through onClick to overridable handleHeader hooks. setHeaderBar and hideHeaderBar need setView
 * to have run with LAYOUT_TYPE_HEADER, because baseLayout stays null otherwise.
 */
package com.sydenex.client.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.commons.widget.BaseLayout;
import com.lorletec.ddbase.activity.App;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.StringUtils;

@SuppressLint("NewApi")
public class AFinalActivity extends Activity implements View.OnClickListener {

	/***
	 * 普通layout布局，布局中不包含系统头部
	 */
	public static final int LAYOUT_TYPE_NORMAL = 0;
	/***
	 * 带头部的layout布局，布局中包含系统头部
	 */
	public static final int LAYOUT_TYPE_HEADER = 1;
	/**
	 * 头部左侧
	 */
	public static final int HEAD_LEFT = 0;

	/***
	 * 默认,没有头部
	 */
	protected BaseLayout baseLayout;
	/**
	 * The single progress dialog this activity tracks; show methods replace it and close methods
	 * dismiss and clear it.
	 */
	private MaterialDialog materialDialog;


	// /////////////////////////////////////////////////////////////////////////////////////////////
	// 登录SDK
	// /////////////////////////////////////////////////////////////////////////////////////////////
	protected DDLoginSDK mDDLoginSDK;

	// 生命周期

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with App.remove in onDestroy so the registration lasts exactly the activity's
		// lifetime.
		App.add(this);
		mDDLoginSDK = DDLoginSDK.initDDSDK(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		App.remove(this);
	}

	/**
	 * On Lollipop and later the content is laid out behind a transparent status bar; on KitKat the
	 * translucent-status flag is used instead, and older versions are left as they are.
	 */
	private void setStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	@Override
	public View findViewById(int id) {
		// Lookups go through the header wrapper when setView built one and fall back to the normal
		// window lookup otherwise.
		if (baseLayout != null) {
			return baseLayout.findViewById(id);
		} else {
			return super.findViewById(id);
		}
	}

	/**
	 * A type other than the two constants sets no content view. Listener wiring runs only when the
	 * header wrapper exists, and each header part is null-checked before it gets this activity as
	 * its click listener.
	 */
	public void setView(int layoutId, int type) {
		switch (type) {
		case LAYOUT_TYPE_NORMAL:
			setContentView(layoutId);
			break;
		case LAYOUT_TYPE_HEADER:
			baseLayout = new BaseLayout(this, layoutId, type);
			setContentView(baseLayout);
			break;
		}
		if (baseLayout != null) {
			if (baseLayout.head_right != null) {
				baseLayout.head_right.setOnClickListener(this);
			}
			if (baseLayout.head_left != null) {
				baseLayout.head_left.setOnClickListener(this);
			}
			if (baseLayout.head_middle != null) {
				baseLayout.head_middle.setOnClickListener(this);
			}
		}
	}

	/**
	 * Returns true only when the application's connectivity service exists and reports an active
	 * network that is connected and in state CONNECTED; a missing service or no active network
	 * gives false.
	 */
	public static boolean checkNet(Context context) {
		// 验证网络是否可用
		ConnectivityManager conn = (ConnectivityManager) TheApplication.instance
				.getSystemService(CONNECTIVITY_SERVICE);
		if (conn != null) {
			NetworkInfo info = conn.getActiveNetworkInfo();

			if (info != null && info.isConnected()
					&& info.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A dialog that is still showing is dismissed first, so only one is ever tracked before the
	 * reference is overwritten.
	 */
	public void showWaitProgress(Context context) {
		if (materialDialog != null && materialDialog.isShowing())
			materialDialog.dismiss();
		materialDialog = MaterialDialogUtils.showProgressDialog(context);
	}

	public void closeWaitProgress() {
		// If the dialog is already hidden, no dismiss is made and the reference is kept.
		if (materialDialog != null && materialDialog.isShowing()) {
			materialDialog.dismiss();
			materialDialog = null;
		}
	}

	public void showToast(String msg) {
		if (!StringUtils.isNull(msg)) {
			Toast toast = Toast.makeText(getApplicationContext(), msg,
					Toast.LENGTH_SHORT);
			View view = LayoutInflater.from(this).inflate(R.layout.toast, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_toast);
			tv.setText(msg);
			toast.setView(view);
			// The y offset of 100 is in pixels, so the distance from the bottom changes with
			// screen density.
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					100);
			toast.show();
		}
	}

	protected void showWaitDialog(Context context) {
		if (materialDialog != null && materialDialog.isShowing())
			materialDialog.dismiss();
		// Same replacement rule as showWaitProgress: a showing dialog is dismissed before the new
		// one is stored.
		materialDialog = MaterialDialogUtils.showProgressDialog(context);
	}

	public void closeWaitDialog() {
		if (materialDialog != null && materialDialog.isShowing()) {
			materialDialog.dismiss();
			materialDialog = null;
		}
	}

	/**
	 * 点击用户界面其他地方隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent only sees touches that no view consumed, so a press on empty space
		// while a focused view holds a window token hides the keyboard and returns whether it was
		// hidden; every other event gets the default handling.
		boolean flag = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			flag = imm.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
		} else {
			flag = super.onTouchEvent(event);
		}

		return flag;
	}

	@Override
	public void onClick(View v) {
		// Header taps are dispatched by view id. Left calls handleHeaderEvent(HEAD_LEFT), and
		// right and middle call hooks that do nothing until a subclass overrides them.
		switch (v.getId()) {
		case R.id.ll_header_right:
			handleHeaderEvent();
			break;
		case R.id.ll_header_left:
			handleHeaderEvent(HEAD_LEFT);
			break;
		case R.id.ll_header_middle:
			handleHeaderEventMiddle();
			break;
		}
	}

	/**
	 * 点击头部左边按钮的响应事件
	 * */
	protected void handleHeaderEvent(int mode) {
		// The default left action closes the screen, so an override that skips super loses that
		// behaviour.
		if (mode == HEAD_LEFT) {
			finish();
		}
	}

	/**
	 * 点击头部右边按钮的响应事件
	 * */
	protected void handleHeaderEvent() {

	}

	/**
	 * 点击头部中间按钮的响应事件
	 * */
	protected void handleHeaderEventMiddle() {

	}

	public void hideHeaderBar() {
		// baseLayout is null unless setView ran with LAYOUT_TYPE_HEADER, so this and the
		// setHeaderBar overloads need that call first.
		baseLayout.setNoHeader();
	}

	public void setHeaderBar(String title) {
		// An empty right title is passed for the one-argument form.
		baseLayout.setButtonTypeAndInfo(title, "");
	}

	public void setHeaderBar(String title, String rightTitle) {
		baseLayout.setButtonTypeAndInfo(title, rightTitle);
	}

	public void setHeaderBar(String btnleft, String title, String btnright) {

		// This three-argument form passes false for isImageView.
		baseLayout.setButtonTypeAndInfo(btnleft, title, btnright, false);
	}

	public void setHeaderBar(String btnleft, String title, String btnright,
			boolean isImageView) {

		baseLayout.setButtonTypeAndInfo(btnleft, title, btnright, isImageView);
	}




}
