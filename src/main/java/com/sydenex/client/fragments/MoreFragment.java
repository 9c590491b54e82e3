/*
 * Builds a settings screen with rows for picking a city, sending feedback, reading the about page,
 * checking for updates and logging out, plus a home button that opens the drawer when one is set.
 * Each click goes through onClick, which either starts an activity or calls checkVersion or
 * confirmLogout. The city label comes from the static TheApplication.cityName. onCreateView and
 * onResume fill it with a default when it is empty, and onActivityResult refreshes it after a city
 * is chosen. The logout row and the unread badge depend on whether the application holds a
 * signed-in user. The package-visible logout clears that user along with its stored preference
 * keys.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.ac.MoreFragmentAboutUsActivity;
import com.sydenex.client.ac.MoreFragmentFeedBackActivity;
import com.sydenex.client.ac.MoreFragmentSelectCityActivity;
import com.sydenex.client.api.ApiClient;
import com.sydenex.client.dao.CartDao;
import com.sydenex.client.modle.IVersion;
import com.sydenex.client.modle.User;
import com.sydenex.client.util.DialogUtils;
import com.sydenex.client.util.PrefsUtil;
import com.sydenex.client.util.RequestParams;
import com.sydenex.client.util.StringUtil;
import com.sydenex.client.util.VersionUtils;
import com.sydenex.client.widget.DragLayout;

import java.util.Map;

@SuppressLint("NewApi")
public class MoreFragment extends AFinalFragment implements View.OnClickListener {
	private RelativeLayout cityLayout;
	private RelativeLayout feedLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout versionLayout;
	private RelativeLayout loginLayout;
	private ImageView homeButton;
	private TextView cityText;
	private TextView unreadBadge;
	IVersion versionInfo;
	private User user;
	/**
	 * Passed to ApiClient.checkVersion and receives the result of the update check.
	 */
	private Handler handler = new MoreHandler(this);
	private DragLayout dragLayout;

	private void initViews(View view) {
		cityLayout = (RelativeLayout) view.findViewById(R.id.city_celect);
		feedLayout = (RelativeLayout) view.findViewById(R.id.feed_dd);
		aboutLayout = (RelativeLayout) view.findViewById(R.id.about_dd);
		versionLayout = (RelativeLayout) view.findViewById(R.id.check_version);
		loginLayout = (RelativeLayout) view.findViewById(R.id.back_login);
		homeButton = (ImageView) view.findViewById(R.id.btn_home);
		cityText = (TextView) view.findViewById(R.id.tv_cityname);
		unreadBadge = (TextView) view.findViewById(R.id.tv_dai_ban_more);

		cityLayout.setOnClickListener(this);
		feedLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		loginLayout.setOnClickListener(this);
		homeButton.setOnClickListener(this);
	}

	// 参数1表示requestCode 参数2表示resultCode
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode. Result 10 means a city was chosen, so the label is reloaded from
		// the static city name and the badge is recounted.
		switch (resultCode) {
		case 10:
			cityText.setText(TheApplication.cityName);
			updateUnreadBadge();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads the installed app's version name and code. A null or empty map counts as already up to
	 * date, and no request is sent. Otherwise a loading dialog is shown and both values go out
	 * with default request parameters. The vcode entry must hold an Integer, or the cast fails.
	 */
	private void checkVersion() {
		Map<String, Object> info = VersionUtils.getVersionInfo(getActivity()
				.getApplicationContext());
		if (info == null || info.size() == 0) {
			showToast("已是最新版本");
			return;
		}
		showLoadingDialog(getActivity());
		String vdesp = (String) info.get("vname");
		int vcode = (Integer) info.get("vcode");
		RequestParams params = new RequestParams();
		ApiClient.checkVersion(handler, vdesp, vcode, params.getParams());
	}

	/**
	 * Opens a confirm dialog whose callback is built with this fragment. Nothing is cleared by
	 * this method itself.
	 */
	private void confirmLogout() {
		DialogUtils.showDialog(getActivity(), 0, "是否确认退出登录", "", "取消",
				"确定", new LogoutCallback(this), 1);
	}

	/**
	 * Hides the logout row and the badge first. Then it clears the in-memory user only if one is
	 * set and removes the stored user_code and user_phone keys only when they are non-empty.
	 * Finally it broadcasts the update-user-info action to any registered receivers.
	 */
	final void logout() {
		loginLayout.setVisibility(View.GONE);
		unreadBadge.setVisibility(View.INVISIBLE);

		TheApplication app = (TheApplication) getActivity().getApplication();
		if (app.getUser() != null) {
			app.clearUser();
		}

		// 删除数据
		String user_code = PrefsUtil.getString(getActivity(), "user_code");
		String user_phone = PrefsUtil.getString(getActivity(), "user_phone");
		if (!StringUtil.isEmpty(user_code)) {
			PrefsUtil.remove(getActivity(), "user_code");
		}
		if (!StringUtil.isEmpty(user_phone)) {
			PrefsUtil.remove(getActivity(), "user_phone");
		}
		Intent intent = new Intent("com.sydenex.updateUserInfo");
		getActivity().sendBroadcast(intent);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.city_celect:
			// Uses request code 10, but onActivityResult checks the result code, so the picker
			// must return result 10 for the label to refresh.
			startActivityForResult(new Intent(getActivity(),
					MoreFragmentSelectCityActivity.class), 10);
			break;
		case R.id.btn_home:
			// The drawer opens only when a layout has been assigned; while the field is null the
			// home button does nothing.
			if (dragLayout != null) {
				dragLayout.open();
			}
			break;
		case R.id.feed_dd:
			startActivity(new Intent(getActivity(),
					MoreFragmentFeedBackActivity.class));
			break;
		case R.id.about_dd:
			startActivity(new Intent(getActivity(),
					MoreFragmentAboutUsActivity.class));
			break;
		case R.id.check_version:
			checkVersion();
			break;
		case R.id.back_login:
			confirmLogout();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.more_main, container, false);
		initViews(rootView);
		// Both updates use views found by initViews, so they must run after it.
		updateLoginView();
		updateUnreadBadge();
		// cityName must not be null here, since equals is called on it. An empty name is replaced
		// by a fixed default city before it is displayed.
		if (TheApplication.cityName.equals("")) {
			TheApplication.cityName = "北京";
		}
		cityText.setText(TheApplication.cityName);
		return rootView;
	}

	/**
	 * Shows the logout row only when the application has a signed-in user, and stores that user in
	 * the field.
	 */
	public void updateLoginView() {
		TheApplication app = (TheApplication) this.getActivity()
				.getApplication();
		user = app.getUser();
		if (user != null) {
			loginLayout.setVisibility(View.VISIBLE);
		} else {
			loginLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Counts unread items for the user's mobile number through CartDao. A count of 0 hides the
	 * badge, 1 to 99 shows the number (7 shows "7"), and anything above 99, such as 150, shows
	 * "99+". With no user the badge is hidden.
	 */
	public void updateUnreadBadge() {
		TheApplication app = (TheApplication) this.getActivity()
				.getApplication();
		user = app.getUser();
		if (user != null && unreadBadge != null) {
			int count = CartDao.getUnreadCount(getActivity(), user.getMobile());
			if (count == 0) {
				unreadBadge.setVisibility(View.INVISIBLE);
			} else if (count > 99) {
				unreadBadge.setVisibility(View.VISIBLE);
				unreadBadge.setText("99+");
			} else {
				unreadBadge.setVisibility(View.VISIBLE);
				unreadBadge.setText("" + count);
			}
		} else {
			unreadBadge.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onResume() {
		// Runs before super.onResume. cityText is checked for null because it is only set once
		// initViews has run.
		if (TheApplication.cityName.equals("")) {
			TheApplication.cityName = "北京";
		}
		if(cityText != null){
			cityText.setText(TheApplication.cityName);
		}
		super.onResume();
	}
}
