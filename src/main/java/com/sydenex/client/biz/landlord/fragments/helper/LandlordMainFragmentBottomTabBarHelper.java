/*
 * Drives a three-tab bottom bar. The constructor looks up the tab views, loads a checked and an
 * unchecked icon for each tab, registers itself as the click listener and applies the starting
 * tab. Each setXChecked method recolours its own tab and, when checking, unchecks the other two,
 * so a call with true leaves exactly one tab selected. Three boolean flags mirror what is drawn.
 * onClick reads them to ignore taps on the current tab, and only then reports the new index (0, 1
 * or 2) to the listener. The red-dot and message-count methods are separate from selection and can
 * be called at any time.
 */
package com.sydenex.client.biz.landlord.fragments.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.CouponCountInfo;

/**
 * 房东模式底部 Tab：0 主页、1 消息、2 我。任何时候最多只有一个 Tab 处于选中状态。
 */
public class LandlordMainFragmentBottomTabBarHelper implements View.OnClickListener {

    /**
     * The layout containers receive the clicks, while the TextViews inside them carry the label
     * colour and the top icon.
     */
    private View mLayoutHome;
    private TextView mTvHome;
    private View mLayoutMessage;
    private TextView mTvMessage;
    /**
     * Unread-count badge on the message tab; only updateIMCount changes it.
     */
    private TextView mTvMsgTip;
    private View mLayoutUser;
    private TextView mTvUser;
    /**
     * Dot on the user tab; only refreshAboutViewUserRedHotStatus changes it.
     */
    private TextView mTvUserCenterRedMarker;

    // tabbar text选中前后颜色常量
    private final int TEXT_CHECKED_COLOR = Color.parseColor("#FF7733");
    private final int TEXT_UNCHECKED_COLOR = Color.parseColor("#444444");

    // tabbar 3个标签对应的check状态
    private boolean isHomeChecked = false;
    /**
     * The three setters keep these flags in step with the drawn state, and onClick relies on them
     * to skip re-selecting the current tab.
     */
    private boolean isMessageChecked = false;
    private boolean isUserChecked = false;

    private Context mContext;

    // tabbar 3个标签对应的checked、unchecked标签图片
    private Drawable mDrawableHomeChecked;
    private Drawable mDrawableHomeUnchecked;
    private Drawable mDrawableMessageChecked;
    private Drawable mDrawableMessageUnchecked;
    private Drawable mDrawableUserChecked;
    private Drawable mDrawableUserUnchecked;

    /**
     * 点击 Tab 切换时的回调
     */
    public interface OnLandlordMainTabChangeListeer {
        void onTabChanged(int newTabIndex);
    }

    /**
     * May be null, in which case tabPositionChangeCallBack reports nothing.
     */
    private OnLandlordMainTabChangeListeer mTabPositionChangeCallBack;

