/*
 * Runs a three-tab bottom bar: home is 0, order list is 1 and the user tab is 2. The constructor
 * binds the views, loads a checked and an unchecked icon for each tab, attaches itself as the
 * click listener, and checks the starting tab. A click reaches onClick, then the tab's click
 * method, then its setter, which restyles the tab and unchecks the other two. The change listener
 * is told the new position only when the clicked tab was not already checked. Two refresh methods
 * show or hide the red markers on the list tab and the user tab from count data passed in.
 */
package com.sydenex.client.oldbiz.fragments.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.CouponCountInfo;
import com.sydenex.client.common.bean.UserRelevantCountsInfo;

/**
 * 封装底部TabBar的业务内容 主要是UI样式的显示与隐藏  以及相关点击 触发等操作
 */
public class OrderMainFragmentBottomTabBarHelper implements View.OnClickListener {

    /**
     * Parsed once per instance and used by all three setters for the selected and unselected label
     * colors.
     */
    private final int TEXT_CHECKED_COLOR = Color.parseColor("#FF7733");
    private final int TEXT_UNCHECKED_COLOR = Color.parseColor("#444444");

    private Context mContext;

    @Bind(R.id.layout_order_home_bottom_bar)
    View mLayoutHome;
    @Bind(R.id.tv_order_home_bottom_bar)
    TextView mTvHome;
    private Drawable mDrawableHomeChecked, mDrawableHomeUnchecked;
    /**
     * Mirrors whether the home tab is currently styled as checked. The click methods read it to
     * ignore taps on the tab already selected.
     */
    private boolean isHomeChecked = false; // 防止重复点击的标志位


    @Bind(R.id.layout_order_list_bottom_bar)
    View mLayoutList;
    @Bind(R.id.tv_order_list_bottom_bar)
    TextView mTvList;
    @Bind(R.id.tv_order_list_bottom_red_marker)
    TextView mTvListRebMarker;
    private Drawable mDrawableListChecked, mDrawableListUnchecked;
    private boolean isListChecked = false; // 防止重复点击的标志位


    @Bind(R.id.layout_order_user_bottom_bar)
    View mLayoutUser;
    @Bind(R.id.tv_order_user_bottom_bar)
    TextView mTvUser;
    @Bind(R.id.tv_user_center_bottom_red_marker)
    TextView mTvUserCenterRedMarker;
    private Drawable mDrawableUserChecked, mDrawableUserUnchecked;
    private boolean isUserChecked = false; // 防止重复点击的标志位

    private OnOrderMainTabChangeListeer mTabPositionChangeCallBack;

    /**
     * 构造器
     */
    public OrderMainFragmentBottomTabBarHelper(View view, int tabPosition, Context context, OnOrderMainTabChangeListeer tabPositionChangeCallBack) {

        // Binding must run before the init methods, which attach click listeners to the bound
        // layouts.
        ButterKnife.bind(this, view);

        mContext = context;

        mTabPositionChangeCallBack = tabPositionChangeCallBack;

        initAboutHome();

        initAboutList();

        initAboutUser();

        // 默认选中哪一个 tab （0  1  2），需在图标加载之后设置
        initFirstTabPosition(tabPosition);
    }

    /**
     * 初始化第一次显示哪个 tab
     *
     * @param tabPosition
     */
    private void initFirstTabPosition(int tabPosition) {
        // A position outside 0 to 2 checks no tab. Every flag stays false and the labels keep
        // their layout styling, so the first tap on any tab fires the callback.
        switch (tabPosition) {
            case 0:
                setHomeChecked(true);
                break;
            case 1:
                setListChecked(true);
                break;
            case 2:
                setUserChecked(true);
                break;
        }
    }

    /**
     * 在不同的Tab点击之后 处理相对应的回调
     *
     * @param tabPosition
     */
    private void tabPositionChangeCallBack(int tabPosition) {
        // A null listener is allowed. Tabs still restyle on click, but no one is notified.
        if (mTabPositionChangeCallBack != null) {
            mTabPositionChangeCallBack.onTabChanged(tabPosition);
        }
    }

