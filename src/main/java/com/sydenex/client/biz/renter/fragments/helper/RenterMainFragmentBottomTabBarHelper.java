/*
 * Runs the renter main screen's three-tab bottom bar (home, message, user) and its two badges. The
 * constructor binds the views and loads a checked and an unchecked icon for each tab. It registers
 * itself as the click listener on each tab container, then marks the starting tab. A tab click
 * goes through onClick to a per-tab handler, which checks that tab and tells the outside listener
 * the new index 0, 1 or 2. Setting a tab checked from code only changes its look and fires no
 * callback. Checking one tab unchecks the other two, so at most one check flag is true.
 */
package com.sydenex.client.biz.renter.fragments.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.CouponCountInfo;

public class RenterMainFragmentBottomTabBarHelper implements View.OnClickListener {

	@Bind(R.id.layout_renter_home_bottom_bar)
	View mLayoutHome;
	@Bind(R.id.tv_renter_home_bottom_bar)
	TextView mTvHome;
	@Bind(R.id.layout_renter_message_bottom_bar)
	View mLayoutMessage;
	@Bind(R.id.tv_renter_message_bottom_bar)
	TextView mTvMessage;
	@Bind(R.id.tv_renter_message_bottom_bar_red_marker)
	TextView mTvMsgTip;

	@Bind(R.id.layout_renter_user_bottom_bar)
	View mLayoutUser;
	@Bind(R.id.tv_renter_user_bottom_bar)
	TextView mTvUser;
	@Bind(R.id.tv_renter_user_center_bottom_red_marker)
	TextView mTvUserCenterRedMarker;

	// tabbar text选中前后颜色常量
	private final int TEXT_CHECKED_COLOR = Color.parseColor("#FF7733");
	private final int TEXT_UNCHECKED_COLOR = Color.parseColor("#444444");

	// tabbar 3个标签对应的check状态
	private boolean isHomeChecked = false;
	private boolean isMessageChecked = false;
	private boolean isUserChecked = false;

	// 上下文
	private Context mContext;

	// tabbar 3个标签对应的checked标签图片
	private Drawable mDrawableHomeChecked;
	private Drawable mDrawableMessageChecked;
	private Drawable mDrawableUserChecked;

	// tabbar 3个标签对应的unchecked标签图片
	private Drawable mDrawableHomeUnchecked;
	private Drawable mDrawableMessageUnchecked;
	private Drawable mDrawableUserUnchecked;

	/**
	 * 位置(外部)回到handler
	 */
	public static interface OnRenterMainTabChangeListeer {
		public abstract void onTabChanged(int newTabIndex);
	}

	private OnRenterMainTabChangeListeer mTabPositionChangeCallBack;

	// 构造函数
	public RenterMainFragmentBottomTabBarHelper(View rootView, int firstTabPosition, Context context,
			final OnRenterMainTabChangeListeer callBack) {
		// Binding must come first, since every init step below reads the bound views.
		ButterKnife.bind(this, rootView);

		mContext = context;
		// The icons loaded by the init calls below must exist before the first tab is marked,
		// because marking a tab checked applies them.
		mTabPositionChangeCallBack = callBack;
		// 初始化"首页"相关ui
		initAboutHome();
		// 初始化"消息"相关ui
		initAboutMessage();
		// 初始化"我的"相关ui
		initAboutUser();
		// 初始化第一个选中的tabposition
		initFirstTabPosition(firstTabPosition);
	}

	/**
	 * 初始化第一次进入时的checked标签页位置
	 */
	private void initFirstTabPosition(int firstTabPosition) {
		// Only 0, 1 and 2 select a tab; any other value leaves every tab unchecked, with the
		// labels keeping their layout styling until the first click.
		switch (firstTabPosition) {
		case 0:
			setHomeChecked(true);
			break;
		case 1:
			setMessageChecked(true);
			break;
		case 2:
			setUserChecked(true);
			break;
		}
	}

