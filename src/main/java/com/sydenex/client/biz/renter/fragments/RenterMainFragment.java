/*
 * Hosts the renter's main screen: a ViewPager of three child fragments (home, conversations, user
 * center) and a bottom tab bar run by a helper. mCurrentTabPosition is the shared selected index.
 * A tab tap sets it and moves the pager, and the pager's page-selected callback sets it again and
 * checks the matching tab, so taps and swipes end in the same tab bar update. The conversation and
 * user fragments report unread counts and coupon info back up, and this fragment passes both to
 * the tab bar helper.
 */
package com.sydenex.client.biz.renter.fragments;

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
import com.sydenex.client.biz.renter.fragments.helper.RenterMainFragmentBottomTabBarHelper;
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

public class RenterMainFragment extends BaseFragment {
    private FragmentManager mFragmentManager;
    private List<Fragment> mFragmentList;  ///保存所有的Fragment
    private MyFragmentPagerAdapter mFragmentPagerAdapter;  //adapter主要是用来管理上面fragment的


    private RenterHomeFragment mRenterHomeFragment;   ////新版小二首页
    private UserRenterFragment mRenterUserFragment;   ////个人中心
    private ConversationFragment mRenterConversationFragment;   //消息中心

    private int mCurrentTabPosition;  //当前tab的index

    @Bind(R.id.vp_renter_main_fragments)
    ViewPager mVpRenterMainFragments;

    @Bind(R.id.layout_renter_main_bottom_tab_bar)
    View mLayoutBottomTabBar;

    private RenterMainFragmentBottomTabBarHelper mBottomTabBarHelper;

