/*
 * Shows how a landlord's listed house compares with similar houses. Five helpers each fill one
 * module of the scroll view, and an HTML page is loaded into the web view. The host calls
 * getNetData with a house and a city id, and for a published house it sends requests through
 * HouseCompetitivePresenter. The view callbacks built in setBaseView route each result to the
 * matching helper. The analysis and contrast handlers share inRent and mContrastInfo, so contrast
 * is shown only when at least 2 houses are in rent, whichever result arrives first. The fragment
 * must be attached to an OrderLandlordHouseListActivity and its view must be created before
 * getNetData is called.
 */
package com.sydenex.client.biz.landlord.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.OrderLandlordHouseListActivity;
import com.sydenex.client.biz.landlord.activity.helper.SimilarAboutHelper;
import com.sydenex.client.biz.landlord.activity.helper.SimilarAnalysisHelper;
import com.sydenex.client.biz.landlord.activity.helper.SimilarContrastHelper;
import com.sydenex.client.biz.landlord.activity.helper.SimilarLineChartHelper;
import com.sydenex.client.biz.landlord.activity.helper.SimilarPricingHelper;
import com.sydenex.client.biz.landlord.activity.view.IHouseCompetitivenessView;
import com.sydenex.client.biz.landlord.adapter.ReleaseHouseAdapter;
import com.sydenex.client.biz.landlord.presenter.HouseCompetitivePresenter;
import com.sydenex.client.common.bean.ContrastInfo;
import com.sydenex.client.common.bean.HouseList;
import com.sydenex.client.common.bean.HouseNumInfo;
import com.sydenex.client.common.bean.PriceAnalysisInfo;
import com.sydenex.client.common.widget.ListenScrollScrollView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源竞争力页面
 */
public class MyHouseCompetitivenessFragment extends BaseFragment{
    private OrderLandlordHouseListActivity mActivity;

    private View mRootView;

    private PopupWindow mPopupWindow;

    @Bind(R.id.webview)
    WebView mWebView;

    private String webUrl = "http://static.house-app.example/h5/house/competitiveness.html";

    /**
     * Shared between showAnalysisAndPricing and showContrast; getNetData resets it and the former sets it.
     */
    private int inRent; //   出租房源数量

    private ContrastInfo mContrastInfo;

    private View.OnClickListener mOnClickListener;

    private ReleaseHouseAdapter mReleaseHouseAdapter;

    private ListView mLvHouseList;


    private MaterialDialog mLoadingDlg;

    /**
     * 同小区信息模块
     */
    SimilarAboutHelper mAboutHelper;
    /**
     * 趋势图模块
     */
    SimilarLineChartHelper mLineChartHelper;
    /**
     * 同房型对比分析模块
     */
    SimilarAnalysisHelper mAnalysisHelper;
    /**
     * 房源定价建议
     */
    SimilarPricingHelper mPricingHelper;
    /**
     * 与相似房源对比
     */
    SimilarContrastHelper mContrastHelper;

    private HouseList mHouseInfo;

    @Bind(R.id.scroll_view)
    ListenScrollScrollView mScrollView;

    @Bind(R.id.ll_similar_about)
    View llSimilarAbout;
    @Bind(R.id.ll_similar_linechart)
    View llSimilarLineChart;
    @Bind(R.id.ll_similar_analysis)
    View llSimilarAnalysis;
    @Bind(R.id.ll_similar_pricing)
    View llSimilarPricing;
    @Bind(R.id.ll_similar_contrast)
    View llSimilarContrast;

    @Bind(R.id.rl_no_detail)
    RelativeLayout mRlNoDetail;

    private IHouseCompetitivenessView mIView;

    private HouseCompetitivePresenter mPresenter;

    @Override
    public void onAttach(Activity context) {
        // The cast throws ClassCastException under any other host activity. initView passes this
        // activity to every helper.
        mActivity = (OrderLandlordHouseListActivity)context;
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(R.layout.fragment_house_competitiveness, container, false);
        ButterKnife.bind(this, mRootView);
        // initView needs the bound views, so it runs after ButterKnife.bind.
        initView();
        return mRootView;
    }

    /**
     * 给子Fragment所需的数据
     * @param houseInfo :ListView 中item的数据
     * @param mCurrentCityId :当前地区或者用户打开app使用的城市
     */
    public void getNetData(HouseList houseInfo, int mCurrentCityId) {
        // Requires the view to be created, since it touches mRlNoDetail and the helpers, and
        // requires houseInfo to be non-null.
        mHouseInfo = houseInfo;
        // Only state 2 loads data. Any other state shows the no-detail panel, sends no request and
        // leaves the modules as they were.
        if (houseInfo.getState() != 2) { //房源未发布
            //TODO 状态待定
            mRlNoDetail.setVisibility(View.VISIBLE);  //显示不能获得详细状态
        } else {
            mRlNoDetail.setVisibility(View.GONE);
            // The about and line-chart helpers get the current house here, since initView passed
            // whatever mHouseInfo held when the view was built.
            mAboutHelper.setmHouseInfo(houseInfo, mCurrentCityId);
            mLineChartHelper.setmHouseInfo(houseInfo);

            mPresenter.getAboutInfo(houseInfo.getBedroomAmount(), houseInfo.getParlorAmount(), houseInfo.getResblockId(),
                    null, mCurrentCityId);
            // Three trend requests that differ only in their first argument.
            mPresenter.getLineChartInfo(1, houseInfo.getResblockId(), houseInfo.getBizcircleId(), mCurrentCityId);
            mPresenter.getLineChartInfo(2, houseInfo.getResblockId(), houseInfo.getBizcircleId(), mCurrentCityId);
            mPresenter.getLineChartInfo(3, houseInfo.getResblockId(), houseInfo.getBizcircleId(), mCurrentCityId);

            // showContrast reads inRent set by this response. If the contrast result arrives
            // first, it is kept and shown once this response allows it.
            inRent = 0;
            // Clearing the stored contrast keeps a previous house's result from being shown when
            // the new analysis arrives.
            mContrastInfo = null;
            mPresenter.getAnalysisAndPricing(houseInfo.getBedroomAmount(), houseInfo.getParlorAmount(),
                    houseInfo.getResblockId(), houseInfo.getProductId(), mCurrentCityId);

            mPresenter.getContrast(houseInfo.getBedroomAmount(), houseInfo.getParlorAmount(),
                    houseInfo.getResblockId(), houseInfo.getProductId());
        }
    }


