/*
 * Shows a two-tab screen of saved items, one tab for houses and one for villages. The screen is
 * built on an indicator-based fragment activity. supplyTabs gives the base class the tab list.
 * initView then takes the two fragments from the inherited adapter by position and sizes the tab
 * strip. The presenter and base-view hooks all return null, and showWaitProgress and
 * closeWaitProgress manage a single progress dialog.
 */
package com.sydenex.client.biz.renter.ac;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydenex.client.R;
import com.sydenex.client.biz.renter.fragments.HouseCollectionFragment;
import com.sydenex.client.biz.renter.fragments.VillageCollectionFragment;
import com.sydenex.client.oldbiz.widget.indicator.IndicatorFragmentActivity;
import com.sydenex.client.oldbiz.widget.indicator.PagerSlidingTabStrip;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.List;

public class MyCollectionActivity extends IndicatorFragmentActivity implements
		View.OnClickListener {

	private HouseCollectionFragment mHouseCollectionFragment;
	private VillageCollectionFragment mVillageCollectionFragment;
	/**
	 * These ids match the adapter positions that initView casts, 0 for houses and 1 for villages.
	 */
	private static final int FRAGMENT_HOUSE = 0;
	private static final int FRAGMENT_VILLAGE = 1;
	private TextView mBack;
	private DisplayMetrics dm;
	private PagerSlidingTabStrip mPagerindicator;
	private MaterialDialog materialDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dm = getResources().getDisplayMetrics();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public IBaseView setBaseView() {
		return null;
	}

	@Override
	public IBaseView getBaseView() {
		return null;
	}

	@Override
	public BasePresenter setPresenter() {
		return null;
	}

	@Override
	public BasePresenter getPresenter() {
		return null;
	}

	@Override
	public HashMap<String, String> addExtParams() {
		return null;
	}

	@Override
	protected int getMainViewResId() {
		return R.layout.my_collection;
	}

	@Override
	protected int supplyTabs(List<TabInfo> tabs) {
		tabs.add(new TabInfo(FRAGMENT_HOUSE, getString(R.string.house),
				HouseCollectionFragment.class));
		tabs.add(new TabInfo(FRAGMENT_VILLAGE, getString(R.string.village),
				VillageCollectionFragment.class));
		return 0;
	}

	private void initView() {
		// This depends on super.onCreate having already built the inherited adapter and
		// mIndicator. The casts assume the tab order given in supplyTabs.
		mHouseCollectionFragment = (HouseCollectionFragment) getMyAdapter()
				.getItem(0);
		mVillageCollectionFragment = (VillageCollectionFragment) getMyAdapter()
				.getItem(1);
		mBack = (TextView) findViewById(R.id.tv_back);
		mPagerindicator = (PagerSlidingTabStrip) findViewById(R.id.pagerindicator);
		// Half a dip is converted to pixels and truncated by the int cast. Math.max keeps at least
		// one pixel, so at density 1.5 the value 0.75 becomes 0 and then 1.
		mPagerindicator.setUnderlineHeight(Math.max(1, (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm)));
		// The indicator line is 2 dip, for example 3 pixels at density 1.5.
		mIndicator.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2f, dm));
		mBack.setOnClickListener(this);
		mPagerindicator
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrolled(int position,
							float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageSelected(int position) {
						// An event is recorded for every tab except the first, which is the house
						// tab.
						if (position != 0) {
							Statistics.onEvent(MyCollectionActivity.this,
									"ClickResTab");
						}
					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			this.finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Any dialog still showing is dismissed before a new one is shown, so only one progress dialog
	 * is referenced at a time.
	 */
	public void showWaitProgress() {
		if (null != materialDialog && materialDialog.isShowing()) {
			materialDialog.dismiss();
			materialDialog = null;
		}
		materialDialog = MaterialDialogUtils.showProgressDialog(this);
	}

	@Override
	public void closeWaitProgress() {
		if (null != materialDialog && materialDialog.isShowing()) {
			materialDialog.dismiss();
			materialDialog = null;
		}
	}
}
