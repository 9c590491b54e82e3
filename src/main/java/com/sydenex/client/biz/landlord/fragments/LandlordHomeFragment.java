/*
 * Runs the landlord home screen: a banner pager, the user's own house list, and buttons for
 * switching role, calling, choosing a city, opening a sign page and publishing a house.
 * onCreateView binds the views, wires the listeners and the two helpers, and after the first
 * layout shows the spinner and asks LandlordHomePresenter for banner and house data. The presenter
 * answers through refreshSlideEntitys, refreshPublishList and the loading and error methods. The
 * same fetch runs again on pull-to-refresh and after a non-cancelled return from any child
 * activity started with request code 10. onResume reloads the house list and restarts the banner
 * scrolling that onPause stops. The house list is requested only when the login SDK reports a
 * logged-in user.
 */
package com.sydenex.client.biz.landlord.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.LandlordHouseDetailActivity;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.biz.landlord.activity.ReleaseTransitionActivity;
import com.sydenex.client.biz.landlord.fragments.helper.LandlordHomeFragmentMyHouseListHelper;
import com.sydenex.client.biz.landlord.presenter.LandlordHomePresenter;
import com.sydenex.client.biz.landlord.view.ILandlordHomeView;
import com.sydenex.client.biz.landlord.widget.RoleSelectPopupWindow;
import com.sydenex.client.biz.renter.fragments.helper.RenterHomeFragmentViewpagerAreaHelper;
import com.sydenex.client.common.bean.HouseList;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.common.widget.ListenScrollScrollView;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.DDSDKInterface;
import com.sydenex.client.startup.activity.SelectCityActivity;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.List;

/**
 * Description: 房主主页
 */