    /**
     * @param userRelevantCountsInfo -0 表示没有红点  大于99 显示 99+
     */
    public void refreshAboutViewUserRelevantCountsInfo(UserRelevantCountsInfo userRelevantCountsInfo) {

        // A null info object counts as 0, which hides the list marker.
        int userComingOrderCount = 0;

        if (userRelevantCountsInfo != null) {
            userComingOrderCount = userRelevantCountsInfo.getUserComingOrderCount();
        }

        refreshListRedMarker(userComingOrderCount);
    }

    /**
     * 更新【我的】中的红色小圆点  只要有一项有就显示
     *
     * @param couponCountInfo
     */
    public void refreshAboutViewUserRedHotStatus(CouponCountInfo couponCountInfo) {

        int hasNewDDCoupon = 0;
        int hasNewBDCoupon = 0;

        if (couponCountInfo != null) {
            hasNewDDCoupon = couponCountInfo.getHasNewDDCoupon();
            // Any nonzero value from either getter will show the user marker in
            // refreshUserCenterRedMarker.
            hasNewBDCoupon = couponCountInfo.getHasNewDBCoupon();
        }

        refreshUserCenterRedMarker(hasNewDDCoupon, hasNewBDCoupon);
    }

    /**
     * 初始化 首页
     */
    private void initAboutHome() {
        mDrawableHomeChecked = mContext.getResources().getDrawable(R.drawable.icon_main_home_pressed);
        // setCompoundDrawables draws using the drawable's own bounds. Setting bounds to the
        // minimum size here keeps the icon from having zero size when it is placed on the label.
        mDrawableHomeChecked.setBounds(0, 0, mDrawableHomeChecked.getMinimumWidth(), mDrawableHomeChecked.getMinimumHeight());

        mDrawableHomeUnchecked = mContext.getResources().getDrawable(R.drawable.icon_main_home_normal);
        mDrawableHomeUnchecked.setBounds(0, 0, mDrawableHomeUnchecked.getMinimumWidth(), mDrawableHomeUnchecked.getMinimumHeight());

        mLayoutHome.setOnClickListener(this);
    }

    /**
     * 点击首页回调
     */
    private void homeClicked() {
        // The flag check means tapping the already selected tab neither restyles it nor calls the
        // listener again.
        if (!isHomeChecked) {
            setHomeChecked(true);
            tabPositionChangeCallBack(0);
        }
    }

    /**
     * 设置样式
     *
     * @param checked
     */
    public void setHomeChecked(boolean checked) {

        // Calling this with true calls the other two setters with false. Those calls take the else
        // branch and do not call back, so the chain stops after one level and only one tab stays
        // checked. This public setter never calls the listener.
        isHomeChecked = checked;

        if (isHomeChecked) {
            mTvHome.setTextColor(TEXT_CHECKED_COLOR);
            mTvHome.setCompoundDrawables(null, mDrawableHomeChecked, null, null);

            // Unchecking the other tabs here is what keeps the selection exclusive when a setter
            // is called from outside.
            setListChecked(false);
            setUserChecked(false);
        } else {
            mTvHome.setTextColor(TEXT_UNCHECKED_COLOR);
            mTvHome.setCompoundDrawables(null, mDrawableHomeUnchecked, null, null);
        }

    }

    /**
     * 初始化 订单
     */
    private void initAboutList() {
        mDrawableListChecked = mContext.getResources().getDrawable(R.drawable.icon_main_schedule_pressed);
        mDrawableListChecked.setBounds(0, 0, mDrawableListChecked.getMinimumWidth(), mDrawableListChecked.getMinimumHeight());

        mDrawableListUnchecked = mContext.getResources().getDrawable(R.drawable.icon_main_schedule_normal);
        mDrawableListUnchecked.setBounds(0, 0, mDrawableListUnchecked.getMinimumWidth(), mDrawableListUnchecked.getMinimumHeight());

        mLayoutList.setOnClickListener(this);
    }

    /**
     * 点击订单回调
     */
    private void listClicked() {
        // Same guard as homeClicked: the listener gets 1 only when the list tab was not already
        // checked.
        if (!isListChecked) {
            setListChecked(true);
            tabPositionChangeCallBack(1);
        }
    }