	/**
	 * 坐标改变回调
	 * 
	 * @param newTab
	 */
	private void tabPositionChangeCallBack(int newTab) {
		// With no listener set, a click still changes the tab's look but nothing outside is told.
		if (null != mTabPositionChangeCallBack) {
			mTabPositionChangeCallBack.onTabChanged(newTab);
		}
	}

	public void refreshAboutViewUserRedHotStatus(CouponCountInfo countInfo) {
		int hbCountInfo = 0;
		int ddCountInfo = 0;

		// With null info both values stay 0, so the user marker is hidden.
		if (countInfo != null) {
			// The values passed on are getHasNewDDCoupon and then getHasNewDBCoupon.
			// refreshUserCenterRedMarker only tests whether either is nonzero, so their order does
			// not change the result.
			hbCountInfo = countInfo.getHasNewDDCoupon();
			ddCountInfo = countInfo.getHasNewDBCoupon();
		}

		refreshUserCenterRedMarker(hbCountInfo, ddCountInfo);

	}

	/* **************************************************************/
	/********************* 初始化"首页"相关ui **************************/

	private void initAboutHome() {
		// 首页选中图片相关
		mDrawableHomeChecked = mContext.getResources().getDrawable(R.drawable.icon_main_home_pressed);
		// setCompoundDrawables draws with each drawable's own bounds, so each icon is sized here
		// to its minimum width and height; without bounds it would draw at zero size.
		mDrawableHomeChecked.setBounds(0, 0, mDrawableHomeChecked.getMinimumWidth(),
				mDrawableHomeChecked.getMinimumHeight());
		// 首页正常图片相关
		mDrawableHomeUnchecked = mContext.getResources().getDrawable(R.drawable.icon_main_home_normal);
		mDrawableHomeUnchecked.setBounds(0, 0, mDrawableHomeUnchecked.getMinimumWidth(),
				mDrawableHomeUnchecked.getMinimumHeight());

		mLayoutHome.setOnClickListener(this);
	}

	private void homeClicked() {
		// A tap on the tab already shown returns early, so the listener is not told twice about
		// the same tab.
		if (isHomeChecked) {
			return;
		}

		setHomeChecked(true);
		tabPositionChangeCallBack(0);
	}

	public void setHomeChecked(boolean isChecked) {
		isHomeChecked = isChecked;

		// Checking a tab unchecks the other two, but unchecking calls nothing further, so the
		// calls stop after one level. For example, setHomeChecked(true) calls
		// setMessageChecked(false) and setUserChecked(false), which only restyle.
		if (isHomeChecked) {
			mTvHome.setTextColor(TEXT_CHECKED_COLOR);
			mTvHome.setCompoundDrawables(null, mDrawableHomeChecked, null, null);// 选中
			setMessageChecked(false);
			setUserChecked(false);
		} else {
			mTvHome.setTextColor(TEXT_UNCHECKED_COLOR);
			mTvHome.setCompoundDrawables(null, mDrawableHomeUnchecked, null, null);// 非选中
		}
	}

	/********************* 初始化"首页"相关ui 结束 **********************/
	/**************************************************************/

	/**************************************************************/
	/******************* 初始化"消息"相关ui ************************/

	private void initAboutMessage() {
		// IM消息选中图片相关
		mDrawableMessageChecked = mContext.getResources().getDrawable(R.drawable.icon_main_message_pressed);
		mDrawableMessageChecked.setBounds(0, 0, mDrawableMessageChecked.getMinimumWidth(),
				mDrawableMessageChecked.getMinimumHeight());

		mDrawableMessageUnchecked = mContext.getResources().getDrawable(R.drawable.icon_main_message_normal);
		mDrawableMessageUnchecked.setBounds(0, 0, mDrawableMessageUnchecked.getMinimumWidth(),
				mDrawableMessageUnchecked.getMinimumHeight());

		mLayoutMessage.setOnClickListener(this);
	}

	private void messageClicked() {
		if (isMessageChecked) {
			return;
		}

		// Same pattern as the home tab, reporting index 1 only on a real change.
		setMessageChecked(true);
		tabPositionChangeCallBack(1);
	}