    public LandlordMainFragmentBottomTabBarHelper(View rootView, int firstTabPosition, Context context,
                                                  OnLandlordMainTabChangeListeer callBack) {
        mLayoutHome = rootView.findViewById(R.id.layout_landlord_home_bottom_bar);
        mTvHome = (TextView) rootView.findViewById(R.id.tv_landlord_home_bottom_bar);
        mLayoutMessage = rootView.findViewById(R.id.layout_landlord_message_bottom_bar);
        mTvMessage = (TextView) rootView.findViewById(R.id.tv_landlord_message_bottom_bar);
        mTvMsgTip = (TextView) rootView.findViewById(R.id.tv_landlord_message_bottom_bar_red_marker);
        mLayoutUser = rootView.findViewById(R.id.layout_landlord_user_bottom_bar);
        mTvUser = (TextView) rootView.findViewById(R.id.tv_landlord_user_bottom_bar);
        mTvUserCenterRedMarker = (TextView) rootView.findViewById(R.id.tv_landlord_user_center_bottom_red_marker);

        // This must be assigned before the loadDrawable calls below, because they read resources
        // through mContext.
        mContext = context;
        mTabPositionChangeCallBack = callBack;

        mDrawableHomeChecked = loadDrawable(R.drawable.icon_main_home_pressed);
        mDrawableHomeUnchecked = loadDrawable(R.drawable.icon_main_home_normal);
        mDrawableMessageChecked = loadDrawable(R.drawable.icon_main_message_pressed);
        mDrawableMessageUnchecked = loadDrawable(R.drawable.icon_main_message_normal);
        mDrawableUserChecked = loadDrawable(R.drawable.icon_main_mine_pressed);
        mDrawableUserUnchecked = loadDrawable(R.drawable.icon_main_mine_normal);

        // Listeners are set before the starting tab is applied. Setting a tab from code never
        // fires the callback, so the starting tab is not reported to it.
        mLayoutHome.setOnClickListener(this);
        mLayoutMessage.setOnClickListener(this);
        mLayoutUser.setOnClickListener(this);

        // 0 到 2 以外的值不选中任何 Tab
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
     * setCompoundDrawables 只画有边界的图片，所以按图片本身的大小设置边界
     */
    private Drawable loadDrawable(int resId) {
        Drawable drawable = mContext.getResources().getDrawable(resId);
        // For example, an icon whose minimum size is 48 by 48 gets bounds (0, 0, 48, 48).
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    private void tabPositionChangeCallBack(int newTab) {
        if (null != mTabPositionChangeCallBack) {
            mTabPositionChangeCallBack.onTabChanged(newTab);
        }
    }

    /**
     * 选中一个 Tab 时取消另外两个；直接调用不会通知回调
     */
    public void setHomeChecked(boolean isChecked) {
        isHomeChecked = isChecked;
        // Only the true branch calls the other setters, and it calls them with false, which never
        // recurses further, so the chain stops after one level.
        if (isHomeChecked) {
            mTvHome.setTextColor(TEXT_CHECKED_COLOR);
            mTvHome.setCompoundDrawables(null, mDrawableHomeChecked, null, null);
            // For example, with message checked, setHomeChecked(true) recolours home, then
            // setMessageChecked(false) restores the message icon and clears its flag, and
            // setUserChecked(false) redraws an already unchecked tab with no visible change.
            setMessageChecked(false);
            setUserChecked(false);
        } else {
            // Unchecking touches only this tab, so calling it with false on the selected tab
            // leaves no tab selected.
            mTvHome.setTextColor(TEXT_UNCHECKED_COLOR);
            mTvHome.setCompoundDrawables(null, mDrawableHomeUnchecked, null, null);
        }
    }

    public void setMessageChecked(boolean isChecked) {
        isMessageChecked = isChecked;
        if (isMessageChecked) {
            mTvMessage.setTextColor(TEXT_CHECKED_COLOR);
            mTvMessage.setCompoundDrawables(null, mDrawableMessageChecked, null, null);
            setHomeChecked(false);
            setUserChecked(false);
        } else {
            mTvMessage.setTextColor(TEXT_UNCHECKED_COLOR);
            mTvMessage.setCompoundDrawables(null, mDrawableMessageUnchecked, null, null);
        }
    }

    public void setUserChecked(boolean isChecked) {
        isUserChecked = isChecked;
        if (isUserChecked) {
            mTvUser.setTextColor(TEXT_CHECKED_COLOR);
            mTvUser.setCompoundDrawables(null, mDrawableUserChecked, null, null);
            setHomeChecked(false);
            setMessageChecked(false);
        } else {
            mTvUser.setTextColor(TEXT_UNCHECKED_COLOR);
            mTvUser.setCompoundDrawables(null, mDrawableUserUnchecked, null, null);
        }
    }

    /**
     * 刷新"我"的红点：有新的优惠券或红包时显示，countInfo 为空时隐藏
     */
    public void refreshAboutViewUserRedHotStatus(CouponCountInfo countInfo) {
        int hasNewDDCoupon = 0;
        int hasNewDBCoupon = 0;
        if (countInfo != null) {
            hasNewDDCoupon = countInfo.getHasNewDDCoupon();
            hasNewDBCoupon = countInfo.getHasNewDBCoupon();
        }
        // Any non-zero value shows the dot. For example, DD 0 and DB 1 gives VISIBLE, and a null
        // countInfo keeps both at 0 and gives GONE.
        if (hasNewDDCoupon == 0 && hasNewDBCoupon == 0) {
            mTvUserCenterRedMarker.setVisibility(View.GONE);
        } else {
            mTvUserCenterRedMarker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新IM消息数目，超过99显示"99+"，0及以下隐藏
     */
    public void updateIMCount(int IMMessageCount) {
        // For example, 5 shows "5", 99 shows "99" and 100 shows "99+", while 0 or a negative count
        // hides the badge.
        if (IMMessageCount > 0) {
            mTvMsgTip.setVisibility(View.VISIBLE);
            mTvMsgTip.setText(IMMessageCount > 99 ? "99+" : IMMessageCount + "");
        } else {
            mTvMsgTip.setVisibility(View.GONE);
            // The text is cleared as well, so the hidden badge holds no old count.
            mTvMsgTip.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        // 点击已经选中的 Tab 不做任何事
        switch (v.getId()) {
            case R.id.layout_landlord_home_bottom_bar:
                // The flag check stops a second tap on the selected tab from redrawing or
                // notifying the listener. The tab is drawn as selected before the listener hears
                // of it.
                if (!isHomeChecked) {
                    setHomeChecked(true);
                    tabPositionChangeCallBack(0);
                }
                break;
            case R.id.layout_landlord_message_bottom_bar:
                if (!isMessageChecked) {
                    setMessageChecked(true);
                    tabPositionChangeCallBack(1);
                }
                break;
            case R.id.layout_landlord_user_bottom_bar:
                if (!isUserChecked) {
                    setUserChecked(true);
                    tabPositionChangeCallBack(2);
                }
                break;
        }
    }
}