    /**
     * 设置样式
     *
     * @param checked
     */
    public void setListChecked(boolean checked) {

        isListChecked = checked;

        if (isListChecked) {
            mTvList.setTextColor(TEXT_CHECKED_COLOR);
            mTvList.setCompoundDrawables(null, mDrawableListChecked, null, null);

            setHomeChecked(false);
            setUserChecked(false);
        } else {
            mTvList.setTextColor(TEXT_UNCHECKED_COLOR);
            mTvList.setCompoundDrawables(null, mDrawableListUnchecked, null, null);
        }

    }

    /**
     * @param userComingOrderCount -0 表示没有红点  大于99 显示 99+
     */
    private void refreshListRedMarker(int userComingOrderCount) {

        // Zero or a negative count hides the marker. For example, 5 shows "5", 99 shows "99", and
        // 150 shows "99+".
        if (userComingOrderCount < 1) {
            mTvListRebMarker.setVisibility(View.GONE);
        } else {

            String strCount;
            if (userComingOrderCount > 99) {
                strCount = "99+";
            } else {
                strCount = "" + userComingOrderCount;
            }

            mTvListRebMarker.setVisibility(View.VISIBLE);
            mTvListRebMarker.setText(strCount);
        }
    }

    /**
     * 初始化 我的
     */
    private void initAboutUser() {

        mDrawableUserChecked = mContext.getResources().getDrawable(R.drawable.icon_main_mine_pressed);
        mDrawableUserChecked.setBounds(0, 0, mDrawableUserChecked.getMinimumWidth(), mDrawableUserChecked.getMinimumHeight());

        mDrawableUserUnchecked = mContext.getResources().getDrawable(R.drawable.icon_main_mine_normal);
        mDrawableUserUnchecked.setBounds(0, 0, mDrawableUserUnchecked.getMinimumWidth(), mDrawableUserUnchecked.getMinimumHeight());

        mLayoutUser.setOnClickListener(this);
    }

    /**
     * 点击【我的】回调
     */
    private void userClicked() {
        // The listener gets 2 only on a change into the user tab.
        if (!isUserChecked) {
            setUserChecked(true);
            tabPositionChangeCallBack(2);
        }
    }


    /**
     * 设置样式
     *
     * @param checked
     */
    public void setUserChecked(boolean checked) {

        isUserChecked = checked;

        if (isUserChecked) {
            mTvUser.setTextColor(TEXT_CHECKED_COLOR);
            mTvUser.setCompoundDrawables(null, mDrawableUserChecked, null, null);

            setHomeChecked(false);
            setListChecked(false);
        } else {
            mTvUser.setTextColor(TEXT_UNCHECKED_COLOR);
            mTvUser.setCompoundDrawables(null, mDrawableUserUnchecked, null, null);
        }

    }

    /**
     * 更新【我的】中的红色小圆点  只要有一项有就显示
     *
     * @param hasNewDDCoupon
     * @param hasNewBDCoupon
     */
    private void refreshUserCenterRedMarker(int hasNewDDCoupon, int hasNewBDCoupon) {

        // The marker hides only when both values are 0. Any other value, including a negative one,
        // shows it: (0, 1) shows the marker and (0, 0) hides it.
        if (hasNewDDCoupon == 0 && hasNewBDCoupon == 0) {
            mTvUserCenterRedMarker.setVisibility(View.GONE);
        } else {
            mTvUserCenterRedMarker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 统一处理 tab 点击的关联操作
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Only the three tab layouts register this listener. Any other id falls through the switch
        // and does nothing.
        int id = view.getId();
        switch (id) {
            case R.id.layout_order_home_bottom_bar: {
                homeClicked();
            }
            break;
            case R.id.layout_order_list_bottom_bar: {
                listClicked();
            }
            break;
            case R.id.layout_order_user_bottom_bar: {
                userClicked();
            }
            break;
        }
    }


    /**
     * tab改变的回调
     */
    public interface OnOrderMainTabChangeListeer {
        /**
         * Receives 0, 1 or 2 for the tab the user just switched to. Calls to the public setters do
         * not trigger it.
         */
        void onTabChanged(int tabPosition);
    }

}
