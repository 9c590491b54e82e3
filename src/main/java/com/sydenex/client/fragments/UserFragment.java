/*
 * Builds the account page: onCreateView binds the views, shows a new-version badge from the
 * "has_new_version" preference, then shows either the signed-in user's phone and comment count or
 * a login prompt, depending on the application's current user. Clicks open the feedback or about
 * screens, start a version check, or ask to confirm logout; the evaluation and contact rows open
 * login instead when no user is cached. Logout clears the application user, the local field and
 * the stored code and phone preferences, then sends a broadcast. The user field is the shared
 * state, and refreshUser depends on initViews having bound the views first.
 */
package com.sydenex.client.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.ac.LoginActivity;
import com.sydenex.client.ac.MoreFragmentAboutUsActivity;
import com.sydenex.client.ac.MoreFragmentFeedBackActivity;
import com.sydenex.client.ac.MyAppraiseActivity;
import com.sydenex.client.ac.MyContractActivity;
import com.sydenex.client.api.ApiClient;
import com.sydenex.client.util.DialogUtils;
import com.sydenex.client.util.PrefsUtil;
import com.sydenex.client.util.RequestParams;
import com.sydenex.client.util.StringUtil;
import com.sydenex.client.util.VersionUtils;
import com.sydenex.client.modle.IVersion;
import com.sydenex.client.modle.User;
import com.sydenex.client.view.RoundImageView;
import com.sydenex.client.widget.DragLayout;

import java.util.Map;

@SuppressLint("NewApi")
public class UserFragment extends AFinalFragment implements View.OnClickListener {

	private RoundImageView headerImage;

	private LinearLayout loginLayout;

	private TextView phoneText;

	private TextView unloginText;

	private RelativeLayout evaluationLayout;

	private TextView commentCountText;

	private RelativeLayout contactLayout;

	private TheApplication app;

	// 意见反馈功能
	private RelativeLayout feedbackLayout;

	private RelativeLayout versionLayout;

	private RelativeLayout aboutLayout;

	private ImageView newVersionImage;

	IVersion version;

	private RelativeLayout loginExitLayout;

	/**
	 * Copy of the application's user, taken by refreshUser and set to null by logout; the
	 * evaluation and contact rows test it for null to decide between their own screen and login.
	 */
	private User user;

	private DragLayout dragLayout;

	/**
	 * Must run before refreshUser, showUnlogged or showUserInfo, since those set visibility on the
	 * fields assigned here.
	 */
	private void initViews(View view) {
		headerImage = (RoundImageView) view.findViewById(R.id.iv_user_header);
		loginLayout = (LinearLayout) view.findViewById(R.id.rl_user_login);
		phoneText = (TextView) view.findViewById(R.id.tv_user_phone);
		unloginText = (TextView) view.findViewById(R.id.tv_user_unlogin);
		evaluationLayout = (RelativeLayout) view.findViewById(R.id.rl_my_evaluation);
		commentCountText = (TextView) view.findViewById(R.id.tv_comment_count);
		contactLayout = (RelativeLayout) view.findViewById(R.id.rl_my_contact);
		// 意见反馈
		feedbackLayout = (RelativeLayout) view.findViewById(R.id.feed_dd);
		versionLayout = (RelativeLayout) view.findViewById(R.id.check_version);
		newVersionImage = (ImageView) view.findViewById(R.id.iv_new_version);
		aboutLayout = (RelativeLayout) view.findViewById(R.id.about_dd);
		loginExitLayout = (RelativeLayout) view.findViewById(R.id.back_login);

		// The badge stays hidden when the preference has never been written, because the default
		// is false.
		boolean hasNew = PrefsUtil.getBoolean(getActivity(), "has_new_version", false);
		if (hasNew) {
			newVersionImage.setVisibility(View.VISIBLE);
		} else {
			newVersionImage.setVisibility(View.GONE);
		}

		evaluationLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);

		feedbackLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		loginExitLayout.setOnClickListener(this);

