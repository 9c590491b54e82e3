package com.sydenex.client.oldbiz.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.sydenex.client.common.bean.CouponCountInfo;
import com.sydenex.client.common.bean.UserRelevantCountsInfo;
import com.sydenex.client.deal.ac.EventDisplayActivity;
import com.sydenex.client.deal.entity.CouponChance;
import com.sydenex.client.deal.manager.ShareEventManager;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.adapter.MyFragmentPagerAdapter;
import com.sydenex.client.oldbiz.fragments.helper.OrderMainFragmentBottomTabBarHelper;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hosts three child pages (home, order list, user) in a ViewPager with a bottom tab bar.
 * mCurrentTabPosition keeps the pager and the tab bar in step in both directions.
 */
public class OrderMainFragment extends com.lorletec.ddbase.fragment.BaseFragment implements OrderListFragment.OnToOrderHomeFragmentListener {

    /**
     * Bundle key written by newInstance and read back in initCommon to choose the first tab.
     */
    private static final String ORDER_KEY_TAB_POSITION = "order_key_tab_position";

    @Bind(R.id.vp_order_main_fragments)
    ViewPager mVpOrderMainFragments;

    @Bind(R.id.layout_order_main_bottom_tab_bar)
    View mLayoutBottomTabBar;

    private OrderMainFragmentBottomTabBarHelper mBottomTabBarHelper;

    private List<Fragment> mFragmentList;
    private FragmentManager mFragmentManager;
    private MyFragmentPagerAdapter mFragmentPagerAdapter;

    private OrderHomeFragment mOrderHomeFragment;
    private OrderListFragment mOrderListFragment;
    private UserFragment mOrderUserFragment;

    //当前所在的页面 默认在首页
    private int mCurrentTabPosition = 0;


