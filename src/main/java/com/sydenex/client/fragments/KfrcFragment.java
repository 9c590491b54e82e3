/*
 * Shows the signed-in user's viewing-schedule orders in a pull-to-refresh list that loads page by
 * page. reload sets page to 1 and requests the first page. loadMore increases page and requests
 * the next one. Both pass the shared handler to ApiClient.getScheduleOrders and set loading.
 * updateOrderList binds the orders field: it builds a new OrderAdapter when page is 1 and
 * otherwise replaces the adapter's data, so page and orders must be set before it runs. The list,
 * an empty layout and a no-network layout are switched so only one is visible, and tapping the
 * no-network layout retries on a background thread.
 */
package com.sydenex.client.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.MainActivity;
import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.ac.LoginActivity;
import com.sydenex.client.adapter.OrderAdapter;
import com.sydenex.client.api.ApiClient;
import com.sydenex.client.modle.Order;
import com.sydenex.client.modle.User;
import com.sydenex.client.util.DebugLog;
import com.sydenex.client.util.RequestParams;
import com.sydenex.client.widget.TitleWidget;
import com.sydenex.client.widget.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;

@SuppressLint("NewApi")
public class KfrcFragment extends AFinalFragment implements
		XListView.IXListViewListener, View.OnClickListener {
	/**
	 * Replaced with a fresh instance on each reload or loadMore, carrying that call's page.
	 */
	private RequestParams request;
	XListView orderListView;
	private OrderAdapter adapter;
	private TitleWidget titleWidget;

	private TheApplication app;
	private User user;
	/**
	 * Copied from the signed-in user in reload and reused by loadMore, so loadMore needs an
	 * earlier reload that found a user.
	 */
	private long userId;

	private RelativeLayout noKfrcLayout;
	private RelativeLayout noNetLayout;
	private Button gotoFindButton;
	private TextView noNetText;
	private ProgressBar loadingBar;
	private Order lastOrder;
	private MainActivity activity;

	/**
	 * Built around this fragment and passed with every ApiClient request made here.
	 */
	Handler handler = new KfrcHandler(this);
	/**
	 * Bound by updateOrderList as the adapter's whole data set; this class never appends to it.
	 */
	List<Order> orders;
	protected boolean loading;
	/**
	 * Page currently requested: reload sets it to 1 and loadMore increments it before sending, so
	 * after two pull-ups it is 3.
	 */
	long page = 1;

	private void initViews(View view) {
		titleWidget = (TitleWidget) view.findViewById(R.id.title);
		titleWidget.setTitle("看房日程");
		orderListView = (XListView) view.findViewById(R.id.order_lv);
		noKfrcLayout = (RelativeLayout) view.findViewById(R.id.rl_no_kfrc);
		gotoFindButton = (Button) view.findViewById(R.id.btn_goto_find);
		noNetLayout = (RelativeLayout) view.findViewById(R.id.rl_no_net);
		noNetText = (TextView) view.findViewById(R.id.tv_no_net2);
		loadingBar = (ProgressBar) view.findViewById(R.id.pb_no_net);
		noNetLayout.setOnClickListener(this);
		gotoFindButton.setOnClickListener(this);
	}

	private void setupListView() {
		/**
		 * ListView 设置
		 */

		orderListView.setPullLoadEnable(true);
		orderListView.setXListViewListener(this);
	}

	private void showOrders() {
		noKfrcLayout.setVisibility(View.INVISIBLE);
		noNetLayout.setVisibility(View.INVISIBLE);
		orderListView.setVisibility(View.VISIBLE);
	}

	private void showNoNetView() {
		noKfrcLayout.setVisibility(View.INVISIBLE);
		noNetLayout.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.INVISIBLE);
		noNetText.setVisibility(View.VISIBLE);
		orderListView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Package-visible so code outside the class can bind results. It makes the list visible first.
	 * If the list is non-empty and its first element is null, it returns without touching the
	 * adapter. On page 1 a new adapter replaces any old one, for example after a pull-down
	 * refresh. On later pages the existing adapter is given the list and notified, so a page-1
	 * bind must already have run.
	 */
	final void updateOrderList() {
		noKfrcLayout.setVisibility(View.INVISIBLE);
		noNetLayout.setVisibility(View.INVISIBLE);
		orderListView.setVisibility(View.VISIBLE);
		if (orders != null && orders.size() > 0) {
			lastOrder = orders.get(0);
			if (lastOrder == null) {
				return;
			}
		}

		if (page == 1) {
			adapter = new OrderAdapter(this, getActivity(), orders);
			orderListView.setAdapter(adapter);
		} else {
			adapter.setData(orders);
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Stops both the pull-down and the pull-up animations and stamps the header with the current
	 * local time as year, month, day, hours, minutes and seconds.
	 */
	final void finishRefresh() {
		String date = new java.text.SimpleDateFormat(
				"yyyy年MM月dd日    HH:mm:ss").format(new Date(System
				.currentTimeMillis()));
		orderListView.stopRefresh();
		orderListView.stopLoadMore();
		orderListView.setRefreshTime(date);
	}

	/**
	 * When offline it only shows a toast and stops the footer animation, leaving page as it was.
	 */
	private void loadMore() {
		if (!isNetworkAvailable(activity)) {
			showToast("网络未连接");
			finishRefresh();
			return;
		} else {
			// page is increased before the request is sent, so from page 1 this asks for page 2.
			request = new RequestParams(1L, 20);
			page += 1;
			request.setPage(page);
			loading = true;
			ApiClient.getScheduleOrders(handler, userId, request.getParams());
		}
	}

	/**
	 * Public so that callers can force a fresh first page. When offline it shows the no-network
	 * view. With no signed-in user it shows the empty view and opens the login screen. Otherwise
	 * it requests page 1 and shows the list while the answer is pending.
	 */
	public void reload() {
		if (!isNetworkAvailable(getActivity())) {
			showNoNetView();
			finishRefresh();
		} else {
			// Looked up once through the attached activity and reused on later refreshes.
			if (app == null) {
				app = (TheApplication) getActivity().getApplication();
			}
			user = app.getUser();
			if (user == null) {
				showEmptyView();
				startActivity(new Intent(getActivity(), LoginActivity.class));
			} else {
				userId = user.getId();
				request = new RequestParams(1L, 20);
				page = 1;
				request.setPage(page);
				loading = true;
				ApiClient.getScheduleOrders(handler, userId, request.getParams());
				showOrders();
			}
		}

	}

	protected void showEmptyView() {
		noKfrcLayout.setVisibility(View.VISIBLE);
		noNetLayout.setVisibility(View.INVISIBLE);
		orderListView.setVisibility(View.INVISIBLE);
	}

	/**
	 * Runs the retry task, constructed with this fragment, on a new plain thread.
	 */
	public void retryLoad() {
		new Thread(new KfrcRefreshTask(this)).start();
	}

	// 参数1表示requestCode 参数2表示resultCode
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on resultCode, not requestCode. Result 30 marks the returned row as evaluated,
		// and a missing position extra falls back to 0, the first row.
		switch (resultCode) {
		case 30:
			// 标记该订单已评价
			int position = data.getIntExtra("position", 0);
			Order or = adapter.getOrder(position);
			or.setIsevaluate(true);
			adapter.notifyDataSetChanged();
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		// The cast requires the host to be MainActivity. loadMore and the find button both use
		// this reference.
		this.activity = (MainActivity) activity;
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
		case R.id.btn_goto_find:
			// Asks the host activity to switch to tab index 1.
			activity.switchTab(1);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initViews must run before reload, which switches the views it finds. The loading dialog
		// is shown before the first request, and the pull listeners are attached only after that
		// request is sent.
		View view = inflater.inflate(R.layout.plan_order_main, container, false);
		initViews(view);
		showLoadingDialog(activity);
		reload();
		setupListView();
		return view;
	}

	@Override
	public void onLoadMore() {
		DebugLog.log("KfrcFragment", "onLoadMore");
		loadMore();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("schedule");
	}

	@Override
	public void onRefresh() {
		DebugLog.log("KfrcFragment", "onRefresh");
		reload();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("schedule");
	}
}