		unloginText.setOnClickListener(this);
	}

	/**
	 * Hides the logout row and profile block and shows the login prompt; the comment count is
	 * hidden as well so a previous user's count does not stay on screen.
	 */
	private void showUnlogged() {
		loginExitLayout.setVisibility(View.GONE);
		loginLayout.setVisibility(View.GONE);
		unloginText.setVisibility(View.VISIBLE);

		commentCountText.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		Intent i;
		// Any view id not listed here does nothing.
		switch (v.getId()) {
		case R.id.btn_home:
			if (dragLayout != null) {
				dragLayout.open();
			}
			break;
		case R.id.feed_dd:
			i = new Intent(getActivity(), MoreFragmentFeedBackActivity.class);
			startActivity(i);
			break;
		case R.id.about_dd:
			i = new Intent(getActivity(), MoreFragmentAboutUsActivity.class);
			startActivity(i);
			break;
		case R.id.check_version:
			checkVersion();
			break;
		case R.id.back_login:
			confirmLogout();
			break;
		case R.id.tv_user_unlogin:
			i = new Intent(getActivity(), LoginActivity.class);
			startActivity(i);
			break;
		case R.id.rl_my_evaluation:// 我点评的
			// With no user this opens login; otherwise the appraise screen is started for a result
			// with request code 1, and onActivityResult refreshes the user when it returns result
			// code 30.
			if (user == null) {
				i = new Intent(getActivity(), LoginActivity.class);
				startActivity(i);
			} else {
				i = new Intent(getActivity(), MyAppraiseActivity.class);
				startActivityForResult(i, 1);
			}
			break;
		case R.id.rl_my_contact:
			if (user == null) {
				i = new Intent(getActivity(), LoginActivity.class);
				startActivity(i);
			} else {
				i = new Intent(getActivity(), MyContractActivity.class);
				startActivity(i);
			}
			break;
		}
	}

	/**
	 * Passed to ApiClient.checkUpdate so the update response is delivered to the UpdateHandler
	 * built around this fragment.
	 */
	private Handler updateHandler = new UpdateHandler(this);

	/**
	 * A null or empty map from VersionUtils ends with a toast and sends no request; otherwise the
	 * loading dialog is shown and the name and code under "vname" and "vcode" are sent. "vcode"
	 * must be present as an Integer because it is unboxed to int.
	 */
	private void checkVersion() {
		Map<String, Object> m = VersionUtils.getUpdateInfo(getActivity().getApplicationContext());
		if (m == null || m.size() == 0) {
			showToast("已是最新版本");
			return;
		}
		showLoadingDialog(getActivity());
		String vName = (String) m.get("vname");
		int vCode = (Integer) m.get("vcode");
		RequestParams params = new RequestParams();
		ApiClient.checkUpdate(updateHandler, vName, vCode, params.build());
	}

	/**
	 * Only shows the confirmation dialog; the user's choice is handled by the LogoutCallback2 that
	 * holds this fragment.
	 */
	private void confirmLogout() {
		DialogUtils.showDialog(getActivity(), 0, "是否确认退出登录", "", "取消", "确定",
				new LogoutCallback2(this), 1);

	}

	/**
	 * Resets the page first, then clears the application's cached user and the local field,
	 * removes "user_code" and "user_phone" from preferences (each only when non-empty), and
	 * finally broadcasts the logout action so other receivers can react.
	 */
	final void logout() {
		showUnlogged();
		TheApplication app = (TheApplication) getActivity().getApplication();
		if (app.getUser() != null) {
			app.clearUser();
		}
		user = null;
		String code = PrefsUtil.getString(getActivity(), "user_code");
		String tel = PrefsUtil.getString(getActivity(), "user_phone");
		if (!StringUtil.isEmpty(code)) {
			// 清除用户code
			PrefsUtil.remove(getActivity(), "user_code");
		}
		if (!StringUtil.isEmpty(tel)) {
			PrefsUtil.remove(getActivity(), "user_phone");
		}
		getActivity().sendBroadcast(new Intent("com.sydenex.updateUserLoginOut"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_main, container, false);
		// app must be set before refreshUser, which reads the user from it.
		app = (TheApplication) getActivity().getApplication();
		initViews(view);
		refreshUser();
		onInitData();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Reads the user from the application again on every call, so the page reflects a login or
	 * logout made elsewhere; it needs app and the views from onCreateView.
	 */
	public void refreshUser() {
		user = app.getUser();
		if (user != null) {
			showUserInfo();
		} else {
			showUnlogged();
		}
	}

	public void showUserInfo() {
		loginExitLayout.setVisibility(View.VISIBLE);
		loginLayout.setVisibility(View.VISIBLE);
		unloginText.setVisibility(View.GONE);
		// Expects user to be non-null, which refreshUser checks before calling this.
		phoneText.setText(user.getMobile());

		// The count badge shows only for positive values: 0 hides it, 3 shows "3". The text is set
		// in both cases.
		int count = PrefsUtil.getInt(getActivity(), "user_comment_count");
		if (count > 0) {
			commentCountText.setVisibility(View.VISIBLE);
		} else {
			commentCountText.setVisibility(View.GONE);
		}
		commentCountText.setText(count + "");
	}

	public void onInitData() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 30 triggers a refresh, and the request code is not checked, so any
		// child result with that code re-reads the user.
		switch (resultCode) {
		case 30:
			refreshUser();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