    private void initView() {
        // Helpers are built once per created view. The first two also get the presenter and the
        // house as they stand at this point.
        mAboutHelper = new SimilarAboutHelper(llSimilarAbout, mActivity, mScrollView, mPresenter, mHouseInfo);
        mLineChartHelper = new SimilarLineChartHelper(llSimilarLineChart, mActivity, mScrollView, mPresenter, mHouseInfo);
        mAnalysisHelper = new SimilarAnalysisHelper(llSimilarAnalysis, mActivity, mScrollView);
        mPricingHelper = new SimilarPricingHelper(llSimilarPricing, mActivity, mScrollView);
        mContrastHelper = new SimilarContrastHelper(llSimilarContrast, mActivity, mScrollView);

        // The HTML page is loaded once per created view and does not depend on the house.
        mWebView.loadUrl(webUrl);

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public IBaseView setBaseView() {
        // Created on first use and then reused, so setBaseView and getBaseView return the same
        // instance.
        if (mIView == null) {
            mIView = new IHouseCompetitivenessView() {
                @Override
                public void showLoadingDlg() {

                }

                @Override
                public void hideLoadingDlg() {
                    // Hiding the loading state and clearing an error both close the wait dialog,
                    // while showing the loading state does nothing.
                    closeWaitDialog();
                }

                @Override
                public void showErrInfo(String msg, String tag) {
                    showToast(msg);
                }

                @Override
                public void hideErrInfo(String tag) {
                    closeWaitDialog();
                }

                @Override
                public void refreshView(Object result, String tag) {

                }

                @Override
                public void refreshView(ResultObject ro, String tag) {

                }

                @Override
                public void showHouseAboutResblock(ResultObject ro) {
                    // Each handler casts ro.getObject() to the type its helper expects, so a
                    // result of another type throws ClassCastException.
                    mAboutHelper.showSameResblockInfo((HouseNumInfo) ro.getObject());
                }

                @Override
                public void showHouseAboutBizcircle(ResultObject ro) {
                    mAboutHelper.showSameBizcircleInfo((HouseNumInfo) ro.getObject());
                }

                @Override
                public void showLineChart(ResultObject ro, int position) {
                    mLineChartHelper.setLineChart((List) ro.getObject(), position);
                }

                @Override
                public void showAnalysisAndPricing(ResultObject ro) {
                    PriceAnalysisInfo info = (PriceAnalysisInfo) ro.getObject();
                    // Fewer than 2 houses in rent hides analysis, pricing and contrast. For
                    // example, 1 hides all three; 2 shows analysis and pricing, and contrast
                    // once its result is in.
                    inRent = info.getInRentHouseCount();
                    if (inRent < 2) {
                        mAnalysisHelper.hide();
                        mPricingHelper.hide();
                        mContrastHelper.hide();
                    } else {
                        mAnalysisHelper.showAnalysisInfo(info);
                        mPricingHelper.showPricingInfo(info);
                        // A contrast result that arrived earlier was stored while hidden, and it
                        // is shown now that the count allows it.
                        if (mContrastInfo != null) {
                            mContrastHelper.showContrastInfo(mContrastInfo);
                        }
                    }
                }

                @Override
                public void showContrast(ResultObject ro) {
                    // Stored before the check so showAnalysisAndPricing can show it later. For
                    // example, a contrast result arriving while inRent is still 0 is hidden, and
                    // an analysis result with 3 in rent then shows it.
                    mContrastInfo = (ContrastInfo) ro.getObject();
                    if (inRent < 2) {
                        mContrastHelper.hide();
                    } else {
                        mContrastHelper.showContrastInfo(mContrastInfo);
                    }
                }


                @Override
                public void checkHouseLimit(com.lorletec.ddbase.commons.ResultObject ro) {

                    // The wait dialog is closed whatever the result.
                    closeWaitDialog();

                    Map<String, Object> map = (Map<String, Object>) ro.getObject();

                    // A missing result key, or any value other than 2, leaves the screen
                    // unchanged. The value must be an Integer for the cast to succeed.
                    if (map.get("result") != null) {

                        int houseLimitRsult = (Integer) map.get("result");

                        // 2: 房源数量已达上限
                        if (houseLimitRsult == 2) {
                            showToast(getResources().getString(R.string.house_limit));
                        }
                    }

                }
            };
        }

        return mIView;
    }

    @Override
    public IBaseView getBaseView() {
        return mIView == null ? setBaseView() : mIView;
    }

    @Override
    public BasePresenter setPresenter() {
        // Created lazily and cached, so setPresenter and getPresenter share one presenter.
        // initView passes mPresenter as it stands when the view is built.
        if (mPresenter == null){
            mPresenter = new HouseCompetitivePresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter == null ? setPresenter() : mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        // No extra request parameters are added.
        return null;
    }
}
