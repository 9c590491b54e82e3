/*
 * Drives an order home screen: it inflates the layout, binds its views and builds four helpers
 * from them, one each for the slider, the function entries, the guess list, and the city and
 * search bar. Data requests go out through OldHomePresenter, and results come back through the
 * IOldHomeView callbacks here, which forward them to the matching helper. The mIsNeedRequest flag
 * is set at creation and on pull-to-refresh, and it decides whether myOnResume reloads the city
 * name, the continue-search entry and the guess data. Auto-scroll and the red-marker checks run on
 * every resume. mActivity is set in onAttach and cleared in onDetach, and several callbacks depend
 * on it.
 */
package com.sydenex.client.oldbiz.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.common.bean.CertificateResult;
import com.sydenex.client.common.bean.CountInfo;
import com.sydenex.client.common.bean.HotHouse;
import com.sydenex.client.common.bean.SliderEntity;
import com.sydenex.client.common.bean.SubscriptionInfo;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.common.database.tables.ContinueSearch;
import com.sydenex.client.common.widget.ListenScrollScrollView;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.oldbiz.fragments.helper.OrderHomeFragmentCityAndSearchHelper;
import com.sydenex.client.oldbiz.fragments.helper.OrderHomeFragmentFunctionAreaHelper;
import com.sydenex.client.oldbiz.fragments.helper.OrderHomeFragmentGuessAreaHelper;
import com.sydenex.client.oldbiz.fragments.helper.OrderHomeFragmentViewpagerAreaHelper;
import com.sydenex.client.oldbiz.presnter.OldHomePresenter;
import com.sydenex.client.oldbiz.view.IOldHomeView;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.List;

public class OrderHomeFragment extends com.lorletec.ddbase.fragment.BaseFragment implements IOldHomeView {

    /**
     * Set in onAttach and cleared in onDetach; refreshSlideEntitys checks it so that slider
     * results arriving after detach are dropped.
     */
    private Activity mActivity;
    private OldHomePresenter mPresenter;
    private DDLoginSDK mDDLoginSDK;
    /**
     * Created lazily by showComingSoonPrompt on first use and reused afterwards; onDetach
     * dismisses it if it is still showing.
     */
    private PopupWindow mPopupWindow;

    /**
     * Read from shared preferences in initCommon; it selects the argument 0 or 1 for
     * getHotHousesFromSvr and is handed to the guess helper when that helper is built.
     */
    private boolean mGuessAbTest = false;

    @Bind(R.id.layout_order_main)
    RelativeLayout mLayoutOrderMain;

    @Bind(R.id.swipe_layout_new_home)
    SwipeRefreshLayout mSwipeLayout;

    @Bind(R.id.scroll_view)
    ListenScrollScrollView mScrollView;

    @Bind(R.id.layout_main_viewpager)
    View mLayoutViewpager;

    OrderHomeFragmentViewpagerAreaHelper mViewpagerHelper;

    @Bind(R.id.layout_main_function)
    LinearLayout mLayoutFunction;

    OrderHomeFragmentFunctionAreaHelper mFunctionHelper;

    @Bind(R.id.layout_main_guess)
    View mLayoutGuess;
    OrderHomeFragmentGuessAreaHelper mGuessHelper;
    /**
     * The slider list last delivered by the presenter; click positions index into it, so it is
     * replaced together with the helper's data in refreshSlideEntitys.
     */
    private List<SliderEntity> mVpListData;

    OrderHomeFragmentCityAndSearchHelper mCityAndSearchHelper;

