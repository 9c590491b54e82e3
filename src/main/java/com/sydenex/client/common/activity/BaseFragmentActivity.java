/*
 * FragmentActivity version of the same base screen, with the header-bar layout, tracked progress
 * dialog, toast and keyboard handling. It adds lifecycle statistics and routing of activity
 * results to nested fragments. onCreate registers with App, starts the login SDK and calls
 * Statistics.onCreate; onStart, onResume, onStop and onDestroy each report to Statistics, with
 * onResume sending an "open" event that carries addExtParams. onActivityResult decodes a fragment
 * index packed into the upper 16 bits of the request code, and handleResult passes the lower 16
 * bits down that fragment's tree. setHeaderBar and hideHeaderBar need setView with
 * LAYOUT_TYPE_HEADER first.
 */
package com.sydenex.client.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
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
import com.lorletec.ddbase.commons.stats.ActivityStackManager;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.Utils;

import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Tag for the warnings onActivityResult logs when a result cannot be matched to a fragment.
	 */
	private static final String TAG = "BaseActivity";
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
	 * The single progress dialog this activity tracks; every show method closes the previous one
	 * through closeWaitDialog before storing the new one.
	 */
	private MaterialDialog materialDialog;

	// /////////////////////////////////////////////////////////////////////////////////////////////
	// 登录SDK
	// /////////////////////////////////////////////////////////////////////////////////////////////
	protected DDLoginSDK mDDLoginSDK;

	ActivityStackManager activityStackManger = ActivityStackManager.getInstance();

	// 生命周期

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.add(this);
		mDDLoginSDK = DDLoginSDK.initDDSDK(this);
		Statistics.onCreate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so coming back from another screen counts as another "open" event.
		onOpenPageEvent();
	}

	private void onOpenPageEvent() {
		Statistics.onEvent(this,"open",addExtParams());
	}

	/**
	 * The default returns null, meaning no extra parameters; subclasses override it to attach
	 * page-specific values to the "open" event.
	 */
	public HashMap<String, String> addExtParams(){
		return null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		 Statistics.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Statistics.onStop();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so it does not outlive the window of the
		// activity that shows it.
		closeWaitDialog();
		super.onDestroy();
		App.remove(this);
		Log.w("AppActivity", "onDestroy");
		Statistics.onDestory();
	}

	/**
	 * On Lollipop and later the content is laid out behind a transparent status bar; on KitKat the
	 * translucent-status flag is used instead.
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
	 * A type other than the two constants sets no content view; header parts are wired to onClick
	 * only when the wrapper exists, and each part is null-checked first.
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
	 * Returns true only when the application's connectivity service reports an active network that
	 * is connected and in state CONNECTED.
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
	 * A dialog that is still showing is dismissed before the new one replaces the reference.
	 */
	public void showWaitProgress(Context context) {
		if (materialDialog != null && materialDialog.isShowing())
			materialDialog.dismiss();
		materialDialog = MaterialDialogUtils.showProgressDialog(context);
	}

	public void closeWaitProgress() {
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
			toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					Utils.dip2px(this, 80.0F));
			toast.show();
		}
	}

	protected void showWaitDialog(Context context) {
		// closeWaitDialog clears the reference only if the old dialog was showing; the assignment
		// below overwrites it either way.
		closeWaitDialog();
		materialDialog = MaterialDialogUtils.showProgressDialog(context);
	}
	
	protected void showWaitDialog(Context context, String msg) {
		closeWaitDialog();
		materialDialog = MaterialDialogUtils.showProgressDialog(context, msg);
	}

	protected void showForceWaitDialog(Context context, String msg) {
		closeWaitDialog();
		// Same replacement rule as showWaitDialog, but the dialog is built with
		// showForceProgressDialog.
		materialDialog = MaterialDialogUtils.showForceProgressDialog(context, msg);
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
		// hidden; other events get the default handling.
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
		// Header taps are dispatched by view id. Left finishes through
		// handleHeaderEvent(HEAD_LEFT), and right and middle call hooks that do nothing until a
		// subclass overrides them.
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
		baseLayout.setButtonTypeAndInfo(title, "");
	}

	public void setHeaderBar(String title, String rightTitle) {
		baseLayout.setButtonTypeAndInfo(title, rightTitle);
	}

	public void setHeaderBar(String btnleft, String title, String btnright) {

		baseLayout.setButtonTypeAndInfo(btnleft, title, btnright, false);
	}

	public void setHeaderBar(String btnleft, String title, String btnright,
			boolean isImageView) {

		baseLayout.setButtonTypeAndInfo(btnleft, title, btnright, isImageView);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		FragmentManager fm = getSupportFragmentManager();

		// The support library sends a request started from a fragment with that fragment's index
		// plus one in the upper 16 bits and the caller's code in the lower 16. Example: 0x00020005
		// gives index 2, so fragment slot 1 receives code 5. Codes with zero upper bits are not
		// handled any further here.
		int index = requestCode >> 16;
		if (index != 0) {
			index--;
			// If the fragment list is null or the decoded index falls outside it, the raw code is
			// logged in hex and the result is dropped.
			if (fm.getFragments() == null || index < 0
					|| index >= fm.getFragments().size()) {
				Log.w(TAG, "Activity result fragment index out of range: 0x"
						+ Integer.toHexString(requestCode));
				return;
			}
			Fragment frag = fm.getFragments().get(index);
			// A slot in the fragment list can hold null, and in that case the result is only
			// logged.
			if (frag == null) {
				Log.w(TAG, "Activity result no fragment exists for index: 0x"
						+ Integer.toHexString(requestCode));
			} else {
				handleResult(frag, requestCode, resultCode, data);
			}
			return;
		}
	}

	private void handleResult(Fragment frag, int requestCode, int resultCode,
			Intent data) {
		// Each fragment receives the masked 16-bit code. Every non-null child fragment is then
		// visited depth-first with the original code, so each level masks it the same way.
		frag.onActivityResult(requestCode & 0xffff, resultCode, data);
		List<Fragment> frags = frag.getChildFragmentManager().getFragments();
		if (frags != null && frags.isEmpty() == false) {
			for (Fragment f : frags) {
				if (f != null) {
					handleResult(f, requestCode, resultCode, data);
				}
			}
		}

	}
	
}