    /**
     * Stores the starting tab under the key that initCommon reads. The values 0 to 2 pick home,
     * conversations or user center; any other value leaves the pager on its first page and checks
     * no tab here.
     */
    public static RenterMainFragment newInstance(int showTabPosition) {
        RenterMainFragment renterMainFragment = new RenterMainFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("renter_key_tab_position", showTabPosition);

        renterMainFragment.setArguments(bundle);

        return renterMainFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Each attach records type 2 in shared preferences; with no activity given, this step is
        // skipped.
        if (activity != null) {
            SharedPreferenceManager.getInstance(activity).setCurrentNewMainActivityType(2);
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
        View v = inflater.inflate(R.layout.fragment_renter_main_layout, null);
        ButterKnife.bind(this, v);

        // Order matters. initCommon sets mCurrentTabPosition before the helper is built with it,
        // and the helper exists before the child fragments' count callbacks can call it. The
        // adapter is set before the pager is moved, and updateCurrentTabBar then checks the
        // starting tab directly.
        initCommon();
        initAboutTabBar();
        initFragments();
        updateCurrenFragment();
        updateCurrentTabBar();


        return v;
    }

    private void initCommon() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            // With no arguments or no key, the position stays 0, the home page.
            int tabPosition = bundle.getInt("renter_key_tab_position", 0);

            mCurrentTabPosition = tabPosition;
        }
    }

    /**
     * 初始化页面
     */
    private void initFragments() {
        mFragmentManager = getChildFragmentManager();
        mFragmentList = new ArrayList<>();

        //管家首页
        mRenterHomeFragment = new RenterHomeFragment();

        //消息中心
        mRenterConversationFragment = com.sydenex.client.im.chat.ui.conversation.ConversationFragment.newInstance(false);
        //设置回调接口
        mRenterConversationFragment.setIMCountListener(new ConversationFragment.OnIMChangeListener() {
            @Override
            public void onUpdateCount(int unReadCount) {
                // Passes the conversation list's unread count to the tab bar badge.
                mBottomTabBarHelper.updateIMCount(unReadCount);
            }
        });//小二消息列表

        //个人中心
        mRenterUserFragment = new UserRenterFragment();
        mRenterUserFragment.setCouponCountsInfoBackListener(mCouponCountsInfoBackListener);   ///获取用户小红点的监听（包括红包和优惠券）


        // The order of adding sets the page indexes: 0 home, 1 conversations, 2 user center. These
        // match the cases in updateCurrenFragment, updateCurrentTabBar and onPageSelected.
        mFragmentList.add(mRenterHomeFragment);
        mFragmentList.add(mRenterConversationFragment);
        mFragmentList.add(mRenterUserFragment);

        mFragmentPagerAdapter = new MyFragmentPagerAdapter(mFragmentManager, mFragmentList);

        mVpRenterMainFragments.setAdapter(mFragmentPagerAdapter);
        mVpRenterMainFragments.addOnPageChangeListener(mOnPageChangeListener);

        // A limit equal to the page count (3) keeps every child fragment alive when off screen, so
        // pages are not destroyed and rebuilt when the user swipes between them.
        mVpRenterMainFragments.setOffscreenPageLimit(mFragmentList.size());
    }

    /**
     * Switches to tab pos of an added container; the pager's page-selected callback then checks
     * the tab.
     */
    public void setTabSelection(int pos) {
        // A position outside 0 to 2 is still stored but moves nothing, since updateCurrenFragment
        // has no case for it.
        mCurrentTabPosition = pos;
        updateCurrenFragment();
    }

    /**
     * 选择需要显示的页面
     */
    private void updateCurrenFragment() {
        // Only moves the pager; the tab bar follows through onPageSelected when the page actually
        // changes.
        switch (mCurrentTabPosition) {
            case 0:
                mVpRenterMainFragments.setCurrentItem(0);
                break;
            case 1:
                mVpRenterMainFragments.setCurrentItem(1);
                break;
            case 2:
                mVpRenterMainFragments.setCurrentItem(2);
                break;
        }
    }


    /**
     * 初始化底部状态
     */
    private void initAboutTabBar() {
        // The helper gets the tab bar view, the starting position and a listener. A tapped tab
        // updates mCurrentTabPosition and moves the pager, which then fires onPageSelected.
        mBottomTabBarHelper = new RenterMainFragmentBottomTabBarHelper(mLayoutBottomTabBar, mCurrentTabPosition, getActivity(), new RenterMainFragmentBottomTabBarHelper.OnRenterMainTabChangeListeer() {
            @Override
            public void onTabChanged(int tabPosition) {
                mCurrentTabPosition = tabPosition;

                updateCurrenFragment();
            }
        });
    }


    /**
     * 刷新更新小红点
     *
     * @param couponCountInfo
     */
    private void refreshAboutViewUserRedHotStatus(CouponCountInfo couponCountInfo) {
        // couponCountInfo may be null, because UserRenterFragment reports null when the user is
        // logged out.
        mBottomTabBarHelper.refreshAboutViewUserRedHotStatus(couponCountInfo);
    }

    /**
     * 根据当前状态更新tab的UI状态
     */
    private void updateCurrentTabBar() {
        // Only checks the matching tab through the helper; a position outside 0 to 2 leaves the
        // tab bar as it was.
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
     * Registered on the user center fragment in initFragments. Each coupon result, or null when
     * logged out, is passed on to the tab bar red dot.
     */
    private UserRenterFragment.OnCouponCountsInfoBackListener mCouponCountsInfoBackListener = new UserRenterFragment.OnCouponCountsInfoBackListener() {
        @Override
        public void onCouponCountsInfoBack(CouponCountInfo couponCountInfo) {
            refreshAboutViewUserRedHotStatus(couponCountInfo);
        }
    };


    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Copies the page index into mCurrentTabPosition for the three known pages, so a swipe
            // keeps the shared position in step before the tab bar is updated.
            switch (position) {
                case 0:
                    mCurrentTabPosition = 0;
                    break;
                case 1:
                    mCurrentTabPosition = 1;
                    break;
                case 2:
                    mCurrentTabPosition = 2;
                    break;
            }

            updateCurrentTabBar();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * This fragment gives BaseFragment no base view, presenter or extra parameters.
     */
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

}
