/*
 * Shows a landlord's own listing as a scrolling page of section widgets inside
 * OrderLandlordHouseListActivity. The host calls getHouseInfo, which asks HouseInfoPresenter for
 * the owner's house, and the presenter answers through the anonymous IHouseInfoView built in
 * setBaseView. showOwnerDetail stores the HouseInfo, tells the host through OnFragmentListener,
 * updates the audit banner and then hands off to processHouseInfoResp. That method fills every
 * section and starts further presenter requests, whose results are pushed into the same widgets by
 * the other view callbacks. The callbacks share mHouseInfo, mState and auditType, so the house
 * must be loaded before the rent-analysis or shelf callbacks read it.
 */
package com.sydenex.client.biz.landlord.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.sydenex.client.R;
import com.sydenex.client.biz.common.presenter.HouseInfoPresenter;
import com.sydenex.client.biz.common.view.IHouseInfoView;
import com.sydenex.client.biz.landlord.activity.OrderLandlordHouseListActivity;
import com.sydenex.client.biz.landlord.listener.OnFragmentListener;
import com.sydenex.client.common.bean.CertificateResult;
import com.sydenex.client.common.bean.HouseCntByResId;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.bean.HouseState;
import com.sydenex.client.common.bean.PhoneInfo;
import com.sydenex.client.common.widget.CarouselLayout;
import com.sydenex.client.common.widget.InfoAgentLayout;
import com.sydenex.client.common.widget.InfoBasicLayout;
import com.sydenex.client.common.widget.InfoConfigLayout;
import com.sydenex.client.common.widget.InfoDetailLayout;
import com.sydenex.client.common.widget.InfoDistrictLayout;
import com.sydenex.client.common.widget.InfoEvaluateLayout;
import com.sydenex.client.common.widget.InfoExpectLayout;
import com.sydenex.client.common.widget.InfoHotLayout;
import com.sydenex.client.common.widget.InfoOwnerLayout;
import com.sydenex.client.common.widget.InfoRelateLayout;
import com.sydenex.client.common.widget.InfoSimilarLayout;
import com.sydenex.client.common.widget.ListenScrollScrollView;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.DDSDKInterface;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.List;

public class MyHouseDetailFragment extends BaseFragment {
    /**
     * Most recently loaded house; null until showOwnerDetail runs, and the rent-analysis and shelf
     * callbacks dereference it without a check.
     */
    private HouseInfo mHouseInfo;
    private View mRootView;
    private ListenScrollScrollView mScrollView;
    private CarouselLayout mCarouseLayout;
    private InfoBasicLayout mBaseInfoLayout;
    private InfoDetailLayout mDetailInfoLayout;
    private InfoConfigLayout mCfgInfoLayout;
    private InfoExpectLayout mExpectLayout;
    private InfoOwnerLayout mOwnerLayout;
    private InfoAgentLayout mAgentLayout;
    private InfoDistrictLayout mDistrictLayout;
    private InfoSimilarLayout mSimilarLayout;
    private InfoRelateLayout mRelateLayout;
    private InfoHotLayout mHotLayout;
    private InfoEvaluateLayout mEvaluateLayout;
    private OrderLandlordHouseListActivity mActivity;
    private HouseInfoPresenter mPresenter;
    private IHouseInfoView mIView;
    private OnFragmentListener mListener;
    private String mFrom;
    private MaterialDialog mLoadingDlg;
    /**
     * Product id from the last getHouseInfo call, used only for exposure statistics when scrolling
     * ends.
     */
    private String mProductId;
    private RelativeLayout mRlAudit;
    /**
     * Audit type of the current house; the value 2 shows the audit banner in checkAudit.
     */
    private int auditType;
    private int mState;
    private static final int TO_EDIT = 5;

