/*
 * Shows a paged list of orders awaiting evaluation inside a MyAppraiseActivity host. Each request
 * sends the current page through DataService with this fragment's handler, and the handler merges
 * the returned pages into commentsList. It then shows either the list, an empty panel, or an
 * end-of-list marker. Pull-to-refresh resets to page 1, while load-more first checks connectivity
 * and then advances the page. Tapping the no-network panel posts PARSE_SUCCESS after about a
 * second, which repeats initData.
 */
package com.sydenex.client.oldbiz.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.sydenex.client.biz.landlord.net.DataService;
import com.sydenex.client.biz.landlord.net.MesType;
import com.sydenex.client.common.bean.Order;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.oldbiz.ac.MyAppraiseActivity;
import com.sydenex.client.oldbiz.adapter.ToAppraiseListAdapter;
import com.sydenex.client.oldbiz.modle.Build4SearchHouse;
import com.sydenex.client.oldbiz.widget.xlistview.XListView;
import com.sydenex.commons.FabricEs;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 待评价列表
 * */
@SuppressLint("NewApi")
public class MyToAppraiseFragment extends Fragment implements View.OnClickListener, XListView.IXListViewListener {
	/**
	 * Message code that setTimer posts, making the handler call initData again.
	 */
	public static final int PARSE_SUCCESS = 3;
	private XListView order_lv;
	private ToAppraiseListAdapter orderLookListAdapter;
	private List<Order> commentsList;
	private Order comments;
	private RelativeLayout rl_no_kfrc,rl_no_net;
	private MyAppraiseActivity activity;
	/**
	 * Server total from the last successful response; it is passed to activity.setCount and
	 * returned by getCount.
	 */
	protected int count;//数量
	private TextView tv_no_net2;
	private ProgressBar pb_no_net;
	private TheApplication app;
	/**
	 * One-based page sent as pageNo. initMore raises it before requesting, and the handler lowers
	 * it again when a later page comes back empty or fails.
	 */
	protected int page=1;//当前页码
	@Override
	public void onAttach(Activity activity) {
		// The host must be a MyAppraiseActivity or this cast throws; later steps call its progress
		// and count methods.
		this.activity = (MyAppraiseActivity) activity;
		super.onAttach(activity);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_toappraise, container,false);
		initView(v);
		// Closed by the handler once the TO_APPRAISE_LIST result arrives.
		activity.showWaitProgress();
		initData();
		initListener();
		return v;
	}

	private void initListener() {
		order_lv.setPullLoadEnable(true);
		order_lv.setXListViewListener(this);
	}

	/**
	 * 初始化视图
	 */
	private void initView(View v) {
		activity.setCountVisiable(false);
		order_lv = (XListView) v.findViewById(R.id.order_lv);
		rl_no_kfrc = (RelativeLayout) v.findViewById(R.id.rl_no_kfrc);
		rl_no_net = (RelativeLayout) v.findViewById(R.id.rl_no_net);
		tv_no_net2 = (TextView) v.findViewById(R.id.tv_no_net2);
		pb_no_net = (ProgressBar) v.findViewById(R.id.pb_no_net);
		rl_no_net.setOnClickListener(this);
	}
	
	 /**
	  *   判断网络状态是否连接
	  * */
	public static boolean checkNet(Context context) {
		// True only when there is an active network that reports connected with state CONNECTED; a
		// missing ConnectivityManager or no active network gives false.
		ConnectivityManager conn = (ConnectivityManager) TheApplication.instance
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conn != null) {
			NetworkInfo info = conn.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				if (info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}
	private void onLoad() {
        // Stops both the refresh and load-more animations and stamps the header with the current
        // time; initMore also calls it when offline so the spinner ends.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
        Date curDate = new java.util.Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        order_lv.stopRefresh();
        order_lv.stopLoadMore();
        order_lv.setRefreshTime(str);
	}
	
	/**
	 * Bound to the thread that builds the fragment, so handleMessage runs there for both
	 * DataService results and the retry timer.
	 */
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// PARSE_SUCCESS messages carry no object, so ro is null and is read only in the list
			// case.
			ResultObject ro = (ResultObject) msg.obj;
			switch (msg.what) {

			case MesType.TO_APPRAISE_LIST:
				activity.closeWaitProgress();
				if (ro.getCode() == Constant.RESULT_OK) {
					count = ro.getTotal();
					List<Order> pageItems = (List<Order>) ro.getObject();
					// The first page replaces the list; fewer than 20 items means there is no next
					// page, e.g. 12 items turns load-more off. Later pages are appended instead.
					if (page == 1) {
						commentsList = (List<Order>) ro.getObject(); // 不足20条时关闭加载更多
						if (commentsList.size() < 20) {
							order_lv.setPullLoadEnable(false);
						} else {
							order_lv.setPullLoadEnable(true);
						}
					} else {
						commentsList.addAll((List<Order>) ro.getObject());
					}
					// An empty later page undoes initMore's increment, e.g. page 3 empty returns
					// to 2, so the next load-more asks for page 3 again; a null page falls to the
					// else branch.
					if (pageItems != null && pageItems.size() <= 0) {
						if (page == 1) {
							setNoKfrc();
						} else {
							page--;
							order_lv.listNoMore();
						}
					}else{
						setRentItemsLvData();
						onLoad();
					}
				} else {
					// A failed first page shows the empty panel; a failed later page rolls page
					// back like an empty one.
					if (page == 1) {
						setNoKfrc();
						order_lv.listIsNull(true);
					} else {
						page--;
						order_lv.listNoMore();
					}
				}
				break;
			case PARSE_SUCCESS:
				initData();
				break;
			}
		}
	};
	
	/**
	 * The request is asynchronous, so the visibility reset happens at once, before any result
	 * arrives.
	 */
	public void initData() {
		getToEvaluateList();
		setHasKfrcAndNet();
	}
	
	
	private void getToEvaluateList() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		HashMap<String, Object> fMap = new HashMap<String, Object>();
		// Filters by the current city; pageNo reads the page field, so callers set page before
		// calling.
		fMap.put("cityId", DdbaseManager.getCityId(activity));
		map.put("filter", fMap);
		map.put("pageNo", page);
		map.put("pageSize", Constant.PAGE_SIZE);
		DataService.getToEvaluateList(handler, map);
		// Logged on every request, including load-more and retry.
		FabricEs.CusEvent("schedule_view");
	}
	
	/**
	 * 设置有网络和无客房春天,状态
	 */
	private void setHasKfrcAndNet() {
		order_lv.setVisibility(View.VISIBLE);
		rl_no_kfrc.setVisibility(View.INVISIBLE);
		rl_no_net.setVisibility(View.INVISIBLE);
		order_lv.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置没有客房春天
	 */
	protected void setNoKfrc() {
		order_lv.setVisibility(View.INVISIBLE);
		rl_no_kfrc.setVisibility(View.VISIBLE);
		rl_no_net.setVisibility(View.INVISIBLE);
		order_lv.setVisibility(View.INVISIBLE);
		activity.setCountVisiable(false);
	}
	/**
	 * 设置列表
	 */
	private void setRentItemsLvData() {
		order_lv.setVisibility(View.VISIBLE);
		rl_no_kfrc.setVisibility(View.INVISIBLE);
		rl_no_net.setVisibility(View.INVISIBLE);
		order_lv.setVisibility(View.VISIBLE);
		// A null first element returns before the count or adapter is updated.
		if (commentsList != null) {
			if (commentsList.size() > 0) {
				comments = commentsList.get(0);
				if (comments == null)
					return;
			}
		}
		if (count > 0) {
			activity.setCount(count);
		}else{
			activity.setCountVisiable(false);
		}
		// Page 1 creates and attaches the adapter; later pages reuse that instance, so page 1 must
		// have loaded first.
		if (page == 1) {
			orderLookListAdapter = new ToAppraiseListAdapter(this,activity, commentsList);
			order_lv.setAdapter(orderLookListAdapter);
		} else {
			orderLookListAdapter.setCommentsList(commentsList);
			orderLookListAdapter.notifyDataSetChanged();
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_no_net:
			// Shows a spinner in place of the text while the delayed retry is pending.
			pb_no_net.setVisibility(View.VISIBLE);
			tv_no_net2.setVisibility(View.INVISIBLE);
			setTimer();
			break;

		}
	}
	public void setTimer() {
		// The background thread sleeps so the retry reaches the handler about one second later; an
		// interrupt sends it immediately.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = Message.obtain();
				msg.what = PARSE_SUCCESS;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendMessage(msg);
			}
		}).start();
	}
	@Override
	public void onRefresh() {
		// Resetting to 1 makes the handler replace the list rather than append to it.
		page = 1;
		initData();
	}
	@Override
	public void onLoadMore() {
		initMore();
	}
	private Build4SearchHouse build;
	private void initMore() {
		// When offline, page stays unchanged; the toast and onLoad just end the pull gesture.
		if (!checkNet(activity)) {
			showToast("网络未连接");
			onLoad();
		} else {
			build = new Build4SearchHouse();
			page++;
			build.pageNum(page);
			getToEvaluateList();
		}
	}
	public void showToast(String text) {
		Toast.makeText(TheApplication.instance,text, Toast.LENGTH_SHORT).show();
	}
	public int getCount() {
		return count;
	}
}
