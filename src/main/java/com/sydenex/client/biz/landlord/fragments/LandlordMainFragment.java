/*
 * Hosts the landlord's three tabs (home, messages and user) as pages of a ViewPager and keeps the
 * pager in step with a bottom tab bar drawn by LandlordMainFragmentBottomTabBarHelper.
 * mCurrentTabPosition is the shared state. It starts from the arguments written by newInstance. A
 * tapped tab changes it and moves the pager, and a selected page changes it and checks the
 * matching tab. The pager, adapter and helper are only made in onCreateView, so setTabSelection
 * must not run before it. The message and user pages report counts back, and these are handed to
 * the helper for the bar.
 */
package com.sydenex.client.biz.landlord.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.fragments.helper.LandlordMainFragmentBottomTabBarHelper;
import com.sydenex.client.common.bean.CouponCountInfo;
import com.sydenex.client.im.chat.ui.conversation.ConversationFragment;
import com.sydenex.client.oldbiz.adapter.MyFragmentPagerAdapter;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 房东模式:   主页 + 消息 + 我
 */
public class LandlordMainFragment extends BaseFragment {

    @Bind(R.id.layout_landlord_main_bottom_tab_bar)
    View mLayoutBottomTabBar;

    @Bind(R.id.vp_landlord_main_fragments)
    ViewPager mVpLandlordMainFragments;
    /**
     * Index of the shown tab: 0 home, 1 messages, 2 user, matching the order of mFragmentList. Any
     * other value makes both switches below do nothing.
     */
    private int mCurrentTabPosition;

    private MyFragmentPagerAdapter mFragmentPagerAdapter;  // vp Fragment  Adapter
    private FragmentManager mFragmentManager;  //  Fragment Manager
    private List<Fragment> mFragmentList;  // Fragment 集合

    private LandlordHomeFragment mLandlordHomeFragment;  // 房东 主页
    private ConversationFragment mLandlordConversationFragment; // 房东消息

    private UserLandlordFragment mLandlordUserFragment;  // 房东  我

    private LandlordMainFragmentBottomTabBarHelper mBottomTabBarHelper; // 底部Tab辅助类