    /**
     * None of the base-class hooks are used here, so each one returns null.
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

    /**
     * Expects 0, 1 or 2. Any other value is stored, but neither switch acts on it, so the pager
     * stays on its first page and no tab is checked.
     */
    public static OrderMainFragment newInstance(int showTabPosition) {
        OrderMainFragment orderMainFragment = new OrderMainFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_KEY_TAB_POSITION, showTabPosition);
        orderMainFragment.setArguments(bundle);
        return orderMainFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            SharedPreferenceManager.getInstance(activity).setCurrentNewMainActivityType(1);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters. Views must be bound first. The tab helper needs the position from
        // initCommon. The helper must exist before the pager can call onPageSelected. The adapter
        // must be set before setCurrentItem.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_order_main_layout, null);
        ButterKnife.bind(this, rootView);
        initCommon();
        initAboutTabBar();
        initFragments();
        updateCurrenFragment();
        // Called directly because setCurrentItem does not call onPageSelected when the page is
        // already showing, as with the default page 0.
        updateCurrentTabBar();
        return rootView;
    }

    private void initCommon() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int tabPosition = bundle.getInt(ORDER_KEY_TAB_POSITION, 0);
            mCurrentTabPosition = tabPosition;
        }

    }

    private void initFragments() {
        // Child manager, because the pages live inside this fragment rather than in the activity.
        mFragmentManager = getChildFragmentManager();
        mFragmentList = new ArrayList<>();
        mOrderHomeFragment = new OrderHomeFragment();
        mOrderListFragment = new OrderListFragment();
        mOrderUserFragment = new UserFragment();

        //注册相关数量信息回调监听
        mOrderUserFragment.setRelevantCountsInfoBackListener(mRelevantCountsInfoBackListener);
        //注册优惠券碎片数据回溯监听
        mOrderUserFragment.setCouponCountsInfoBackListener(mCouponCountsInfoBackListener);

        // Insertion order defines the page index (0 home, 1 list, 2 user). The switches and tab
        // helper rely on it.
        mFragmentList.add(mOrderHomeFragment);
        mFragmentList.add(mOrderListFragment);
        mFragmentList.add(mOrderUserFragment);

        mFragmentPagerAdapter = new MyFragmentPagerAdapter(mFragmentManager,mFragmentList);
        mVpOrderMainFragments.setAdapter(mFragmentPagerAdapter);
        mVpOrderMainFragments.addOnPageChangeListener(mOnPageChangeListener);
        // With the limit equal to the page count, all three pages stay alive. The user page keeps
        // loading counts for the tab bar while another tab is shown.
        mVpOrderMainFragments.setOffscreenPageLimit(mFragmentList.size());

        //注册 订单列表到主页的切换监听
        mOrderListFragment.setToOrderHomeFragmentListener(this);

    }

    @Override
    public void onStart() {
        LogUtils.d("lchj", "ordermain onStart");
        super.onStart();

        // Runs on every start, but only when logged in.
        DDLoginSDK ddLoginSDK = DDLoginSDK.initDDSDK(getActivity());

        if (ddLoginSDK.isLogin()) {
            //登录就请求数据
            updateUnReadShareEvent();
            fetchShareEvent();

        }
    }

    private void updateCurrenFragment() {
        switch (mCurrentTabPosition) {
            case 0:
                mVpOrderMainFragments.setCurrentItem(0);
                break;
            case 1:
                mVpOrderMainFragments.setCurrentItem(1);
                break;
            case 2:
                mVpOrderMainFragments.setCurrentItem(2);
                break;
            default:
                break;

        }
    }


    private void initAboutTabBar() {
        // A tab tap updates the position and moves the pager. The pager then calls onPageSelected,
        // which refreshes the tab bar.
        mBottomTabBarHelper = new OrderMainFragmentBottomTabBarHelper(mLayoutBottomTabBar, mCurrentTabPosition, getActivity(), new OrderMainFragmentBottomTabBarHelper.OnOrderMainTabChangeListeer() {
            @Override
            public void onTabChanged(int tabPosition) {
                mCurrentTabPosition = tabPosition;
                updateCurrenFragment();
            }
        });

    }


    private void refreshAboutViewUserRelevantCountsInfo(final UserRelevantCountsInfo userRelevantCountsInfo) {

        mBottomTabBarHelper.refreshAboutViewUserRelevantCountsInfo(userRelevantCountsInfo);
    }

    private void refreshAboutViewUserRedHotStatus(CouponCountInfo couponCountInfo) {

        mBottomTabBarHelper.refreshAboutViewUserRedHotStatus(couponCountInfo);
    }


    /**
     * Only positions 0 to 2 check a tab. Other values leave the bar unchanged.
     */
    private void updateCurrentTabBar() {
        switch (mCurrentTabPosition) {
            case 0:
                mBottomTabBarHelper.setHomeChecked(true);
                break;
            case 1:
                mBottomTabBarHelper.setListChecked(true);
                break;
            case 2:
                mBottomTabBarHelper.setUserChecked(true);
                break;
            default:
                break;

        }
    }

    /**
     * Called from the order list to jump back to the home page. onPageSelected then updates the
     * position and tab bar.
     */
    @Override
    public void findHouseOnClick() {
        mVpOrderMainFragments.setCurrentItem(0);
    }

    private UserFragment.OnRelevantCountsInfoBackListener mRelevantCountsInfoBackListener = new UserFragment.OnRelevantCountsInfoBackListener() {
        @Override
        public void onRelebantCountsInfoBack(UserRelevantCountsInfo userRelevantCountsInfo) {
            refreshAboutViewUserRelevantCountsInfo(userRelevantCountsInfo);
        }
    };

    private UserFragment.OnCouponCountsInfoBackListener mCouponCountsInfoBackListener = new UserFragment.OnCouponCountsInfoBackListener() {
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
            // No default case, so an unexpected position keeps the old value but the bar is still
            // refreshed.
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
            updateCurrentTabBar(); //更新底部条
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    private void fetchShareEvent() {
        ShareEventManager manager = ShareEventManager.getInstance(getActivity());
        manager.fetchTotalEvent();
    }

    private void updateUnReadShareEvent() {
        //城市 131000 不处理有关事件
        if(DdbaseManager.getCityId(getActivity())!=131000){
            ShareEventManager manager = ShareEventManager.getInstance(getActivity());
            manager.updateUnReadEvent();
            //注册等待接收未读的event
            //未读的分享领福利
            registerUnReadEventReceiver();
        }
    }

    private void showShareEvent() {
        //城市 131000 不处理有关事件
        if(DdbaseManager.getCityId(getActivity())!=131000){
            ShareEventManager manager = ShareEventManager.getInstance(getActivity());
            CouponChance couponChance = manager.getFirstUnReadEvent();
            // Null means nothing is unread, so no screen opens.
            if (couponChance != null) {
                //显示未读的分享领福利
                Intent intent = new Intent(getActivity(), EventDisplayActivity.class);
                intent.putExtra("key_event", couponChance);
                startActivity(intent);
            }
        }
    }


    /**
     * Registered on the activity context. When detached, getActivity() is null and nothing is
     * registered.
     */
    private void registerUnReadEventReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_update_unread_event_completed");
        Context context = getActivity();
        if (context != null) {
            context.registerReceiver(mUnReadShareEventDisplayReceiver, filter);
        }
    }

    private void unRegisterReadEventReceiver() {
        Context context = getActivity();
        if (context != null) {
            context.unregisterReceiver(mUnReadShareEventDisplayReceiver);
        }
    }

    /**
     * One-shot: it shows the first unread event, then unregisters itself. The next logged-in
     * onStart registers it again.
     */
    private BroadcastReceiver mUnReadShareEventDisplayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("action_update_unread_event_completed".equals(action)) {
                showShareEvent();
                unRegisterReadEventReceiver();
            }
        }
    };

}