    @Override
    public void onAttach(Activity activity) {
        // The cast runs before the listener check, so a host of any other activity type fails here
        // with a plain ClassCastException rather than the message below.
        mActivity = (OrderLandlordHouseListActivity) activity;
        super.onAttach(activity);
        try {
            // The same host must also implement OnFragmentListener; showOwnerDetail calls it on
            // every successful load.
            mListener = (OnFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_house_detail, container, false);
        // initViews looks everything up in mRootView, so it must run after the inflate above.
        initViews();
        return mRootView;
    }

    private void initViews() {
        mRlAudit = (RelativeLayout) mRootView.findViewById(R.id.rl_audit);
        mScrollView = (ListenScrollScrollView) mRootView.findViewById(R.id.scroll_view);

        mCarouseLayout = (CarouselLayout) mRootView.findViewById(R.id.carousel_layout);
        // The carousel receives whatever mIView holds at this moment; if setBaseView has not run
        // yet it receives null.
        mCarouseLayout.setCallBack(mIView);
        mBaseInfoLayout = (InfoBasicLayout) mRootView.findViewById(R.id.basicinfo_layout);
        mBaseInfoLayout.setActivity(mActivity, mFrom);

        mDetailInfoLayout = (InfoDetailLayout) mRootView.findViewById(R.id.detailinfo_layout);

        mHotLayout = (InfoHotLayout) mRootView.findViewById(R.id.infohot_layout);

        mCfgInfoLayout = (InfoConfigLayout) mRootView.findViewById(R.id.infoconfig_layout);
        mCfgInfoLayout.setContext(mActivity, mFrom);

        mAgentLayout = (InfoAgentLayout) mRootView.findViewById(R.id.infoagent_layout);
        mAgentLayout.initContext(mActivity, mFrom);

        mExpectLayout = (InfoExpectLayout) mRootView.findViewById(R.id.infoexpect_layout);
        mExpectLayout.setContext(mActivity);

        mOwnerLayout = (InfoOwnerLayout) mRootView.findViewById(R.id.infosay_layout);
        mOwnerLayout.setContext(mActivity);

        mDistrictLayout = (InfoDistrictLayout) mRootView.findViewById(R.id.infodistrict_layout);
        mDistrictLayout.setContext(mActivity, mFrom);

        mSimilarLayout = (InfoSimilarLayout) mRootView.findViewById(R.id.infosimilar_layout);
        mSimilarLayout.setContext(mActivity);


        mRelateLayout = (InfoRelateLayout) mRootView.findViewById(R.id.inforelate_layout);
        mRelateLayout.setContext(mActivity);

        mEvaluateLayout = (InfoEvaluateLayout) mRootView.findViewById(R.id.ll_evaluate1);
        mEvaluateLayout.setContext(mActivity);

        // The evaluate widget does no loading itself: each request is forwarded to the presenter,
        // and the answers come back through updateHouseEvaluate and
        // updateOtherHouseOfProxyEvaluate.
        mEvaluateLayout.setEvaluateRequestListener(new InfoEvaluateLayout.EvaluateRequestListener() {
            @Override
            public void requestHouseEvaluate(int cityId, String productId) {
                mPresenter.requestHouseEvaluate(cityId, productId);
            }

            @Override
            public void requestOtherHouseOfProxyEvaluate(int houseEvaluateCityId, String houseEvaluateProductId, long beEvaluaterId) {
                mPresenter.requestOtherHouseOfProxyEvaluate(houseEvaluateCityId, houseEvaluateProductId, beEvaluaterId);
            }
        });

        // When scrolling stops, the similar-houses section gets the final Y offset and the scroll
        // view so it can record exposure for the current product id.
        mScrollView.setOnScrollFinishListener(new ListenScrollScrollView.OnScrollFinishListener() {
            @Override
            public void onScrollFinished(int scrolledY) {
                mSimilarLayout.statisticsHomeExposure(scrolledY, mScrollView, mProductId, mFrom);
            }
        });
    }

    private void processHouseInfoResp(HouseInfo result) {
        // Fills each section from one HouseInfo; it is only called from showOwnerDetail, after
        // mHouseInfo and auditType have been set to this result.
        mCarouseLayout.showPictures(mActivity, result.getHousePic());
        mCarouseLayout.setAuditType(auditType);
        mBaseInfoLayout.showBasicInfo(result);
        mHotLayout.showHouseHot(result);
        mCfgInfoLayout.showHouseCfg(result);
        mAgentLayout.showAgentInfo(result);
        mExpectLayout.showRentReq(result.getExpectRenterTags());
        mOwnerLayout.showOwerSay(result);
        mDistrictLayout.showDistrictInfo(result, 2);

        // Returns to the top so that a newly loaded house is not shown at the previous house's
        // scroll position.
        mScrollView.smoothScrollTo(0, 0);

        // Report action: asks for login first, then lets the user pick a reason
        mRelateLayout.processReport(result.getMode(), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The SDK is initialised again on every tap and is only asked whether a user is
                // logged in.
                if (!DDLoginSDK.initDDSDK(mActivity).isLogin()) {
                    // All three login callbacks are empty, so after a successful login the user
                    // has to tap report again to see the reasons.
                    DDLoginSDK.initDDSDK(mActivity).logIn(new DDSDKInterface() {
                        @Override
                        public void Success(DDLoginSDK ddLoginSDK) {

                        }

                        @Override
                        public void Fail(DDLoginSDK ddLoginSDK, String error) {

                        }

                        @Override
                        public void Cancel(DDLoginSDK ddLoginSDK, String error) {

                        }
                    }, "ReportHouse");
                } else {
                    new MaterialDialog.Builder(mActivity)
                            .title("举报房源")
                            .theme(Theme.LIGHT)
                            .items(new CharSequence[]{"房子不存在或已租", "无法联系到房东", "中介房源"})
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog materialDialog, View view, int which, CharSequence charSequence) {
                                    // The list index starts at zero and the reason code at one, so
                                    // picking the third item, index 2, sends 3. The thanks toast
                                    // is shown straight away and does not wait for the request to
                                    // finish.
                                    mPresenter.reportHouse(mHouseInfo.getCityId(), mHouseInfo.getProductId(), which + 1);
                                    ToastUtils.toast(mActivity, "感谢您的举报:) 我们会立即审核此房源");
                                }
                            })
                            .cancelable(true)
                            .negativeText("取消")
                            .show();
                }
            }
        });

        // Detail info is filled after the report hook is set, and it receives the same numeric
        // argument 2 as the district section.
        mDetailInfoLayout.showDetailInfo(result, 2, false);
        mRelateLayout.updateDistrictInfo(result.getResblockName(), result.getResblockId(), result.getResblockName(),
                result.getBizcircleId(), result.getBizcircleName(), result.getMonthRent(), -1, mFrom);
        mEvaluateLayout.getEvaluate(result);
        // Only starts the request; the list is shown later by showSimilarHouses, which drops it if
        // no house is loaded.
        mPresenter.getSimilarHouses(3, result.getProductId());

        // These four community and business-circle requests run independently; their counts reach
        // the district and related sections through callbacks such as showDealCnt and
        // showResHouseCnt.
        mPresenter.getResblockHouseList(result.getResblockId(), result.getCityId());
        mPresenter.getBizcircleHouseList(result.getBizcircleId(), result.getMonthRent(), result.getCityId());
        mPresenter.getHouseDealCount(result.getResblockId(), result.getCityId());
        mPresenter.getHouseCntByResId(result.getResblockId(), result.getCityId());
        // Rent analysis is requested only when the rent type equals 2; for any other type the
        // basic section never receives setRentAnalyse.
        if (result.getRentType() == 2) {
            mPresenter.getHouseRentAnalyse(result.getResblockId(), result.getMonthRent(), result.getBedroomAmount(), result.getCityId());
        }
        // Agent counts are fetched when the publisher type is 4 or the proxy type is 1; the
        // results arrive through showAgentDealCnt and showAgentRentCnt.
        if (result.getPublisherType() == 4 || result.getProxyType() == 1) {
            mPresenter.getAgentDealCount(result.getPublisherId(), result.getCityId());
            mPresenter.getAgentRentCount(result.getPublisherId(), result.getCityId());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public IBaseView setBaseView() {
        // Built lazily and once, so every caller shares the same callback object and the fields it
        // captures.
        if (null == mIView) {
            mIView = new IHouseInfoView() {

                @Override
                public void updateHouseCartState(int state, String tag) {
                }

                @Override
                public void showResHouseCnt(HouseCntByResId result) {
                    // The result is not null-checked; both counts go to the district section.
                    mDistrictLayout.showRentCount(result.getDealRentHouseCount());
                    mDistrictLayout.showNewCount(result.getOnRentHouseCount());
                }

                @Override
                public void showRentDetail(Object results) {

                }

                @Override
                public void getRentAnalyseResp(int rank, int total, String reportID) {
                    // Combines the analysis rank and total with the loaded house's rent and
                    // community, so it needs mHouseInfo to be non-null.
                    mBaseInfoLayout.setRentAnalyse(rank, total, mHouseInfo.getMonthRent(), reportID,
                            mHouseInfo.getResblockId(), mHouseInfo.getResblockName());
                }

                @Override
                public void updateConcernState(boolean isconcern) {
                }

                @Override
                public void showSimilarHouses(List<?> objs, int houseId) {
                    // Results that arrive before any house has loaded are ignored; 20 is passed
                    // through to the widget unchanged.
                    if (mHouseInfo != null)
                        mSimilarLayout.showSimilarHouse(objs, houseId, mHouseInfo.getProductId(), mFrom, 20);
                }

                @Override
                public void showOwnerDetail(Object results) {
                    // A null result is ignored silently, and any non-null object that is not a
                    // HouseInfo throws on the cast below.
                    if (results != null) {
                        HouseInfo info = (HouseInfo) results;
                        // Fields are set before checkAudit and processHouseInfoResp because both
                        // read them, and the report dialog later reads mHouseInfo instead of its
                        // own argument.
                        mHouseInfo = info;
                        mListener.updateHouseDetail(mHouseInfo);
                        mState = info.getState();
                        auditType = info.getAuditType();
                        checkAudit();
                        processHouseInfoResp((HouseInfo) results);
                    }
                }

                @Override
                public void addConcernResp(boolean success, String msg) {
                }

                @Override
                public void delConcernResp(boolean success, String msg) {
                }

                @Override
                public void showPhotoActivity(Intent intent) {
                    // The intent is started with request code 10.
                    startActivityForResult(intent, 10);
                }

                @Override
                public void showSameResHouseCnt(int total) {//同小区房源数
                    mRelateLayout.updateRelateHouse(total);
                }

                @Override
                public void showSameRentCnt(int total) {//同租赁同价房源数
                    mRelateLayout.updateSameHouseCnt(total);
                }

                @Override
                public void showDealCnt(int total) {//小区成交量
                    mDistrictLayout.showDealCount(total);
                }

                @Override
                public void showAgentDealCnt(int total) {//达人签单成交量
                    mAgentLayout.showAgentDealCnt(total);
                }

                @Override
                public void showAgentRentCnt(int total) {//达人租客量
                    mAgentLayout.showAgentRentCnt(total);
                }

                @Override
                public void getOwnerPhoneSuccess(PhoneInfo phoneInfo) {

                }

                @Override
                public void getMonthPayFlagSuccess(CertificateResult resultObject) {

                }

                @Override
                public void getContactInfoResp(Object obj) {
                }

                @Override
                public void getCanTalkResp(Object obj) {
                }

                @Override
                public void getSignResp(ResultObject resultObject) {

                }

                @Override
                public void onReportHouseResp(boolean success, String msg) {

                }

                @Override
                public void updateDistrictFocus(boolean isDistrict) {
                }

                @Override
                public void updateHouseEvaluate(ResultObject resultObject) {

                    mEvaluateLayout.updateHouseEvaluate(resultObject);
                }

                @Override
                public void updateOtherHouseOfProxyEvaluate(ResultObject resultObject) {

                    mEvaluateLayout.updateOtherHouseOfProxyEvaluate(resultObject);
                }

                @Override
                public void updateHouseOnShelves(HouseState result) {
                    // The new state and audit type are copied into mHouseInfo as well, so it keeps
                    // matching the fields. A null result shows no toast at all.
                    if (result != null) {
                        mState = result.getState();
                        auditType = result.getAuditType();
                        mHouseInfo.setState(mState);
                        mHouseInfo.setAuditType(auditType);
                        showToast("操作成功");
                    }
                }

                @Override
                public void updateHouseOffShelves(HouseState result) {
                    // Same updates as putting the house on shelves, differing only in the toast
                    // text.
                    if (result != null) {
                        mState = result.getState();
                        auditType = result.getAuditType();
                        mHouseInfo.setState(mState);
                        mHouseInfo.setAuditType(auditType);
                        showToast("下架成功");
                    }
                }

                @Override
                public void showLoadingDlg() {
                    // Any dialog still referenced is dismissed first, so repeated calls never
                    // stack progress dialogs.
                    if (mLoadingDlg != null)
                        mLoadingDlg.dismiss();
                    mLoadingDlg = MaterialDialogUtils.showProgressDialog(mActivity);
                }

                @Override
                public void hideLoadingDlg() {
                    // The reference is cleared only while the dialog is showing; a dialog closed
                    // some other way stays referenced until the next showLoadingDlg dismisses it.
                    if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
                        mLoadingDlg.dismiss();
                        mLoadingDlg = null;
                    }
                }

                @Override
                public void showErrInfo(String msg, String tag) {
                    // The tag is ignored, so every error shows as a toast with the message alone.
                    showToast(msg);
                }

                @Override
                public void hideErrInfo(String tag) {

                }

                @Override
                public void refreshView(Object results, String tag) {

                }

                @Override
                public void refreshView(ResultObject resultObject, String tag) {

                }
            };
        }
        return mIView;
    }

    private void checkAudit() {
        // Exact match: auditType 2 shows the banner, and any other value, including the default 0
        // before a load, hides it.
        if (auditType == 2) {
            mRlAudit.setVisibility(View.VISIBLE);
        } else {
            mRlAudit.setVisibility(View.GONE);
        }
    }

    @Override
    public IBaseView getBaseView() {
        // Falls back to setBaseView, so this never returns null and always returns the single
        // cached instance.
        return null == mIView ? setBaseView() : mIView;
    }

    @Override
    public BasePresenter setPresenter() {
        // Lazy and created once, so getPresenter and the view callbacks all use the same
        // presenter.
        if (null == mPresenter) {
            mPresenter = new HouseInfoPresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return null == mPresenter ? setPresenter() : mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        // Always returns null.
        return null;
    }

    /**
     * Entry point for loading a house. It uses mPresenter directly, so setPresenter or
     * getPresenter must already have run, or this throws a NullPointerException.
     */
    public void getHouseInfo(String productId, int cityId) {
        mProductId = productId;
        mPresenter.getOwnerHouseInfo(productId, cityId);
    }
}