public class LandlordHomeFragment extends BaseFragment implements ILandlordHomeView, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Set in onAttach and nulled in onDetach; refreshSlideEntitys checks it to drop results that
     * arrive after detach.
     */
    private Activity mActivity;
    private LandlordHomePresenter mPresenter;
    @Bind(R.id.swipe_layout_new_home)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.scroll_view)
    ListenScrollScrollView mScrollView;
    @Bind(R.id.tv_switch_role)
    TextView mTvSwitchRole;
    @Bind(R.id.tv_call)
    TextView mTvCall;
    @Bind(R.id.rl_city)
    RelativeLayout mRlCity;
    @Bind(R.id.tv_city_name_inside)
    TextView mTvSelectCityInside;
    @Bind(R.id.rl_sign)
    RelativeLayout mRlSign;
    @Bind(R.id.layout_main_viewpager)
    View mLayoutViewpager;
    @Bind(R.id.layout_publish_list)
    LinearLayout mLayoutMyHouse;
    RenterHomeFragmentViewpagerAreaHelper mViewpagerHelper;
    LandlordHomeFragmentMyHouseListHelper mMyHouseHelper;
    /**
     * Last banner list delivered by the presenter; banner clicks index into it by position, so it
     * must match what the pager helper is showing.
     */
    private List<SliderEntity> mVpListData;
    private SwipeRefreshLayout.OnRefreshListener mSwipeListener;
    private DDLoginSDK mDDLoginSDK;
    private RoleSelectPopupWindow mSelectRolePopupWindow;
    /**
     * Icon address put on the entity built for the sign page in onClick.
     */
    private String picIcon = "http://static.rentals.example/public/banner_icon/superMan.png";
    private long mCityId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.landlord_home_main_layout, null);
        // Binding must come before initCommon, which sets listeners on the bound views.
        ButterKnife.bind(this, view);
        initCommon();
        initAboutViewPager();
        initAboutPublishList();

        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once, so the first data load follows only the first layout pass and
                // not every later one.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mSwipeLayout.setRefreshing(true);
                getNetData();
            }
        });

        return view;
    }

    /**
     * Used by the role popup; only a true isZuke leads anywhere, to the renter main screen, and
     * false does nothing.
     */
    private RoleSelectPopupWindow.OnSureClickLitener mSelectRoleListener = new RoleSelectPopupWindow.OnSureClickLitener() {
        @Override
        public void onClick(View view, boolean isZuke) {
            if (isZuke) {
                ActivityUtils.toRenterMain(mActivity);
            }
        }
    };

    /**
     * Creates the popup on first use and reuses it after that, showing it at the bottom centre of
     * the activity's window.
     */
    private void showSelectRole() {
        if (mSelectRolePopupWindow == null) {
            mSelectRolePopupWindow = new RoleSelectPopupWindow(mActivity, mSelectRoleListener);
        }
        mSelectRolePopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initAboutViewPager() {
        mViewpagerHelper = new RenterHomeFragmentViewpagerAreaHelper(mLayoutViewpager, mActivity, mSwipeLayout, new RenterHomeFragmentViewpagerAreaHelper.OnAutoVpItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // position indexes mVpListData, so this relies on refreshSlideEntitys having
                // stored the list the pager displays.
                Intent intent = new Intent(mActivity, HomeWebViewActivity.class);
                intent.putExtra("SliderEntity", mVpListData.get(position));
                startActivity(intent);
                HashMap<String, String> mMap = new HashMap<>();
                mMap.put("ID", mVpListData.get(position).getLunboId());
                Statistics.onEvent(mActivity, "HomeEvent", mMap);
            }
        });
    }

    private void requestViewPagerData() {
        mPresenter.getSlideData();
    }

    @Override
    public void refreshSlideEntitys(List<SliderEntity> entities) {
        // Drops results delivered after onDetach has cleared mActivity.
        if (mActivity != null) {
            mVpListData = entities;
            mViewpagerHelper.refreshSlideEntitys(entities);
        }
    }

    private void initAboutPublishList() {
        mMyHouseHelper = new LandlordHomeFragmentMyHouseListHelper(mActivity, mPresenter, mLayoutMyHouse);
        mMyHouseHelper.setOnClickListener(this, this);
    }

    private void requestPublishData() {
        // Logged in: show the spinner and fetch as many houses as the helper's page size.
        // Otherwise hide the house area and stop the spinner, because no list request will come
        // back to end it.
        if (mDDLoginSDK.isLogin()) {    //判断是否登陆
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(true);
            }
            mPresenter.getMyHouseListData(mMyHouseHelper.getPageSize());
        } else {
            mMyHouseHelper.hiddenHouses();
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Hides the house area through the helper, as requestPublishData does when the user is logged
     * out.
     */
    public void hiddenHouses() {
        mMyHouseHelper.hiddenHouses();
    }

    @Override
    public void refreshPublishList(List<HouseList> list, int houseCount) {
        mMyHouseHelper.refreshMyHouses(list, houseCount);
    }

    /**
     * Reads the stored city name again on every call; onResume and pull-to-refresh both reach it
     * through refreshAllData.
     */
    public void setCityName() {
        String cityName = DdbaseManager.getCityName(mActivity);
        mTvSelectCityInside.setText(cityName);
    }

    private void selectCity() {
        Intent intent = new Intent(getActivity(), SelectCityActivity.class);
        // Request code 10 is shared with the release flow and house detail, so a non-cancelled
        // return from here also triggers the full refresh in onActivityResult.
        startActivityForResult(intent, 10);
        Statistics.onEvent(mActivity, "ChangeCity");
    }

    private void initCommon() {
        mDDLoginSDK = DDLoginSDK.initDDSDK(getActivity());
        mCityId = DdbaseManager.getCityId(getActivity());
        // Pull-to-refresh restarts banner scrolling and rereads the city name, then fetches
        // banners and houses again.
        mSwipeListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAllData();
                getNetData();
            }
        };

        mSwipeLayout.setOnRefreshListener(mSwipeListener);
        mTvSwitchRole.setOnClickListener(this);
        mTvCall.setOnClickListener(this);
        mRlCity.setOnClickListener(this);
        mRlSign.setOnClickListener(this);
    }

    public void refreshAllData() {
        mViewpagerHelper.startAutoScroll();
        setCityName();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the banner scrolling stopped in onPause, and reloads the house list every time
        // the fragment resumes.
        refreshAllData();
        requestPublishData();
    }

    @Override
    public void onPause() {
        super.onPause();
        mViewpagerHelper.stopAutoScroll();
    }

    @Override
    public void onAttach(Activity activity) {
        this.mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        mScrollView.computeScroll();
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_call:
                Intent phoneIntent = new Intent(new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:400-000-0000"))); //启动电话拨号程序
                startActivity(phoneIntent);
                Statistics.onEvent(mActivity, "call400");
                break;
            // These ids are not registered in initCommon; this fragment is passed to the
            // house-list helper as its click listener in initAboutPublishList.
            case R.id.tv_release:
            case R.id.iv_release:
                if (mDDLoginSDK.isLogin()) {
                    checkHouseLimit();
                } else {
                    // Not logged in: log in first under the OwnerHomePublish tag. On success the
                    // screen is refreshed and the release flow continues; failure or cancel leaves
                    // everything unchanged.
                    mDDLoginSDK.logIn(new DDSDKInterface() {
                        @Override
                        public void Success(DDLoginSDK sdk) {
                            showLoadingDlg();
                            mSwipeListener.onRefresh();
                            checkHouseLimit();
                        }

                        @Override
                        public void Fail(DDLoginSDK sdk, String msg) {

                        }

                        @Override
                        public void Cancel(final DDLoginSDK sdk, String msg) {

                        }
                    }, "OwnerHomePublish");
                }
                break;
            case R.id.tv_switch_role:
                showSelectRole();
                Statistics.onEvent(mActivity, "HomeToOwner");
                break;
            case R.id.rl_city:
                selectCity();
                break;
            case R.id.rl_sign:
                // Builds a banner-like entity by hand, so HomeWebViewActivity opens the sign page
                // the same way it opens a banner item. Request code 20 has no case in
                // onActivityResult.
                Intent intent = new Intent(mActivity, HomeWebViewActivity.class);
                SliderEntity entity = new SliderEntity();
                entity.setPicIcon(picIcon);
                entity.setTitle("签约超人");
                entity.setUrl("http://wx.rentals.example/adapter/get/h5activity/superMan.do");
                intent.putExtra("SliderEntity", entity);
                startActivityForResult(intent, 20);
                break;
            default:
                break;
        }
    }

    /**
     * Starts the release flow with code 10, so its return refreshes the screen.
     */
    private void checkHouseLimit() {
        Intent intent = new Intent(mActivity, ReleaseTransitionActivity.class);
        startActivityForResult(intent, 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Cancelled results are ignored for every request code.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            // Code 10 covers city selection, the release flow and house detail. Any of them
            // returning another result shows the spinner and runs the pull-to-refresh listener,
            // which rereads the city name and fetches all data again.
            case 10:
                showLoadingDlg();
                mSwipeListener.onRefresh();
                break;
        }
    }


    private void getNetData() {
        requestViewPagerData();
        requestPublishData();
    }

    @Override
    public void showLoadingDlg() {
        // post queues the change on the view's message queue, so it takes effect on the UI thread
        // whichever thread calls this.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void hideLoadingDlg() {
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void showErrInfo(String err, String netTag) {
        // Null or empty messages are dropped without a toast.
        if (!TextUtils.isEmpty(err)) {
            showToast(err);
        }
    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public void refreshView(Object object, String netTag) {

    }

    @Override
    public void refreshView(ResultObject result, String netTag) {

    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    /**
     * Creates the presenter only once; getPresenter falls back to this method, so both return the
     * same instance.
     */
    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new LandlordHomePresenter();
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is taken as an index into the helper's current house list.
        HouseList mHouseList = mMyHouseHelper.getHouseLists().get(position);
        Intent intent = new Intent(mActivity, LandlordHouseDetailActivity.class);
        intent.putExtra("productId", mHouseList.getProductId());
        intent.putExtra("source", 2);
        intent.putExtra("from", "owner");
        startActivityForResult(intent, 10);
        HashMap<String, String> map = new HashMap<>();
        // Maps state to a status label for the click event: 1 is audit, 2 is on and 3 is off. Any
        // other state sends the event with an empty map.
        switch (mHouseList.getState()) {
            case 1:
                map.put("status", "audit");
                break;
            case 2:
                map.put("status", "on");
                break;
            case 3:
                map.put("status", "off");
                break;
            default:
                break;
        }

        Statistics.onEvent(mActivity, "ClickPCHouse", map);
    }

}
