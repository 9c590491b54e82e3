/*
 * Shows a signed-in user's order list in a pull-to-refresh, load-more list, with separate panels
 * for not signed in, no data and no network. initData checks sign-in and network, then asks
 * OrderListPresenter for page 1; initMore asks for the next page. Results come back through the
 * anonymous IBaseView's refreshView: page 1 replaces orderList, and later pages are appended to
 * it. The shared page counter is rolled back when a later page comes back empty or fails. A
 * benefits icon is shown or hidden from ShareEventManager's state, and a broadcast receiver
 * re-checks that state once the manager finishes updating.
 */
package com.sydenex.client.oldbiz.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.Order;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.deal.ac.EventDisplayActivity;
import com.sydenex.client.deal.entity.CouponChance;
import com.sydenex.client.deal.manager.ShareEventManager;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.adapter.OrderItemListAdapter;
import com.sydenex.client.oldbiz.presnter.OrderListPresenter;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.sydenex.client.oldbiz.widget.xlistview.XListView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class OrderListFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {
	
	private static final String TAG = "OrderListFragment";
	
	/**
	 * Created lazily by setBaseView; the presenter calls back into it with results for each task.
	 */
	private IBaseView mIView;
	private OrderListPresenter mPresenter;
	
	private TitleWidget title;
	private XListView order_lv;
	private RelativeLayout rl_no_data;
	private Button btn_goto_find;
	private RelativeLayout rl_no_net;
	private TextView tv_no_net2;
	private ProgressBar pb_no_net;
	private RelativeLayout mNotLoginView;
	private Button mLogin;
	private UpdateShareEventReceiver mUpdateShareEventReceiver;
	private OnToOrderHomeFragmentListener mToOrderHomeFragmentListener;
	private ImageView mReceiveBenefitsIv;
	/**
	 * Set to true just before each getAgentOrderList request and back to false when its result
	 * arrives.
	 */
	protected boolean isLoading;
	
	private OrderItemListAdapter orderLookListAdapter;
	/**
	 * Holds every loaded page: the page-1 result replaces it and later results are appended, so
	 * the adapter always gets the full list.
	 */
	private List<Order> orderList;
	private Order order;
	
	/**
	 * The only message what the handler acts on; setTimer sends it to rerun initData.
	 */
	public static final int PARSE_SUCCESS = 3;
	public static final int ORDER_DETAIL = 10000;

	private Activity activity;
	private View rootView;

	
	/**
	 * A Handler built with no Looper argument binds to the Looper of the thread that constructs
	 * the fragment, so initData runs there, not on setTimer's worker thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case PARSE_SUCCESS:
				initData();
				break;
			default:
				break;
			}
			
		};
	};
	/**
	 * A 1-based page index. initData resets it to 1, initMore increments it, and an empty or
	 * failed later page decrements it so the next load-more asks for the same page again.
	 */
	private int page = 1;
	
	@Override
	public void onAttach(Activity activity) {
		this.activity= activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// The inflated view is cached, so initView, setHasOrderData and initListener run only once
		// per fragment instance, even when the view is requested again.
		if(rootView !=null){
			return rootView;
		}else{
			super.onCreateView(inflater,container,savedInstanceState);
			rootView = inflater.inflate(R.layout.plan_order_main,container,false);
			
			initView(rootView);
			
			setHasOrderData();
			
			initListener();
			
			return rootView;
		}
	}
	
	@Override
	public IBaseView setBaseView() {
		if (mIView == null) {
			mIView = new IBaseView() {
				
				@Override
				public void showLoadingDlg() {
					
				}
				
				@Override
				public void hideLoadingDlg() {
					
				}
				
				@Override
				public void showErrInfo(String errInfo, String task) {
					
				}
				
				@Override
				public void hideErrInfo(String task) {
					
				}
				
				@Override
				public void refreshView(Object obj, String task) {
					
				}
				
				// Only getAgentOrderList results are handled. For example, a first page of 15
				// orders disables pull-to-load because 15 < 20, while 20 orders enable it. If page
				// 3 comes back empty, page drops back to 2 and the list footer shows no more.
				@Override
				public void refreshView(ResultObject resultObject, String task) {
					if("getAgentOrderList".equals(task)){
						isLoading = false;
						if(resultObject.getCode() == Constant.RESULT_OK){
							List<Order> result = (List<Order>) resultObject.getObject();
							if(page == 1){
								orderList = result;
								if(orderList.size() < 20){
									  order_lv.setPullLoadEnable(false);
								} else {
									  order_lv.setPullLoadEnable(true);
								}
							} else {
								orderList.addAll(result);
							}
							// An empty page 1 shows the no-data panel. An empty later page undoes
							// the increment from initMore instead of touching the list.
							if(result != null && result.size()<=0){
								if(page == 1)	{
									setOrderData();
								}else {
									page --;
									order_lv.listNoMore();
								}
								
							}else{
								setRentItemsLvData();
								onLoad();
							}
							
						}else{
							// A non-OK result code is handled like an empty result: the no-data
							// panel on page 1, otherwise a page rollback and the no-more footer.
							if(page == 1)	{
								setOrderData();
							}else {
								page --;
								order_lv.listNoMore();
							}
						}
					}
					
				}
			};
		}
		return mIView;
	}
	
	@Override
	public IBaseView getBaseView() {
		// Falls back to setBaseView, so callers get the same lazily created view instance either
		// way.
		return mIView == null?setBaseView():mIView;
	}
	
	@Override
	public BasePresenter setPresenter() {
		if(mPresenter == null){
			mPresenter = new OrderListPresenter();
		}
		return mPresenter;
	}
	
	@Override
	public BasePresenter getPresenter() {
		// Creates the presenter on first use and returns the same instance afterwards.
		return mPresenter == null?setPresenter():mPresenter;
	}
	
	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}
	
	private void initListener() {
		// Must run after initView, which assigns order_lv.
		order_lv.setPullLoadEnable(true);
		order_lv.setXListViewListener(this);
	}

	private void initView(View v) {
		title = (TitleWidget) v.findViewById(R.id.title);
		title.setTitle("看房日程");
		order_lv = (XListView) v.findViewById(R.id.order_lv);
		rl_no_data = (RelativeLayout) v.findViewById(R.id.rl_no_kfrc);
		btn_goto_find = (Button) v.findViewById(R.id.btn_goto_find);
		rl_no_net = (RelativeLayout) v.findViewById(R.id.rl_no_net);
		tv_no_net2 = (TextView) v.findViewById(R.id.tv_no_net2);
		pb_no_net = (ProgressBar) v.findViewById(R.id.pb_no_net);
		mNotLoginView = (RelativeLayout) v.findViewById(R.id.rl_notLogin);
		mLogin = (Button) v.findViewById(R.id.btn_login);
		mReceiveBenefitsIv = (ImageView) v.findViewById(R.id.iv_order_list_receive_benefits);
		
		rl_no_net.setOnClickListener(this);
		btn_goto_find.setOnClickListener(this);
		mReceiveBenefitsIv.setOnClickListener(this);
		mLogin.setOnClickListener(this);
		
	}
	/**
	 * 初始化数据
	 */
	public void initData() {
		// Runs on resume, on pull-to-refresh and after the no-network retry delay. When signed
		// out, it only swaps panels and sends no request.
		if(DDLoginSDK.initDDSDK(getActivity()).isLogin()){
			mNotLoginView.setVisibility(View.GONE);
			order_lv.setVisibility(View.VISIBLE);
			page = 1 ;
			// getActivity() is null once the fragment is detached; in that case no network check
			// or request is made.
			if(getActivity() != null){
				// With no network, the no-network panel is shown and onLoad ends any refresh
				// animation, so the list does not stay in its refreshing state.
				if (!checkNet(getActivity())) {
					setNoNet();
					onLoad();
				} else {
					isLoading = true;
					order_lv.stopRefresh();
					mPresenter.getAgentOrderList(page);
				}
			}
		}else{
			mNotLoginView.setVisibility(View.VISIBLE);
			order_lv.setVisibility(View.GONE);
			rl_no_data.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Reloads page 1 and re-checks the benefits icon each time the fragment resumes.
	 */
	public void onResume() {
		super.onResume();
		initData();
		updateShareEvent();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		LogUtils.d(TAG,"onStart");
	}
	
	/**
	 * 初始化成功时候要调用
	 */
	private void setHasOrderData() {
		rl_no_data.setVisibility(View.INVISIBLE);
		rl_no_net.setVisibility(View.INVISIBLE);
		order_lv.setVisibility(View.VISIBLE);
	}
	/**
	 * 服务通畅 返回错误时候，显示该界面
	 */
	private void setOrderData() {
		rl_no_data.setVisibility(View.VISIBLE);
		rl_no_net.setVisibility(View.INVISIBLE);
		order_lv.setVisibility(View.INVISIBLE);
	}
	/**
	 * 网络不通时，显示该页面
	 */
	private void setNoNet() {
		rl_no_data.setVisibility(View.INVISIBLE);
		rl_no_net.setVisibility(View.VISIBLE);
		pb_no_net.setVisibility(View.INVISIBLE);
		tv_no_net2.setVisibility(View.VISIBLE);
		order_lv.setVisibility(View.INVISIBLE);
	}
	
	private void setRentItemsLvData() {
		rl_no_data.setVisibility(View.INVISIBLE);
		rl_no_net.setVisibility(View.INVISIBLE);
		order_lv.setVisibility(View.VISIBLE);
		
		// Records the first order. If that entry is null, the method returns before the adapter is
		// built or updated.
		if(orderList != null &&orderList.size() >0){
			order = orderList.get(0);
			if(order == null){
				return;
			}
		}
		
		// Page 1 builds a fresh adapter over orderList. Later pages pass the grown list to the
		// existing adapter and notify it of the change.
		if(page == 1){
			orderLookListAdapter =new OrderItemListAdapter(this,getActivity(),orderList);
			order_lv.setAdapter(orderLookListAdapter);
		}else{
			orderLookListAdapter.setOrderItemList(orderList);
			orderLookListAdapter.notifyDataSetChanged();
			
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			DDLoginSDK.initDDSDK(getActivity()).logIn(null);
			
			break;
		case R.id.rl_no_net:
			// Shows the spinner in place of the retry text, then setTimer reloads after a delay.
			pb_no_net.setVisibility(View.VISIBLE);
			tv_no_net2.setVisibility(View.INVISIBLE);
			setTimer();
			break;
		case R.id.btn_goto_find:
			// The host must call setToOrderHomeFragmentListener before this button can be handled.
			mToOrderHomeFragmentListener.findHouseOnClick();
			break;
		case R.id.iv_order_list_receive_benefits:
			onReceiveBenefitsClick();
			break;
		default:
			break;
		}

	}
	
	private void onReceiveBenefitsClick() {
		// Opens the event screen for the first coupon chance not yet shared and records a click
		// statistic; it does nothing when none remains.
		ShareEventManager  manager = ShareEventManager.getInstance(getActivity().getApplication());
		CouponChance couponChance = manager.getFirstUnSharedEvent();
		if (couponChance != null) {
			Intent i = new Intent(activity,EventDisplayActivity.class);
			i.putExtra("key_event", couponChance);
			startActivity(i);
			Statistics.onEvent(getActivity(), "ClickSharebenePick");
		}
	}

	/**
	 * A worker thread sleeps 1000 ms and then posts PARSE_SUCCESS; if the sleep is interrupted,
	 * the message is sent early. The handler then runs initData on its own thread.
	 */
	public void setTimer() {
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
	
	
	private void onLoad() {
		// Formats the current time for the list's last-refresh label.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis()); 
		String str = formatter.format(curDate);
		// Ends both the header refresh and the footer load-more before updating the label.
		order_lv.stopRefresh();
		order_lv.stopLoadMore();
		order_lv.setRefreshTime(str);
	
	}

	@Override
	public void onRefresh() {
		// Sends the user-info update broadcast, then reloads from page 1.
		getActivity().sendBroadcast(new Intent("com.sydenex.updateUserInfo"));
		initData();
	}

	@Override
	public void onLoadMore() {
		initMore();
	}
	
	private void initMore() {
		// With no network, page stays unchanged, a toast appears and the footer is stopped.
		// Otherwise the next page is requested.
		if (!checkNet(activity)) {
			showToast("网络未连接");
			onLoad();
		} else {
			page++;
			isLoading = true;
			mPresenter.getAgentOrderList(page);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtils.d(TAG, "hidden:" + hidden);
		if (!hidden) {
			updateShareEvent();
			// Logs a view statistic only when showing the fragment leaves the benefits icon
			// visible.
			if (mReceiveBenefitsIv.getVisibility() == View.VISIBLE) {
				Statistics.onEvent(getActivity(), "SharebenePickView");
			}
		}
	}
	
	private void updateShareEvent() {
		ShareEventManager manager = ShareEventManager.getInstance(getActivity().getApplicationContext());
		// While the manager is still updating, the icon stays hidden and a receiver waits for the
		// completion broadcast. When it arrives, this method runs again and shows the icon if an
		// unshared event exists.
		if (manager.isUpdatingTotalEvent()) {
			registerReceiver();
			mReceiveBenefitsIv.setVisibility(View.GONE);
		} else {
			CouponChance event = manager.getFirstUnSharedEvent();
			if (event == null) {
				mReceiveBenefitsIv.setVisibility(View.GONE);
			} else {
				mReceiveBenefitsIv.setVisibility(View.VISIBLE);
			}	
		}
	}
	
	private void registerReceiver() {
		// Keeps one receiver instance and reuses it for each registration.
		if (mUpdateShareEventReceiver == null)
			mUpdateShareEventReceiver = new UpdateShareEventReceiver();
		Context context = getActivity();
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_update_total_event_completed");
		context.registerReceiver(mUpdateShareEventReceiver, filter);
	}

	/**
	 * Re-runs updateShareEvent when the manager's update-completed action arrives.
	 */
	class UpdateShareEventReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			LogUtils.d(TAG,"receiver");
			updateShareEvent();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver when the fragment is destroyed.
		unRegisterReceiver();
	}
	
	private void unRegisterReceiver() {
		// Unregisters only while an activity is available. Clearing the field afterwards makes the
		// next registerReceiver create a new instance.
		if (mUpdateShareEventReceiver != null) {
			Context context = getActivity();
			if (context != null) {
				context.unregisterReceiver(mUpdateShareEventReceiver);
				mUpdateShareEventReceiver = null;
			}
		}
	}

	public void setToOrderHomeFragmentListener(
			OnToOrderHomeFragmentListener onToOrderHomeFragmentListener) {
		this.mToOrderHomeFragmentListener = onToOrderHomeFragmentListener;
	}

	/**
	 * Implemented by the host so the no-data panel's button can hand control back to it.
	 */
	public interface OnToOrderHomeFragmentListener {
		void findHouseOnClick();
	}
	
}
