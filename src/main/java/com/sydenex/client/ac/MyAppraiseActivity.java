/*
 * Two-tab screen built on IndicatorFragmentActivity: a to-appraise list and an already-appraised
 * list, each held in its own fragment. Leaving the screen sets result code 30 and finishes,
 * whether by the title return button, goAAback or the back key. When a child activity returns code
 * 30, this screen reloads the appraisals through ApiClient with an AppraiseHandler. It then
 * refreshes both fragments and moves the pager to the appraised tab. showLoading and hideLoading
 * share one lazily created ProgressDialog.
 */
package com.sydenex.client.ac;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.fragments.MyHasAppraisedFragment;
import com.sydenex.client.fragments.MyToAppraiseFragment;
import com.sydenex.client.modle.User;
import com.sydenex.client.net.ApiClient;
import com.sydenex.client.util.ChannelProvider;
import com.sydenex.client.widget.TitleWidget;
import com.sydenex.client.widget.indicator.IndicatorFragmentActivity;

import java.util.List;

public class MyAppraiseActivity extends IndicatorFragmentActivity implements
		View.OnClickListener, TitleWidget.onReturnListener {
	private ProgressDialog progressDialog;
	/**
	 * Receives the getAppraises response started in loadData.
	 */
	Handler handler = new AppraiseHandler(this);

	private void prepareData() {

	}

	/**
	 * Tab order matters: onActivityResult casts getItem(0) to MyToAppraiseFragment and getItem(1)
	 * to MyHasAppraisedFragment, so reordering these calls would break those casts.
	 */
	@Override
	protected int supplyTabs(List<TabInfo> tabs) {
		tabs.add(new TabInfo(0, getString(R.string.my_appraise),
				MyToAppraiseFragment.class));
		tabs.add(new TabInfo(1, getString(R.string.my_reappraise),
				MyHasAppraisedFragment.class));
		return 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSubmit:
			submitAppraise();
			break;
		default:
			break;

		}
	}

	protected void loadData() {
		TheApplication app = (TheApplication) getApplication();
		User user = app.getUser();
		// No request is sent without a logged-in user or when the user id is 0.
		if (user == null || user.getId() == 0) {

			return;
		}
		String channel = new ChannelProvider().getChannel();
		// The numeric id is sent as a string, for example 57 becomes "57", together with the
		// channel from ChannelProvider.
		ApiClient.getAppraises(handler, user.getId() + "", channel);
	}

	public void showLoading() {

		// The dialog is created only when none exists, and show is skipped when it is already
		// visible, so repeated calls never stack dialogs.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this, R.style.dialog);
			progressDialog.setMessage("正在加载...");
			progressDialog.setCanceledOnTouchOutside(false);
		}
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void hideLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			// Clearing the field means the next showLoading builds a fresh dialog. A dialog that
			// is not showing is kept and reused.
			progressDialog = null;
		}
	}

	@Override
	protected int getMainViewResId() {
		return R.layout.activity_layout_comment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		setupListeners();
		prepareData();
	}

	private void setupListeners() {
	}

	private void initTitle() {
		TitleWidget title = (TitleWidget) findViewById(R.id.title);
		title.setTitle("我的评价");
		title.setReturnListener(this);
	}

	public void goAAback(View view) {
		// 30 is the same code onActivityResult reacts to, so a caller using that convention will
		// refresh.
		setResult(30);
		finish();
	}

	@Override
	public void onReturn(View v) {
		setResult(30);
		finish();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Returning true consumes the back key-up, so this finish with result 30 replaces the
		// default back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(30);
			finish();
			return true;
		} else
			return super.onKeyUp(keyCode, event);
	}

	private void submitAppraise() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, not requestCode, so any child activity returning 30
		// triggers the reload, the refresh of both tabs and the jump to tab 1.
		switch (resultCode) {
		case 30:
			// 刷新待点评列表
			loadData();
			((MyToAppraiseFragment) getMyAdapter().getItem(0)).refresh();
			// 刷新已点评列表
			((MyHasAppraisedFragment) getMyAdapter().getItem(1)).refresh();
			// 再跳到已点评
			mPager.setCurrentItem(1);
			break;
		default:
			break;

		}

		// super still runs for every result, including 30, so fragments and the base class get the
		// callback too.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
