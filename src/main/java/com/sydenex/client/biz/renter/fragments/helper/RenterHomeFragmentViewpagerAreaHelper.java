/*
 * Drives the renter home page's image carousel. After binding its views, the constructor shows the
 * picture saved from the last successful load. Later, refreshSlideEntitys shows either the live
 * carousel or that fallback image. A non-empty list goes to an inner PagerAdapter, which builds
 * one page per entry and reports taps to the listener given at construction. A touch listener on
 * the pager turns the enclosing SwipeRefreshLayout off while a finger moves and back on when it
 * lifts or the gesture is cancelled, so a sideways swipe is not taken as pull-to-refresh.
 */
package com.sydenex.client.biz.renter.fragments.helper;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.widget.autoscrollviewpager.AutoScrollViewPager;
import com.sydenex.client.common.widget.autoscrollviewpager.LinePageIndicator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;

import java.util.ArrayList;
import java.util.List;

public class RenterHomeFragmentViewpagerAreaHelper {

	@Bind(R.id.iv_background)
	SimpleDraweeView mIvBackground;
	@Bind(R.id.auto_vp)
	AutoScrollViewPager mAutoViewpager;
	@Bind(R.id.line_indicator)
	LinePageIndicator mLineIndicator;

	// 设置点击事件回调handler
	private OnAutoVpItemClickListener mItemClickCallBack;

	public static interface OnAutoVpItemClickListener {
		public abstract void onItemClicked(int position);
	}

	// pagerAdapter
	private MyPagerAdapter mPageAdapter;

	// 上下文
	private Activity mActivity;

	public RenterHomeFragmentViewpagerAreaHelper(View rooView, Activity activity, final SwipeRefreshLayout swipeView,
			OnAutoVpItemClickListener autoVpItemClickListener) {
		ButterKnife.bind(this, rooView);
		mActivity = activity;
		mItemClickCallBack = autoVpItemClickListener;

		mAutoViewpager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE: // 手指移动时
					swipeView.setEnabled(false); // 取消SwipeRefreshLayout的刷新功能
					break;
				case MotionEvent.ACTION_UP: // 手指抬起动作时
					swipeView.setEnabled(true); // 启动SwipeRefreshLayout的刷新功能
					break;
				case MotionEvent.ACTION_CANCEL:// 不满一屏的viewpager滑动结束时
					swipeView.setEnabled(true); // 启动SwipeRefreshLayout的刷新功能
					break;
				}
				// Returning false leaves the event unconsumed, so the pager still scrolls; this
				// listener only toggles the refresh layout.
				return false;
			}
		});
		// 起码保证第一次轮播图的不闪烁,显示上次启动app请求到的图片
		String url = SharedPreferenceManager.getInstance(mActivity).getLunboUrl(mActivity);
		// Before any data arrives, the placeholder shows the first slide's picture saved by the
		// previous refresh, so the area is not blank at start-up.
		FrescoUtils.disPlayImage(activity, mIvBackground, url);
	}

	/**
	 * 刷新界面为原始状态
	 * 
	 * @param dataList
	 */
	public void refreshSlideEntitys(List<SliderEntity> dataList) {

		if (null != dataList && dataList.size() > 0) {
			// Only the first slide's picture is saved, and it becomes the placeholder on the next
			// construction.
			SharedPreferenceManager.getInstance(mActivity).setLunboUrl(mActivity, dataList.get(0).getPic());
			// The adapter is attached once; later lists replace its data and notifyDataSetChanged
			// rebuilds the pages.
			if (null == mPageAdapter) {
				mPageAdapter = new MyPagerAdapter();
				mPageAdapter.setList(dataList);
				mAutoViewpager.setAdapter(mPageAdapter);
			} else {
				mPageAdapter.setList(dataList);
				mPageAdapter.notifyDataSetChanged();
			}

			// A single slide needs no position indicator: a list of 1 hides it, and a list of 3
			// shows it.
			if (dataList.size() <= 1) {
				mLineIndicator.setVisibility(View.GONE);
			} else {
				mLineIndicator.setVisibility(View.VISIBLE);
			}

			mLineIndicator.setViewPager(mAutoViewpager);

			mAutoViewpager.setVisibility(View.VISIBLE);
			mIvBackground.setVisibility(View.GONE);

			startAutoScroll(); // 开启定时轮播
		} else {
			// For a null or empty list, scrolling stops and the cached placeholder takes the
			// carousel's place.
			stopAutoScroll();
			mAutoViewpager.setVisibility(View.GONE);
			mIvBackground.setVisibility(View.VISIBLE);
			mLineIndicator.setVisibility(View.GONE);
		}

	}

	public void startAutoScroll() {
		// The isAutoScroll check keeps a repeated call from restarting a scroll that is already
		// running.
		if (null != mAutoViewpager && !mAutoViewpager.isAutoScroll()) {
			mAutoViewpager.startAutoScroll();
		}
	}

	public void stopAutoScroll() {
		if (null != mAutoViewpager && mAutoViewpager.isAutoScroll()) {
			mAutoViewpager.stopAutoScroll();
		}
	}

	// init轮播 pageadapter
	private class MyPagerAdapter extends PagerAdapter {
		private List<SliderEntity> mListData;// pager要展示的图片url数据源

		private ArrayList<SimpleDraweeView> views = new ArrayList<SimpleDraweeView>();// pager展示在页面的view集合

		@Override
		public int getCount() {
			// setList adds one view per entry, so the page count equals the list size; for
			// example, 4 slides give 4 pages.
			return views.size();
		}

		/**
		 * @Method: setList
		 * @param list
		 * @Description:外部调用,设置数据源以及初始化view集合
		 */
		public void setList(List<SliderEntity> list) {
			mListData = list;
			views.clear();
			for (int i = 0; i < list.size(); i++) {
				SimpleDraweeView imageView = new SimpleDraweeView(mActivity);
				views.add(imageView);
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged discard every existing page and call
			// instantiateItem again, so a new list replaces the old images.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			SimpleDraweeView iv = new SimpleDraweeView(mActivity);
			// Each call builds a fresh view and loads the picture at that index from the current
			// list.
			FrescoUtils.disPlayImage(mActivity, iv, mListData.get(position).getPic());

			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured per page, so a tap on the third page reports 2.
					mItemClickCallBack.onItemClicked(position);
				}
			});

			((ViewPager) container).addView(iv);
			return iv;
		}
	}

}