	public void setMessageChecked(boolean isChecked) {
		isMessageChecked = isChecked;

		if (isMessageChecked) {
			mTvMessage.setTextColor(TEXT_CHECKED_COLOR);
			mTvMessage.setCompoundDrawables(null, mDrawableMessageChecked, null, null);// 选中
			setHomeChecked(false);
			setUserChecked(false);
		} else {
			mTvMessage.setTextColor(TEXT_UNCHECKED_COLOR);
			mTvMessage.setCompoundDrawables(null, mDrawableMessageUnchecked, null, null);// 非选中
		}
	}

	/******************* 初始化"消息"相关ui 结束 *************************/
	/**************************************************************/

	/**************************************************************/
	/********************* 初始化"我的"相关ui **************************/

	private void initAboutUser() {
		// 我的选中图片相关
		mDrawableUserChecked = mContext.getResources().getDrawable(R.drawable.icon_main_mine_pressed);
		mDrawableUserChecked.setBounds(0, 0, mDrawableUserChecked.getMinimumWidth(),
				mDrawableUserChecked.getMinimumHeight());

		mDrawableUserUnchecked = mContext.getResources().getDrawable(R.drawable.icon_main_mine_normal);
		mDrawableUserUnchecked.setBounds(0, 0, mDrawableUserUnchecked.getMinimumWidth(),
				mDrawableUserUnchecked.getMinimumHeight());

		mLayoutUser.setOnClickListener(this);
	}

	private void userClicked() {
		if (isUserChecked) {
			return;
		}

		// Same pattern, reporting index 2 only when the user tab was not already checked.
		setUserChecked(true);
		tabPositionChangeCallBack(2);
	}

	public void setUserChecked(boolean isChecked) {
		isUserChecked = isChecked;

		if (isUserChecked) {
			mTvUser.setTextColor(TEXT_CHECKED_COLOR);
			mTvUser.setCompoundDrawables(null, mDrawableUserChecked, null, null);// 选中
			setHomeChecked(false);
			setMessageChecked(false);
		} else {
			mTvUser.setTextColor(TEXT_UNCHECKED_COLOR);
			mTvUser.setCompoundDrawables(null, mDrawableUserUnchecked, null, null);// 非选中
		}
	}

	/********************* 初始化"我的"相关ui 结束 **********************/
	/**************************************************************/

	/**
	 * 刷新用户页面的”我的“红点：逻辑->只要有其中一个字段不为0就显示红点
	 */
	private void refreshUserCenterRedMarker(int hasNewDDCoupon, int hasNewBDCoupon) {
		// The marker shows when either flag is nonzero: (0, 1) shows it and (0, 0) hides it.
		if (hasNewDDCoupon == 0 && hasNewBDCoupon == 0) {
			mTvUserCenterRedMarker.setVisibility(View.GONE);
		} else {
			mTvUserCenterRedMarker.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked container's id; only the three containers register this
		// listener.
		switch (v.getId()) {
		case R.id.layout_renter_home_bottom_bar:
			homeClicked();
			break;
		case R.id.layout_renter_message_bottom_bar:
			messageClicked();
			break;
		case R.id.layout_renter_user_bottom_bar:
			userClicked();
			break;
		}
	}

	/**
	 * 刷新IM消息数目
	 * 
	 * @param IMMessageCount
	 */
	public void updateIMCount(int IMMessageCount) {
		// Counts above 99 read "99+": 150 gives "99+" and 7 gives "7". Zero or a negative count
		// hides the badge and clears its text.
		if (IMMessageCount > 0) {
			mTvMsgTip.setVisibility(View.VISIBLE);
			if (IMMessageCount > 99) {
				mTvMsgTip.setText("99+");
			} else {
				mTvMsgTip.setText(IMMessageCount + "");
			}
		} else {
			mTvMsgTip.setVisibility(View.GONE);
			mTvMsgTip.setText("");
		}
	}
}
