package com.sydenex.client.fragments;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.db.DbManager;
import com.sydenex.client.modle.Contact;
import com.sydenex.client.modle.User;
import com.sydenex.client.net.ApiClient;
import com.sydenex.client.util.RequestParams;
import com.sydenex.client.widget.DragLayout;

import java.io.File;
import java.util.List;

/**
 * Switches between three layouts: the list, the no-contact layout and the no-network layout.
 * Exactly one is visible at a time.
 */
@SuppressLint("NewApi")
public class ContactFragment extends AFinalFragment implements
		View.OnClickListener {

	private ImageView btnHome;
	private ListView contactListView;
	private RelativeLayout noContactLayout;
	private RelativeLayout noNetLayout;
	private TextView noNetTextView;
	private ProgressBar noNetProgressBar;

	private DragLayout dragLayout;
	private TheApplication app;
	String path;
	/*** 显示联系人 ***/
	List<Contact> contacts;
	Contact selectedContact;
	ContactCache contactCache;
	/*** 未读信息 count *****/
	private TextView unreadCountView;
	/***  当前用户 ********/
	private User user;
	private ContactAdapter adapter;
	Handler handler = new ContactHandler(this);

	private void initViews(View pView) {
		
		btnHome = (ImageView) pView.findViewById(R.id.btn_home);
		contactListView = (ListView) pView.findViewById(R.id.contact_lv);
		noContactLayout = (RelativeLayout) pView.findViewById(R.id.rl_no_contact);
		noNetLayout = (RelativeLayout) pView.findViewById(R.id.rl_no_net);
		noNetTextView = (TextView) pView.findViewById(R.id.tv_no_net2);
		noNetProgressBar = (ProgressBar) pView.findViewById(R.id.pb_no_net);
		// A tap on the no-network layout is the retry path, handled in onClick.
		noNetLayout.setOnClickListener(this);
		btnHome.setOnClickListener(this);
		contactListView.setOnItemClickListener(new ContactItemClickListener(
				this));
	}

	/***
	 * 打开pdf文件
	 * 
	 * @param file
	 *            pdf文件
	 */
	public void openPdf(File file) {
		Uri uri = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setDataAndType(uri, "application/pdf");
		// getActivity() must be non-null here. A device with no pdf viewer gets a toast instead of
		// a crash.
		try {
			getActivity().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			showToast("您尚未安装pdf阅读器");
		}
	}

	/**
	 * 初始化 listView 的adapter
	 */
	protected void setupAdapter() {
		adapter = new ContactAdapter(this);
		contactListView.setAdapter(adapter);
	}

	/***
	 * 显示联系人列表
	 */
	private void showContactList() {
		noContactLayout.setVisibility(View.INVISIBLE);
		noNetLayout.setVisibility(View.INVISIBLE);
		contactListView.setVisibility(View.VISIBLE);
	}

	/***
	 * 加载联系人
	 */
	public void loadContacts() {
		// With no network, no request is sent and the retry layout is shown instead.
		if (!isNetworkConnected(getActivity())) {
			showNoNet();
		} else {
			loadUser();
			// loadUser must run first, and the user must be non-null, or getId() throws.
			long userId = user.getId();
			// The dialog stays up until dismissLoadingDialog is called.
			showLoadingDialog(getActivity());
			RequestParams params = new RequestParams();
			ApiClient.requestContacts(handler, userId, params.getParams());
			// The list is made visible at once, before any response arrives.
			showContactList();
		}
	}

	/***
	 * 显示无联系人状态
	 */
	protected void showNoContact() {
		noContactLayout.setVisibility(View.VISIBLE);
		noNetLayout.setVisibility(View.INVISIBLE);
		contactListView.setVisibility(View.INVISIBLE);
	}

	/**
	 * 重试，点击无网络布局时触发
	 */
	public void loadContactsInBackground() {
		// Starts a new thread on every call, so repeated taps start repeated loads.
		new Thread(new ContactLoadTask(this)).start();
	}

	/***
	 * 显示无网络状态
	 */
	private void showNoNet() {
		noNetLayout.setVisibility(View.VISIBLE);
		contactListView.setVisibility(View.INVISIBLE);
		noContactLayout.setVisibility(View.INVISIBLE);
		// Undoes the spinner state set by a retry tap, so a failed retry shows the message again.
		noNetProgressBar.setVisibility(View.INVISIBLE);
		noNetTextView.setVisibility(View.VISIBLE);
	}

	/**
	 * 加载当前用户
	 */
	private void loadUser() {
		// The application is looked up once. The user is read again on every call.
		if (app == null) {
			app = TheApplication.instance;
		}
		user = app.getUser();
	}

	/**
	 * 更新未读消息的数量，最多显示为99+
	 */
	public void updateUnreadCount() {
		loadUser();
		if (user != null && unreadCountView != null) {
			int count = DbManager.getUnreadCount(
					getActivity(), user.getMobile());
			// Examples: 0 hides the badge, 42 shows "42", 100 shows "99+".
			if (count == 0) {
				unreadCountView.setVisibility(View.INVISIBLE);
			} else if (count > 99) {
				unreadCountView.setVisibility(View.VISIBLE);
				unreadCountView.setText("99+");
			} else {
				unreadCountView.setVisibility(View.VISIBLE);
				unreadCountView.setText(count + "");
			}
		} else if (unreadCountView != null) {
			unreadCountView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates a new view on each call and never assigns rootView, so the base class reuse
		// path is not taken.
		View view = inflater.inflate(R.layout.contact_main, container, false);
		initViews(view);
		// loadContacts runs after initViews because it changes the visibility of the views found
		// there.
		loadContacts();
		updateUnreadCount();
		return view;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_home:
			if (dragLayout != null) {
				dragLayout.open();
			}
			break;
		case R.id.rl_no_net:
			// Swaps the message for a spinner while the background load runs.
			noNetProgressBar.setVisibility(View.VISIBLE);
			noNetTextView.setVisibility(View.INVISIBLE);
			loadContactsInBackground();
			break;
		}

	}
}