    /**
     * 创建房东主页Fragment
     *
     * @param showTabPosition :   显示房东的哪个 Tab
     */
    public static LandlordMainFragment newInstance(int showTabPosition) {

        LandlordMainFragment landlordMainFragment = new LandlordMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("landlord_key_tab_position", showTabPosition);
        landlordMainFragment.setArguments(bundle);
        return landlordMainFragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context != null) {
            // Stores 3 as the current main activity type each time a host activity is attached.
            SharedPreferenceManager.getInstance(context).setCurrentNewMainActivityType(3);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_landlord_main_layout, null);
        ButterKnife.bind(this, view);
        // Order matters: the position must be read before the tab-bar helper is built with it, the
        // helper must exist before the message page forwards counts to it, and the adapter must be
        // set before the pager is moved.
        initCommon();  //  初始化 基本数据、变量--
        initAboutTabBar(); // 初始化底部Tab相关
        initFragments();  // 初始化 Fragments
        updateCurrenFragment();
        // Also called directly because setCurrentItem only reports a page change when the page
        // differs. For position 0 on a new pager no callback fires, so without this call no tab
        // would be checked.
        updateCurrentTabBar();
        return view;
    }


    /**
     * 初始化 基本数据、变量
     */
    private void initCommon() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments or no key, the position stays 0, the home tab.
            int tabPosition = arguments.getInt("landlord_key_tab_position", 0);
            mCurrentTabPosition = tabPosition;
        }
    }

    /**
     * 初始化 Fragments（房东进入的 首页Fragment 、房东的消息 Fragment  房东用户Fragment）
     */
    private void initFragments() {

        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        mFragmentManager = getChildFragmentManager();
        mFragmentList = new ArrayList<>();
        mLandlordHomeFragment = new LandlordHomeFragment();
        mLandlordConversationFragment = ConversationFragment.newInstance(true);  // 房东 消息
        // Message counts from the conversation page go straight to the tab bar. The helper already
        // exists here because initAboutTabBar runs first.
        mLandlordConversationFragment.setIMCountListener(new ConversationFragment.OnIMChangeListener() {
            @Override
            public void onUpdateCount(int allCount) {
                mBottomTabBarHelper.updateIMCount(allCount);  // 更新IM数量
            }
        });
        mLandlordUserFragment = new UserLandlordFragment();
        mLandlordUserFragment.setCouponCountsInfoBackListener(mCouponCountsInfoBackListener);

        mFragmentList.add(mLandlordHomeFragment);  // 房东入口 主页
        mFragmentList.add(mLandlordConversationFragment);  // 房东入口 消息
        mFragmentList.add(mLandlordUserFragment);  // 房东 入口  用户

        mFragmentPagerAdapter = new MyFragmentPagerAdapter(mFragmentManager, mFragmentList);

        mVpLandlordMainFragments.setAdapter(mFragmentPagerAdapter); // set Adapter
        mVpLandlordMainFragments.addOnPageChangeListener(mOnPageChangeListener); //  register  Listener
        // A limit equal to the page count (3) keeps every other page alive while one is shown, so
        // pages are not recreated on swipes.
        mVpLandlordMainFragments.setOffscreenPageLimit(mFragmentList.size());  //  缓存

    }

    /**
     * Switches to tab pos of an added container; the pager's page-selected callback then checks
     * the tab.
     */
    public void setTabSelection(int pos) {
        // If pos is already the current page, the pager reports no change and the tab bar is left
        // as it is. A pos outside 0 to 2 only updates the stored position.
        mCurrentTabPosition = pos;
        updateCurrenFragment();
    }

    /**
     * 更新加载 Fragment
     */
    private void updateCurrenFragment() {
        // Each case sets the pager to the same index, so 0 to 2 pass straight through and any
        // other value is ignored.
        switch (mCurrentTabPosition) {
            case 0:
                mVpLandlordMainFragments.setCurrentItem(0);  // home
                break;
            case 1:
                mVpLandlordMainFragments.setCurrentItem(1);  // message
                break;
            case 2:
                mVpLandlordMainFragments.setCurrentItem(2);  // user
                break;
        }
    }


    /**
     * 初始化 底部Tab相关
     */
    private void initAboutTabBar() {

        // A tapped tab updates the position and moves the pager, and the pager's onPageSelected
        // then checks the tab through updateCurrentTabBar.
        mBottomTabBarHelper = new LandlordMainFragmentBottomTabBarHelper(mLayoutBottomTabBar, mCurrentTabPosition, getActivity(), new LandlordMainFragmentBottomTabBarHelper.OnLandlordMainTabChangeListeer() {
            @Override
            public void onTabChanged(int tabPositon) {
                mCurrentTabPosition = tabPositon;
                updateCurrenFragment();
            }
        });
    }

    /**
     * UserLandlordFragment 回调，  返回优惠券数量，展示房东端 用户红点
     */
    private UserLandlordFragment.OnCouponCountsInfoBackListener mCouponCountsInfoBackListener = new UserLandlordFragment.OnCouponCountsInfoBackListener() {
        @Override
        public void onCouponCountsInfoBack(CouponCountInfo couponsInfo) {
            // Field initialisers run at construction, so this listener exists before initFragments
            // hands it to the user page.
            refreshAboutViewUserRedHotStatus(couponsInfo);
        }

    };

    /**
     * 更新与用户相关的页面红点显示,  刷新User的红点
     *
     * @param couponsInfo
     */
    private void refreshAboutViewUserRedHotStatus(CouponCountInfo couponsInfo) {
        mBottomTabBarHelper.refreshAboutViewUserRedHotStatus(couponsInfo);
    }

    /**
     * 刷新 当前展示的Tab状态
     */
    private void updateCurrentTabBar() {

        // Only the new tab is set to checked. An out-of-range position changes nothing.
        switch (mCurrentTabPosition) {
            case 0:
                mBottomTabBarHelper.setHomeChecked(true);
                break;
            case 1:
                mBottomTabBarHelper.setMessageChecked(true);
                break;
            case 2:
                mBottomTabBarHelper.setUserChecked(true);
                break;
        }
    }

    /**
     * ViewPager  Change Listener
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions map one-to-one to tabs, so a swipe and a tap both end in the same
            // updateCurrentTabBar call.
            switch (position) {
                case 0:
                    mCurrentTabPosition = 0;  // home
                    break;
                case 1:
                    mCurrentTabPosition = 1;  // message
                    break;
                case 2:
                    mCurrentTabPosition = 2;  // user
                    break;
            }
            updateCurrentTabBar();  //  update Tab
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * No presenter, view contract or extra parameters are used, so this and the following
     * base-class hooks return null.
     */
    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }
}
