/*
 * Lists the comments the signed-in user has still to write, passing 0 as the third getComments
 * argument, and keeps the host activity's count display in step. refresh sets page to 1, loadMore
 * increases it, and updateList builds a ToAppraiseAdapter on page 1 or swaps in the new data on
 * later pages. The count field is passed to the activity in updateList. The count display is
 * hidden in initViews, the no-network view and the empty view, and shown when a list is bound.
 */
package com.sydenex.client.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.ac.LoginActivity;
import com.sydenex.client.ac.MyAppraiseActivity;
import com.sydenex.client.adapter.ToAppraiseAdapter;
import com.sydenex.client.api.ApiClient;
import com.sydenex.client.modle.Comments;
import com.sydenex.client.modle.User;
import com.sydenex.client.util.RequestParams;
import com.sydenex.client.widget.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class MyToAppraiseFragment extends Fragment implements
		XListView.IXListViewListener, View.OnClickListener{
	private RequestParams request;
	XListView listView;
	private ToAppraiseAdapter adapter;

	private TheApplication app;
	private User user;
	private long userId;
	MyAppraiseActivity activity;
	private RelativeLayout noKfrcLayout;
	private RelativeLayout noNetLayout;
	private TextView noNetText;
	private ProgressBar loadingBar;
	private Comments lastComment;

	Handler handler = new ToAppraiseHandler(this);
	List<Comments> comments;
	protected int page = 1;
	/**
	 * The value handed to activity.setCount in updateList.
	 */
	protected int count;

	private void initViews(View view) {
		// Keeps the count hidden until a list is bound. This reads the activity field, so onAttach
		// must have run.
		activity.setCountVisiable(false);
		listView = (XListView) view.findViewById(R.id.order_lv);
		noKfrcLayout = (RelativeLayout) view.findViewById(R.id.rl_no_kfrc);
		noNetLayout = (RelativeLayout) view.findViewById(R.id.rl_no_net);
		noNetText = (TextView) view.findViewById(R.id.tv_no_net2);
		loadingBar = (ProgressBar) view.findViewById(R.id.pb_no_net);
		noNetLayout.setOnClickListener(this);
	}

	/**
	 * Uses the application context, not the argument. It reports true only when an active network
	 * is both connected and in the connected state.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) TheApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo info = manager.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				if (info.getState() == NetworkInfo.State.CONNECTED)
					return true;
			}
		}
		return false;
	}

	private void setupListView() {
		/**
		 * ListView 设置
		 */
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
	}

	/**
	 * Stops both pull animations and stamps the header with the current local time.
	 */
	final void finishRefresh() {
		String date = new java.text.SimpleDateFormat(
				"yyyy年MM月dd日    HH:mm:ss").format(new Date(System
				.currentTimeMillis()));
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(date);
	}

	private void showList() {
		listView.setVisibility(View.VISIBLE);
		noKfrcLayout.setVisibility(View.INVISIBLE);
		noNetLayout.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.VISIBLE);
	}
	private void showNoNetView() {
		listView.setVisibility(View.INVISIBLE);
		noKfrcLayout.setVisibility(View.INVISIBLE);
		noNetLayout.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.INVISIBLE);
		noNetText.setVisibility(View.VISIBLE);
		listView.setVisibility(View.INVISIBLE);
		activity.setCountVisiable(false);
	}

	/**
	 * The count display is shown before the check for a null first element, so even an early
	 * return leaves it visible. setCount and the adapter bind run only past that check. Page 1
	 * creates a new adapter, and later pages update the existing one.
	 */
	final void updateList() {
		listView.setVisibility(View.VISIBLE);
		noKfrcLayout.setVisibility(View.INVISIBLE);
		noNetLayout.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.VISIBLE);
		activity.setCountVisiable(true);
		if (comments != null && comments.size() > 0) {
			lastComment = comments.get(0);
			if (lastComment == null) {
				return;
			}
		}
		activity.setCount(count);
		if (page == 1) {
			adapter = new ToAppraiseAdapter(this, getActivity(), comments);
			listView.setAdapter(adapter);
		} else {
			adapter.setData(comments);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * When offline, page stays as it was. Online, from page 1 this asks for page 2.
	 */
	private void loadMore() {
		if (!isNetworkAvailable(activity)) {
			showToast("网络未连接");
			finishRefresh();
			return;
		} else {
			request = new RequestParams();
			page += 1;
			request.setPage(page);
			ApiClient.getComments(handler, userId, 0,page, request.getParams());
		}
	}

	/**
	 * Logs an analytics event on each call. Offline, it shows the no-network view and stops the
	 * refresh animation. With no user it shows the empty view, stops the animation and opens
	 * login. Otherwise it resets page to 1 and requests the first page with 0 as the third
	 * argument.
	 */
	public void refresh() {
		MobclickAgent.onEvent(getActivity(), "schedule_view");
		if (!isNetworkAvailable(getActivity())) {
			showNoNetView();
			finishRefresh();
		} else {
			if (app == null) {
				app = (TheApplication) getActivity().getApplication();
			}
			user = app.getUser();
			if (user == null) {
				showEmptyView();
				finishRefresh();
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				userId = user.getId();
				page =1;
				request = new RequestParams(1L, 20);
				ApiClient.getComments(handler, userId, 0, page, request.getParams());
				showList();
			}
		}
	}
	/**
	 * Builds the toast from the application context.
	 */
	public void showToast(String message) {
		Toast.makeText(TheApplication.appContext, message,
				Toast.LENGTH_SHORT).show();
	}
	protected void showEmptyView() {
		listView.setVisibility(View.INVISIBLE);
		noKfrcLayout.setVisibility(View.VISIBLE);
		noNetLayout.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.INVISIBLE);
		// Hides the count whenever the empty view is shown, for example when no user is signed in.
		activity.setCountVisiable(false);
	}

	/**
	 * Starts the retry task, built with this fragment, on a new thread.
	 */
	public void retryLoad() {
		new Thread(new ToAppraiseTask(this)).start();
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast requires MyAppraiseActivity. initViews calls methods on this field, so attach
		// must precede onCreateView.
		this.activity = (MyAppraiseActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_no_net:
			loadingBar.setVisibility(View.VISIBLE);
			noNetText.setVisibility(View.INVISIBLE);
			retryLoad();
			break;
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initViews finds the views and hides the count before the first refresh. The pull
		// listeners are attached only after the request is sent.
		View view = inflater.inflate(R.layout.fragment_toappraise, container,false);
		initViews(view);
		activity.showLoading();
		refresh();
		setupListView();
		return view;
	}

	@Override
	public void onLoadMore() {
		loadMore();
	}
	@Override
	public void onRefresh() {
		refresh();
	}

}
