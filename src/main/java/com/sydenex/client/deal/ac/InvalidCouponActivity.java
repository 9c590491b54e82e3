/*
 * Lists expired coupons in a ListView with a header, pull-to-refresh, scroll-triggered paging and
 * an empty-state view. Every load goes through the presenter and comes back through the anonymous
 * IBaseView's refreshView under get_bdcoupon_cannotUse_list, where pageNum decides between
 * replacing and appending rows. pageNum and mIsLoadingMore are shared by the refresh listener, the
 * scroll listener and that callback, which together keep at most one next-page request from the
 * scroll listener pending. The header link and the empty-state link open the same activity-centre
 * web page.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.common.bean.BDCouponInfo;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.deal.adapter.BDCouponListAdapter;
import com.sydenex.client.deal.presenter.BDCouponPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 已失效 奖金 列表页面
 */
public class InvalidCouponActivity extends BaseActivity implements View.OnClickListener {
	private ListView mLvInvalidCoupon;
	private List<BDCouponInfo> mBDCouponInfoLists = new ArrayList<BDCouponInfo>();
	private IBaseView mIView;
	private BDCouponPresenter mPresenter;
	private View headView;
	private BDCouponListAdapter mBDCouponListAdapter;
	private SwipeRefreshLayout mSwipeRefresh;
	/**
	 * A value of 1 makes the next response replace the list; any larger value makes it append.
	 */
	private int pageNum = 1;
	/**
	 * True while a next-page request is waiting for its response.
	 */
	private boolean mIsLoadingMore = false;
	private LinearLayout mNoDataView;
	private TextView mNoWelfareActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invalid_coupon);
		initView();
	}

	private void initView() {
		initActionBar();
		mActionBar.setTitle("已失效劵");
		mLvInvalidCoupon = (ListView) findViewById(R.id.lv_invalidCoupon);
		mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
		mNoDataView = (LinearLayout) findViewById(R.id.ll_noData);
		mNoWelfareActivity = (TextView) findViewById(R.id.tv_noWelfareActivity);
		headView = LayoutInflater.from(this).inflate(R.layout.invalid_coupon_list_header, null);

		// The header is added before any adapter is set, which ListView requires on older platform
		// versions; it also takes position 0 among list positions.
		mLvInvalidCoupon.addHeaderView(headView);
		TextView mActivitiesH5 = (TextView) headView.findViewById(R.id.tv_activitiesH5);

		mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				showWaitDialog(InvalidCouponActivity.this);
				mPresenter.getBDCouponCannotUseList();
				// Resetting to 1 makes the refresh response replace the list instead of appending
				// to it.
				pageNum = 1;
			}
		});
		mLvInvalidCoupon.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Positions here include the header while the adapter count does not, so with 10
				// coupons the test passes when the last visible position is 9.
				int lastItem = mLvInvalidCoupon.getLastVisiblePosition();
				int itemCount;
				if (mBDCouponListAdapter == null) {
					itemCount = 0;
				} else {
					itemCount = mBDCouponListAdapter.getCount();
				}
				// onScroll fires repeatedly, so the flag blocks duplicate requests; the presenter
				// is asked only after the other checks pass, and a false return leaves page and
				// flag unchanged.
				if (lastItem == itemCount - 1 && itemCount > 0 && !mIsLoadingMore
						&& mPresenter.addBDCouponCannotUseList()) {
					mIsLoadingMore = true;
					pageNum++;
				}
			}
		});
		mNoWelfareActivity.setOnClickListener(this);
		mActivitiesH5.setOnClickListener(this);
		showWaitDialog(this);
		mPresenter.getBDCouponCannotUseList();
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
				public void showErrInfo(String msg, String tag) {
					// A failed request clears the flag so the next scroll can retry.
					mIsLoadingMore = false;
				}

				@Override
				public void hideErrInfo(String tag) {

				}

				@Override
				public void refreshView(Object result, String tag) {

				}

				@Override
				public void refreshView(ResultObject result, String tag) {
					if ("get_bdcoupon_cannotUse_list".equals(tag)) {
						closeWaitDialog();
						// Spinner, dialog and flag are reset before the success check, so a failed
						// reply does not leave the list stuck loading.
						mSwipeRefresh.setRefreshing(false);
						mIsLoadingMore = false;
						if (result.getSuccess()) {
							Map<String, Object> listAndInt = (Map<String, Object>) result.getObject();
							mBDCouponInfoLists = (List<BDCouponInfo>) listAndInt.get("list");
							if (pageNum == 1) {
								// Only a non-null empty first page shows the empty view; a null
								// list goes to the data branch.
								if (mBDCouponInfoLists != null && mBDCouponInfoLists.size() < 1) {
									showNoDataView();
								} else {
									showHasDataView();
									if (mBDCouponListAdapter == null) {
										mBDCouponListAdapter = new BDCouponListAdapter(InvalidCouponActivity.this, mBDCouponInfoLists);
										mLvInvalidCoupon.setAdapter(mBDCouponListAdapter);
									} else {
										mBDCouponListAdapter.setDataList(mBDCouponInfoLists);
										mBDCouponListAdapter.notifyDataSetChanged();
									}
								}
							} else {
								mBDCouponListAdapter.appendDataList(mBDCouponInfoLists);
								mBDCouponListAdapter.notifyDataSetChanged();
								// The end-of-list toast needs an empty page with more than 20 rows
								// already shown: 25 rows then an empty page toasts, 15 rows stays
								// silent.
								if (mBDCouponInfoLists.size() == 0 && mBDCouponListAdapter.getCount() > 20) {
									ToastUtils.toast(InvalidCouponActivity.this, "没有更多了");
								}
							}
						} else {
							showToast(result.getMessage());
						}
					}
				}

			};
		}

		return mIView;
	}

	@Override
	public IBaseView getBaseView() {
		// Lazy, so callers get the same view whether or not setBaseView ran first.
		return mIView == null ? setBaseView() : mIView;
	}

	@Override
	public BasePresenter setPresenter() {
		if (mPresenter == null) {
			mPresenter = new BDCouponPresenter();
		}
		return mPresenter;
	}

	@Override
	public BasePresenter getPresenter() {
		return mPresenter == null ? setPresenter() : mPresenter;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_noWelfareActivity:
				intentH5();
				break;
			case R.id.tv_activitiesH5:
				intentH5();
				break;
			default:
				break;
		}
	}

	private void showHasDataView() {
		mSwipeRefresh.setVisibility(View.VISIBLE);
		mNoDataView.setVisibility(View.GONE);
	}

	private void showNoDataView() {
		mSwipeRefresh.setVisibility(View.GONE);
		mNoDataView.setVisibility(View.VISIBLE);
	}

	/**
	 * Both links log the same statistics event and open HomeWebViewActivity with a SliderEntity
	 * carrying the page title and address.
	 */
	private void intentH5() {
		Statistics.onEvent(this,"InvBDActivity");
		SliderEntity sliderEntity = new SliderEntity();
		sliderEntity.setTitle("活动中心");
		sliderEntity.setUrl("http://m.housing.example/bj/adapter/privilegeList");
		Intent intent = new Intent();
		intent.putExtra("SliderEntity", sliderEntity);
		intent.setClass(this, HomeWebViewActivity.class);
		startActivity(intent);
	}

}