    /**
     * Gate for the heavier reloads in myOnResume; myOnResume clears it after one reload, so later
     * resumes skip those reloads until setIsNeddRequest(true) is called again.
     */
    private boolean mIsNeedRequest = false;
    /**
     * Captured once in initCommon and passed to the function helper; refreshContinueSearch and
     * setMonthPayCertificate read the city id afresh from DdbaseManager instead.
     */
    private long mCityId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.order_home_main_layout, null);
        ButterKnife.bind(this, view);
        // initCommon must come first because it fills mGuessAbTest, mCityId and mDDLoginSDK, which
        // initAboutFunction and initAboutGuess hand to their helpers at construction.
        initCommon();
        initAboutGuidePopupWindow();
        initAboutViewPager();
        initAboutFunction();
        initAboutGuess();
        initAboutCityAndSearch();

        // Marks the first resume as needing a full load, so the onResume that follows creation
        // fetches the city name, continue-search entry and guess data.
        setIsNeddRequest(true);
        return view;
    }

    private void initAboutViewPager() {
        mViewpagerHelper = new OrderHomeFragmentViewpagerAreaHelper(mLayoutViewpager, mActivity,
                mSwipeLayout, new OrderHomeFragmentViewpagerAreaHelper.OnAutoVpItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // position indexes mVpListData, and the entry is cast to Parcelable for the extra,
                // so every SliderEntity in the list must be parcelable or the click throws.
                Intent intent = new Intent(mActivity, HomeWebViewActivity.class);
                intent.putExtra("SliderEntity", (Parcelable) mVpListData.get(position));
                startActivity(intent);
                // Records a HomeEvent statistic whose ID value is the clicked slide's getLunboId.
                HashMap<String, String> mMap = new HashMap<>();
                mMap.put("ID", mVpListData.get(position).getLunboId());
                Statistics.onEvent(mActivity, "HomeEvent", mMap);
            }
        });
        // Slider data is requested once here at creation; pull-to-refresh requests it again
        // outside the mIsNeedRequest gate.
        requestViewPagerData();
    }

    private void requestViewPagerData() {
        mPresenter.getSlideListFromSvr();
    }


    @Override
    public void refreshSlideEntitys(List<SliderEntity> list) {
        // When the fragment is detached, the list is ignored, so neither mVpListData nor the
        // helper changes.
        if (mActivity != null) {
            this.mVpListData = list;
            mViewpagerHelper.refreshSlideEntitys(list);
        }
    }

    public void startAutoScroll() {
        mViewpagerHelper.startAutoScroll();
    }

    public void stopAutoScroll() {
        mViewpagerHelper.stopAutoScroll();
    }

    private void initAboutFunction() {
        mFunctionHelper = new OrderHomeFragmentFunctionAreaHelper(mLayoutFunction, this,
                mDDLoginSDK, mCityId, mPresenter);
    }

    /**
     * A logged-in user triggers a presenter request whose answer returns through
     * refreshLandlordNewTrack; otherwise the marker is hidden at once.
     */
    public void checkLandlordNewTrack(boolean needCheck) {
        if (needCheck) {
            mPresenter.getLandlordNewTrack();
        } else {
            hideLandlordNewTrack();
        }
    }

    @Override
    public void refreshLandlordNewTrack(String productId) {
        // A null productId means no new track; any non-null id, even an empty one, shows the
        // marker for that id.
        if (productId == null) {
            hideLandlordNewTrack();
        } else {
            showLandlordNewTrack(productId);
        }

    }

    /**
     * The null check covers calls made before initAboutFunction has created the helper, for
     * example through setUserVisibleHint.
     */
    public void hideLandlordNewTrack() {
        if (mFunctionHelper != null) {
            mFunctionHelper.hideLandlordRedMarker();
        }
    }


    public void showLandlordNewTrack(String productId) {
        if (mFunctionHelper != null) {
            mFunctionHelper.showLandlordRedMarker(productId);
        }
    }

    public void checkSubscriptionTrack(boolean needCheck) {
        if (needCheck) {
            mPresenter.getSubscriptionTrack();
        } else {
            hideSubscriptionTrack();
        }
    }

    @Override
    public void refreshSubscriptionTrack(SubscriptionInfo subscriptionInfo) {
        // A null result and a count of 0 both hide the subscription marker; any other count shows
        // it.
        if (subscriptionInfo == null) {
            hideSubscriptionTrack();
        } else if (subscriptionInfo.getCount() == 0) {
            hideSubscriptionTrack();
        } else {
            showSubscriptionTrack();
        }
    }

    public void hideSubscriptionTrack() {
        if (mFunctionHelper != null) {
            mFunctionHelper.hideSubscriptionRedMarker();
        }
    }


    public void showSubscriptionTrack() {
        if (mFunctionHelper != null) {
            mFunctionHelper.showSubscriptionRedMarker();
        }
    }

    /**
     * Takes the first stored continue-search row for the current city, or passes null when the
     * lookup returns null or an empty list, so the helper always gets exactly one call.
     */
    private void refreshContinueSearch() {
        List<ContinueSearch> csList = DBManager.getCSList(mActivity.getApplicationContext(), DdbaseManager.getCityId(mActivity));
        if (csList == null || csList.size() == 0) {
            mFunctionHelper.refreshContinueSearch(null);
        } else {
            mFunctionHelper.refreshContinueSearch(csList.get(0));
        }
    }


    private void initAboutGuess() {
        mGuessHelper = new OrderHomeFragmentGuessAreaHelper(mLayoutGuess, mActivity, this, mScrollView, mGuessAbTest);
    }

    private void requestGuessData() {
        // A true flag requests hot houses with argument 0, and a false flag with argument 1.
        if (mGuessAbTest) {
            mPresenter.getHotHousesFromSvr(0);
        } else {
            mPresenter.getHotHousesFromSvr(1);
        }
    }

    @Override
    public void refreshHotHouses(List<HotHouse> list, String recid) {
        mGuessHelper.refreshHotHouses(list, recid);
    }

    public void initAboutCityAndSearch() {
        mCityAndSearchHelper = new OrderHomeFragmentCityAndSearchHelper(mLayoutOrderMain, this, mScrollView);
    }

    public void setCityName() {
        String cityName = DdbaseManager.getCityName(mActivity);
        mCityAndSearchHelper.setCityName(cityName);
    }

    private void initCommon() {
        mGuessAbTest = SharedPreferenceManager.getInstance(mActivity).getIsGuessTest();

        mCityId = DdbaseManager.getCityId(getActivity());
        mDDLoginSDK = DDLoginSDK.initDDSDK(getActivity());
        // Pull-to-refresh sets the flag before calling myOnResume so that the gated reloads run,
        // then reloads the slider; the spinner is stopped in hideLoadingDlg.
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setIsNeddRequest(true);
                myOnResume();
                requestViewPagerData();
            }
        });

    }

    private void initAboutGuidePopupWindow() {

    }

    /**
     * Every call restarts auto-scroll and re-checks both red markers against the current login
     * state, and only the first call after the flag is set does the reloads below.
     */
    public void myOnResume() {
        startAutoScroll();
        boolean needCheckTrack = mDDLoginSDK.isLogin();
        checkLandlordNewTrack(needCheckTrack);
        checkSubscriptionTrack(needCheckTrack);
        if (mIsNeedRequest) {
            setCityName();
            refreshContinueSearch();
            requestGuessData();

            // The flag is cleared only after all three requests have been issued, so later resumes
            // do no more reloads.
            mIsNeedRequest = false;
        }
    }


    public void setIsNeddRequest(boolean isNeedRequest) {
        mIsNeedRequest = isNeedRequest;
    }

    @Override
    public void onResume() {
        super.onResume();
        myOnResume();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mDDLoginSDK != null) {
            checkLandlordNewTrack(mDDLoginSDK.isLogin());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with startAutoScroll in myOnResume so the slider does not scroll while the
        // fragment is paused.
        stopAutoScroll();
    }

    @Override
    public void onAttach(Activity activity) {
        // Stored before super.onAttach so the helpers built in onCreateView receive a non-null
        // activity.
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        mScrollView.computeScroll();
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // Clearing it makes refreshSlideEntitys ignore slider results that arrive after detach.
        mActivity = null;
        super.onDetach();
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
     * Creates the presenter on first use and reuses it; getPresenter falls back to this method
     * when the field is still null.
     */
    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new OldHomePresenter();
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
    public void refreshView(Object result, String tag) {

    }

    @Override
    public void refreshCountInfo(CountInfo countInfo) {

    }

    @Override
    public void setMonthPayCertificate(int flag) {
        // The flag is always stored, but visibility changes only when no city list is stored or
        // the current city id is not one of its comma-separated entries. Flag 1 shows the entry
        // and any other value hides it.
        SharedPreferenceManager.getInstance(mActivity).setMonthPayCertificateFlag(flag);
        String cities = SharedPreferenceManager.getInstance(mActivity).getMonthPayCertificateCities();
        LogUtils.i("zl", "cities = " + cities);
        // Each side is wrapped in commas so that whole ids are matched: with cities "12,34", city
        // 3 looks for ",3," in ",12,34,", finds none and updates visibility, while city 34 matches
        // and the visibility is left unchanged.
        if (TextUtils.isEmpty(cities) || !("," + cities + ",").contains("," + DdbaseManager.getCityId(getActivity()) + ",")) {
            mFunctionHelper.setMonthPayCertificateVisibility(flag == 1 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void getMonthPayFlagSuccess(CertificateResult certificateResult) {
        // The prompt is shown without inspecting certificateResult.
        showComingSoonPrompt();

    }

    @Override
    public void showLoadingDlg() {
        if (mSwipeLayout.isRefreshing()) {

        }
    }

    @Override
    public void hideLoadingDlg() {
        // Stops the pull-to-refresh spinner and closes the function helper's waiting dialog,
        // whichever request has just finished.
        mSwipeLayout.setRefreshing(false);
        mFunctionHelper.closeWaitingDialog();
    }

    @Override
    public void showErrInfo(String msg, String tag) {
        // Only "monthPayFlag" errors reach the user, as a toast; every other tag is silently
        // ignored.
        switch (tag) {
            case "monthPayFlag":
                showToast(msg);
                break;
            default:
                break;
        }

    }

    @Override
    public void hideErrInfo(String tag) {
        // A "HotHouse" tag, matched ignoring case, clears the guess area by passing a null list
        // and an empty recid.
        if (tag.equalsIgnoreCase("HotHouse")) {
            mGuessHelper.refreshHotHouses(null, "");
        }
    }

    @Override
    public void refreshView(ResultObject result, String tag) {
        // Closes the function helper's waiting dialog; the result and tag are not inspected.
        mFunctionHelper.closeWaitingDialog();

    }

    public void showComingSoonPrompt() {
        // The popup is built on the first call only, and later calls just show it again.
        if (mPopupWindow == null) {
            LayoutInflater layoutInflater
                    = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.toast_coming_soon, null);
            popupView.setFocusable(true);
            popupView.setFocusableInTouchMode(true);
            mPopupWindow = new PopupWindow(getActivity());
            mPopupWindow.setContentView(popupView);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Converts the 180 by 36 dp size to pixels for the current screen density.
            mPopupWindow.setWidth(Utils.dip2px(getActivity(), 180));
            mPopupWindow.setHeight(Utils.dip2px(getActivity(), 36));
            // Together with the transparent background set above, this lets a touch outside the
            // popup dismiss it.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        }
        mPopupWindow.showAtLocation(mLayoutFunction, Gravity.CENTER, 0, 0);
        // The popup is dismissed after 2000 ms, but only if the activity still exists, is not
        // finishing, and the popup has not already been closed.
        mLayoutFunction.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && !getActivity().isFinishing() && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                }, 2000);
    }
}
