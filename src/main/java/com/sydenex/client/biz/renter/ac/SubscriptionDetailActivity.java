/*
 * Shows the houses that match one saved subscription and lets the user page through them, refresh
 * them, open one, or edit the subscription. onCreate reads the SubscriptionInfo extra, binds the
 * views and builds the summary text in initView, then asks SubscriptionPresenter for the first
 * page. Results come back through the ISubScriptionView built in setBaseView: refreshHouseList
 * replaces the adapter and appendHouseList adds the next page to it. Pull-to-refresh calls
 * getHouseListExt, and stopping the scroll at the last row calls getNextPageHouse. The adapter
 * held in mListRentAdapter is shared by the paging, scroll and click handlers.
 */
package com.sydenex.client.biz.renter.ac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.biz.renter.adapter.HouseListRentAdapter;
import com.sydenex.client.biz.renter.presenter.SubscriptionPresenter;
import com.sydenex.client.biz.renter.view.ISubScriptionView;
import com.sydenex.client.common.bean.RentExt;
import com.sydenex.client.common.bean.SubscriptionInfo;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.List;

/**
 * 订阅房源详情界面
 *
 */
public class SubscriptionDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Comes from the "subscriptionInfo" Intent extra and is passed on unchanged when the user
	 * edits the subscription.
	 */
	private SubscriptionInfo subscriptionInfo;
	private ListView mListView;
	private SwipeRefreshLayout mSwipeLayout;
	private LinearLayout mNoData;
	private TextView tvDistrict;
	private TextView tvRentInfo;
	private TextView mSubscriptionDate;
	private Button btnModify;
	private SubscriptionPresenter mPresenter;
	private IBaseView mIView;
	/**
	 * Stays null until the first house list arrives; appendHouseList does nothing before then.
	 */
	private HouseListRentAdapter mListRentAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Statistics.onEvent(SubscriptionDetailActivity.this, " Detail-Subscribe");
		initData();
		initView();
		if (subscriptionInfo != null) {
			// Rents are divided by 100 before they are sent, so a stored minimum of 350000 is sent
			// as 3500. The same scaling is used for the displayed rent range.
			mPresenter.getHouseList(subscriptionInfo.getKeyword(),
					subscriptionInfo.getKeywordId(),
					subscriptionInfo.getKeywordType(),
					subscriptionInfo.getMinRent()/100,
					subscriptionInfo.getMaxRent()/100,
					subscriptionInfo.getRoomCountList(),
					subscriptionInfo.getSubscribeTime());
		}
	}

	@Override
	public IBaseView setBaseView() {
		if (mIView == null) {// 如果页面公用了IBaseView，只需new一次对象就可以了
			mIView = new ISubScriptionView() {

				@Override
				public void showLoadingDlg() {
					// Loading shows both the swipe spinner and the wait dialog; hideLoadingDlg
					// clears both.
					mSwipeLayout.setRefreshing(true);
					showWaitDialog(SubscriptionDetailActivity.this);
				}

				@Override
				public void hideLoadingDlg() {
					mSwipeLayout.setRefreshing(false);
					closeWaitDialog();
				}

				@Override
				public void showErrInfo(String err, String tag) {
					mSwipeLayout.setRefreshing(false);
					showToast(err);
				}

				@Override
				public void hideErrInfo(String tag) {
					mSwipeLayout.setRefreshing(false);
				}

				@Override
				public void refreshView(Object result, String tag) {

				}

				@Override
				public void refreshView(ResultObject result, String tag) {

				}

				@Override
				public void refreshHouseList(Object result) {
					// A null result leaves the current list in place. A non-null result always
					// gets a new adapter, even when the list is empty, so later pages append to
					// the newest list.
					if (result != null) {
						List<RentExt> houseInfoList = ((List<RentExt>) result);
						if (houseInfoList == null || houseInfoList.size() < 1) {
							showNoDataView();
						} else {
							showHaveDataView();
						}
						mListRentAdapter = new HouseListRentAdapter(SubscriptionDetailActivity.this,(List<RentExt>) result, true);
						mListView.setAdapter(mListRentAdapter);
					}
				}
				@Override
				public void appendHouseList(Object result) {
					// A next page that arrives before any first page is dropped, because no
					// adapter exists yet to append it to.
					if (result != null && mListRentAdapter != null) {
						List<RentExt> houseInfoList = ((List<RentExt>) result);
						mListRentAdapter.appendAdapterData(houseInfoList);
						mListRentAdapter.notifyDataSetChanged();
					}
				}
			};
		}
		return mIView;
	}

	@Override
	public IBaseView getBaseView() {
		if (mIView == null) {
			return setBaseView();
		}
		return mIView;
	}

	@Override
	public BasePresenter setPresenter() {
		if (mPresenter == null) {
			mPresenter = new SubscriptionPresenter();
		}
		return mPresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		if (mPresenter == null) {
			return setPresenter();
		}
		return mPresenter;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}

	private void initData() {
		subscriptionInfo = (SubscriptionInfo) getIntent().getSerializableExtra("subscriptionInfo");
	}

	private void initView() {
		setContentView(R.layout.subscription_detail);
		initTransActionBar(R.id.trans_bar);
		// The title uses subscriptionInfo before the null check below, so it assumes the extra was
		// supplied.
		mActionBar.setTitle(subscriptionInfo.getKeyword()+"房源");
		mActionBar.setLeftListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(Activity.RESULT_CANCELED);
				finish();
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		});
		tvDistrict = (TextView) findViewById(R.id.tv_district);
		tvRentInfo = (TextView) findViewById(R.id.tv_rentInfo);
		mSubscriptionDate = (TextView) findViewById(R.id.tv_subscriptionDate);
		btnModify = (Button) findViewById(R.id.btn_modify);
		mListView = (ListView) findViewById(R.id.lv_houseList);
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_house);
		mNoData = (LinearLayout) findViewById(R.id.ll_noData);
		mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mPresenter.getHouseListExt();
			}
		});
		if (subscriptionInfo != null) {
			String rentInfo = "";
			String districtName = "";
			// Both limits at 0 means no rent limit; otherwise the range is shown in yuan, for
			// example 150000 and 300000 become "1500-3000元".
			if (subscriptionInfo.getMinRent() == 0
					&& subscriptionInfo.getMaxRent() == 0) {
				rentInfo = "租金不限  ";
			} else {
				rentInfo = "" + subscriptionInfo.getMinRent()/100 + "-"
						+ subscriptionInfo.getMaxRent()/100 + "元  ";
			}
			// Keyword types 1 to 4 get a category label; any other type leaves districtName empty,
			// and only the keyword is shown.
			if (subscriptionInfo.getKeywordType() == 1) {
				districtName = "行政区";
			} else if (subscriptionInfo.getKeywordType() == 2) {
				districtName = "商圈";
			} else if (subscriptionInfo.getKeywordType() == 3) {
				districtName = "小区";
			} else if(subscriptionInfo.getKeywordType() == 4) {
			    districtName = "地铁";
			}
			if (subscriptionInfo.getRoomCountList().size() > 0) {
				StringBuffer sb = new StringBuffer();
				// Each room code adds its label with no separator, so [1, 2] gives "一室二室". Code 0
				// means any layout, and codes above 4 add nothing.
				for (int i = 0; i < subscriptionInfo.getRoomCountList().size(); i++) {
					if (subscriptionInfo.getRoomCountList().get(i) == 1) {
						sb.append("一室");
					} else if (subscriptionInfo.getRoomCountList().get(i) == 2) {
						sb.append("二室");
					} else if (subscriptionInfo.getRoomCountList().get(i) == 3) {
						sb.append("三室");
					} else if (subscriptionInfo.getRoomCountList().get(i) == 4) {
						sb.append("四室及以上");
					} else if (subscriptionInfo.getRoomCountList().get(i) == 0) {
						sb.append("户型不限");
					}
				}
				tvRentInfo.setText(rentInfo + sb.toString());
			} else {
				tvRentInfo.setText(rentInfo + "户型不限");
			}
			if (TextUtils.isEmpty(districtName)) {
				tvDistrict.setText(subscriptionInfo.getKeyword());
			} else {
				tvDistrict.setText(subscriptionInfo.getKeyword() + " - "
						+ districtName);
			}

		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The adapter is told which row was tapped and redrawn before the house page
				// opens. The extras source=1 and from="subscribe" let the house page know where it
				// was opened from.
				mListRentAdapter.clickItem(position);
				mListRentAdapter.notifyDataSetChanged();
				RentExt rent = (RentExt) mListRentAdapter.getItem(position);
				Intent intent = new Intent(SubscriptionDetailActivity.this,HouseInfoActivity.class);
				intent.putExtra("productId", rent.getProductId());
				intent.putExtra("source", 1);
				intent.putExtra("from", "subscribe");
				startActivity(intent);
			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
					// Only the idle state matters. No next page is asked for while a refresh is
					// running or when there is no network.
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						if (mSwipeLayout.isRefreshing()) {
							return;
						}
						if (!checkNet(SubscriptionDetailActivity.this)) {
							showToast("网络未连接");
							return;
						}
						// 滑到最后一项时加载下一页
						int lastItem = mListView.getLastVisiblePosition();
						int count = mListRentAdapter.getCount();
						// Loads the next page only when the last adapter row is visible once
						// scrolling stops.
						if (lastItem == count - 1) {
							mPresenter.getNextPageHouse();
						}

						break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		btnModify.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// btnModify is the only view given this listener, so every click opens the condition
		// editor in "mod_subscription" mode. This screen then closes.
		Intent intent = new Intent(SubscriptionDetailActivity.this, SubscriptionConditionActivity.class);
		intent.putExtra("subscriptionInfo", subscriptionInfo);
		intent.putExtra("from", "mod_subscription");
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled like the action bar's back button: it cancels, closes and plays the
		// slide-out animation. The key event is still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(Activity.RESULT_CANCELED);
			finish();
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
		return super.onKeyDown(keyCode, event);
	}
	private void showNoDataView(){
		mNoData.setVisibility(View.VISIBLE);
		// The empty-list message names the day the subscription started, because only houses
		// listed from that day on are shown. The refresh layout is hidden while this message is
		// visible.
		mSubscriptionDate.setText("只显示"+DateFormatUtils.getDateStr(subscriptionInfo.getSubscribeTime(), DateFormatUtils.DATE_FORMAT, DateFormatUtils.MOUTH_DAY)+"起新上架的符合条件房源");
		mSwipeLayout.setVisibility(View.GONE);
	}
	private void showHaveDataView(){
		mNoData.setVisibility(View.GONE);
		mSwipeLayout.setVisibility(View.VISIBLE);
	}
}
