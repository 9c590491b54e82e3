/*
 * Shows the user's usable coupons in a list, with an empty layout when there are none, and links
 * to an activity web page and to the invalid-coupon screen. Creating the activity requests the
 * usable list behind a wait dialog and then calls modDBCouponRead. The list reply comes back
 * through refreshView, which chooses the data or empty layout and feeds the adapter. Each link
 * click records a statistics event before starting its target screen.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.common.bean.BDCouponInfo;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.deal.adapter.BDCouponListAdapter;
import com.sydenex.client.deal.presenter.BDCouponPresenter;
import com.sydenex.client.oldbiz.widget.MyListView2;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BDCouponActivity extends BaseActivity implements View.OnClickListener{

	private IBaseView mIView;
	private List<BDCouponInfo> mBDCouponInfoLists = new ArrayList<BDCouponInfo>();
	/**
	 * Created on the first non-empty reply and reused for later replies.
	 */
	private BDCouponListAdapter mBDCouponListAdapter;
	private BDCouponPresenter mPresenter;

	private MyListView2 mBDCouponListView;
	private TextView mActivityH5;
	private TextView mInvalidCoupon;
	private TextView mNoWelfareActivity;
	private TextView mNoWelfareInvalidCoupon;

	private ScrollView mHasDataView;
	private LinearLayout mNoDataView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_bdcoupon);
		initView();
		mPresenter.modDBCouponRead();
	}
	private void initView() {
		initActionBar();
		mActionBar.setTitle("我的福利袋");
		mNoWelfareActivity = (TextView) findViewById(R.id.tv_noWelfareActivity);
		mActivityH5 = (TextView) findViewById(R.id.tv_activitiesH5);
		mInvalidCoupon = (TextView) findViewById(R.id.tv_invalidCoupon);
		mNoWelfareInvalidCoupon = (TextView) findViewById(R.id.tv_noWelfareInvalidCoupon);
		
		mBDCouponListView = (MyListView2) findViewById(R.id.lv_bdcoupon);
 		mHasDataView = (ScrollView) findViewById(R.id.sv_hasData);
		mNoDataView = (LinearLayout) findViewById(R.id.ll_noData);
		
		mNoWelfareActivity.setOnClickListener(this);
		mNoWelfareInvalidCoupon.setOnClickListener(this);
		mInvalidCoupon.setOnClickListener(this);
		mActivityH5.setOnClickListener(this);
		
		// Closed in refreshView when the list reply arrives.
		showWaitDialog(this);
		mPresenter.getBDCouponCanUseList();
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
				public void showErrInfo(String errInfo, String tag) {
				}

				@Override
				public void hideErrInfo(String tag) {
				}

				@Override
				public void refreshView(Object obj, String tag) {
				}

				@SuppressWarnings("unchecked")
				@Override
				public void refreshView(ResultObject result, String tag) {
					// Only the usable-list reply is handled; other tags are ignored, and the
					// loading and error callbacks do nothing.
					if ("get_bdcoupon_canUse_list".equals(tag)) {
						closeWaitDialog();
						if (result.getSuccess()) {
							// The payload is a map whose "list" entry holds the coupons; other
							// entries are not read.
							Map<String, Object> listAndInt = (Map<String, Object>) result.getObject();
							mBDCouponInfoLists= (List<BDCouponInfo>) listAndInt.get("list");
							
							// A null or empty list shows the empty layout instead of the list.
							if (mBDCouponInfoLists == null || mBDCouponInfoLists.size() < 1) {
								showNoDataView();
							} else {
								showHasDataView();
								// The first reply creates the adapter and binds it to the list
								// view; later replies swap in the new list and notify the same
								// adapter.
								if (mBDCouponListAdapter == null) {
									mBDCouponListAdapter = new BDCouponListAdapter(BDCouponActivity.this, mBDCouponInfoLists);
									mBDCouponListView.setAdapter(mBDCouponListAdapter);
								} else {
									mBDCouponListAdapter.setDataList(mBDCouponInfoLists);
									mBDCouponListAdapter.notifyDataSetChanged();
								}
							}
						} else
							showToast(result.getMessage());
					}
				}
			};
		}
		return mIView;
	}

	@Override
	public IBaseView getBaseView() {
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
		// Both web-page views open the same page and differ only in the logged flag, "0" or "1";
		// both invalid-coupon views share one handler.
		switch (v.getId()) {
		case R.id.tv_noWelfareActivity:
			intentH5("0");
			break;
		case R.id.tv_activitiesH5:
			intentH5("1");
			break;
		case R.id.tv_invalidCoupon:
			intentInvalidCoupon();
			break;
		case R.id.tv_noWelfareInvalidCoupon:
			intentInvalidCoupon();
			break;
		default:
			break;
		}
	}
	/**
	 * 显示有数据的页面
	 */
	private void showHasDataView() {
		mHasDataView.setVisibility(View.VISIBLE);
		mNoDataView.setVisibility(View.GONE);
	}
	
	/**
	 * 显示无数据的页面
	 */
	private void showNoDataView() {
		mHasDataView.setVisibility(View.GONE);
		mNoDataView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 跳转H5 页面
	 * @param hasCoupon
	 */
	private void intentH5(String hasCoupon){
		// Logs the event with the flag under "getBDcoupon", then passes a fixed title and address
		// to the web-view screen as the "SliderEntity" extra.
		HashMap<String,String> map = new HashMap<>();
		map.put("getBDcoupon", hasCoupon);
		Statistics.onEvent(this, "BDActivity", map );

		SliderEntity sliderEntity = new SliderEntity();
		sliderEntity.setTitle("活动中心");
		sliderEntity.setUrl("http://m.rental-app.example/bj/adapter/privilegeList");
		
		Intent intent = new Intent();
		intent.putExtra("SliderEntity",sliderEntity);
		intent.setClass(this, HomeWebViewActivity.class);
		startActivity(intent);
	}
	
	/**
	 * 跳转至失效BD 页面
	 */
	private void intentInvalidCoupon(){
		// Records the click event, then opens the invalid-coupon screen.
		Statistics.onEvent(this, "ClickInvBD");
		Intent intent = new Intent();
		intent.setClass(this, InvalidCouponActivity.class);
		startActivity(intent);
	}
}
