/*
 * Shows a landlord's own rental listing as a scrolling page of section widgets, and lets the
 * landlord edit the listing or take it on or off the shelf. onCreate reads the intent extras, then
 * initViews wires the section widgets and listeners, and checkSource either asks the presenter for
 * the listing (source 2) or renders a listing carried in the intent (source 4). Presenter replies
 * come back through the anonymous IHouseInfoView built in setBaseView. That view stores the
 * listing, its state and its audit type in fields, refreshes the title bar through checkShelves,
 * and hands the data to the widgets through processHouseInfoResp. The edit and shelf handlers read
 * those same fields and do nothing until a listing has been stored.
 */
package com.sydenex.client.biz.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.sydenex.client.R;
import com.sydenex.client.biz.common.presenter.HouseInfoPresenter;
import com.sydenex.client.biz.common.view.IHouseInfoView;
import com.sydenex.client.biz.landlord.activity.RentInfoActivity;
import com.sydenex.client.common.bean.CertificateResult;
import com.sydenex.client.common.bean.HouseCntByResId;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.bean.HouseState;
import com.sydenex.client.common.bean.PhoneInfo;
import com.sydenex.client.common.consts.Constant;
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
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.NetUtils;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen controller for the landlord side of the listing detail. It implements the base activity's
 * presenter and view hooks so that network results reach this screen through mIView.
 */
public class LandlordHouseDetailActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "Dingding/LandLordHouseInfoActivity";

    private TitleWidget mTitleBar;
    private ListenScrollScrollView mScrollView;
    private CarouselLayout mCarouseLayout;                  /* 图片轮播布局 */
    private InfoBasicLayout mBaseInfoLayout;                /* 房源基本信息布局 */
    private InfoDetailLayout mDetailInfoLayout;             /* 房源详情信息布局 */
    private InfoHotLayout mHotLayout;                       /* 房源热度布局 */
    private InfoConfigLayout mCfgInfoLayout;                /* 房源配置信息布局 */
    private InfoAgentLayout mAgentLayout;                   /* 房源代办布局 */
    private InfoDistrictLayout mDistrictLayout;             /* 房源小区信息布局 */
    private InfoExpectLayout mExpectLayout;                 /* 期望租客信息布局 */
    private InfoOwnerLayout mOwnerLayout;                   /* 房东说&房东要求布局 */
    private InfoSimilarLayout mSimilarLayout;               /* 相似房源布局*/
    private InfoRelateLayout mRelateLayout;                 /* 相关房源布局 */
    private InfoEvaluateLayout mEvaluateLayout;             /* 房东评价信息布局 */

    /**
     * Audit banner. checkShelves shows it only while auditType is 2 and hides it otherwise.
     */
    private RelativeLayout mRlAudit;
    /**
     * Created in setPresenter and used for every network request on this screen. Its answers
     * arrive through the callbacks of mIView, not as return values.
     */
    private HouseInfoPresenter mPresenter;
    /**
     * Built lazily in setBaseView. The same instance is handed to the carousel as its callback,
     * which lets photo taps start the photo screen for a result.
     */
    private IHouseInfoView mIView;

    /**
     * At most one progress dialog is kept. showLoadingDlg dismisses the previous one before it
     * creates a new one, and hideLoadingDlg clears the field.
     */
    private MaterialDialog mLoadingDlg;

    /**
     * Read once in onCreate and used to reload the owner's listing. The shelf handlers read the
     * city id again at tap time instead.
     */
    private int cityId;
    private String mProductId;
    private String mFrom;
    private int mRecType;
    /**
     * Defaults to -1 when the extra is absent. It is only forwarded to the related-listings
     * widget.
     */
    private int mSrouceType;
    /**
     * Selects how the listing is obtained (see checkSource) and whether the full or the preview
     * layout is shown. Defaults to 1 when the extra is missing.
     */
    private int mSource;
    /**
     * Listing state. It is set from the detail response and from each shelf response, and it
     * decides the shelf-button label, edit visibility, and which shelf request a tap sends.
     */
    private int mState;
    private String mAction;

    /**
     * Last listing received or passed in. The edit, shelf, report and rent-analysis paths read it,
     * so it must be set before those paths run.
     */
    private HouseInfo mHouseInfo;

    /**
     * Request code for the edit screen. onActivityResult reloads the listing when a non-cancelled
     * result comes back with this code.
     */
    private static final int TO_EDIT = 5;               /* 编辑 */
    /**
     * Audit state copied from the listing and from shelf responses. A value of 2 blocks editing
     * and shows the audit banner.
     */
    private int auditType; //2 待审核
    /**
     * All extras are read before initViews, because initViews hands mFrom to the widgets and its
     * last step, checkSource, depends on mSource and mProductId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landlord_house_detail_main);
        cityId = DdbaseManager.getCityId(this);
        mProductId = getIntent().getStringExtra("productId");            /* (core)产品id */
        mFrom = getIntent().getStringExtra("from");                      /* (core)访问路径 */
        mSrouceType = getIntent().getIntExtra("sourceType", -1);         /* (core)房源数据源 */
        mRecType = getIntent().getIntExtra("isRec", 0);
        mSource = getIntent().getIntExtra("source", 1);

        mAction = getIntent().getAction();
        initViews();
    }


    /**
     * Forwards the lifecycle to the district widget. That widget needs matching pause, resume and
     * destroy calls.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mDistrictLayout.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDistrictLayout.onResume();
    }

    /**
     * Besides the district widget teardown, any progress dialog still showing is dismissed, so it
     * is not left attached to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDistrictLayout.onDestroy();
        if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
            mLoadingDlg.dismiss();
        }
    }

    /**
     * Routes results from screens this activity started. A cancelled result is ignored for every
     * request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_CANCELED) {
            int pos;
            switch (requestCode) {
                case TO_EDIT:               /* 编辑返回 */
                    // The edit screen returned, so the listing is fetched again. The reply goes
                    // through showOwnerDetail and redraws every section.
                    mPresenter.getOwnerHouseInfo(mProductId, cityId);
                    mIView.showLoadingDlg();
                    break;

                case Constant.REQUEST_HOUSE_PHOTO_DETAIL:      /* 图片轮播手动滑动往后跳转到相应图片 */
                    // Restores the carousel to the photo the user last viewed in the full-screen
                    // gallery. Position 0 is used when the extra is absent.
                    pos = data.getIntExtra("currentItem", 0);
                    mCarouseLayout.setSelect(pos);
                    break;

                case Constant.REQUEST_HOUSE_SIMILAR:          /* 登录后返回*/
                    // Only when data comes back is the result passed on to this activity's own
                    // caller, after which the screen closes. Without data, nothing happens.
                    if (data != null) {
                        setResult(resultCode, data);
                        finish();
                    }
                    break;

                case 30:            /* 点击租房车 */
                    // Refreshes the rental-cart count after that screen returns.
                    mPresenter.getHousingCartCount();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Looks up every section widget and gives each one this activity and, where it takes one, the
     * entry path mFrom. It then sets up the title bar and starts loading the listing.
     */
    private void initViews() {

        mTitleBar = (TitleWidget) findViewById(R.id.title_bar);
        mRlAudit  = (RelativeLayout) findViewById(R.id.rl_audit);
        mScrollView = (ListenScrollScrollView) findViewById(R.id.scroll_view);

        mCarouseLayout = (CarouselLayout) findViewById(R.id.carousel_layout);
        mCarouseLayout.setCallBack(mIView);

        mBaseInfoLayout = (InfoBasicLayout) findViewById(R.id.basicinfo_layout);
        mBaseInfoLayout.setActivity(this, mFrom);

        mDetailInfoLayout = (InfoDetailLayout) findViewById(R.id.detailinfo_layout);

        mHotLayout = (InfoHotLayout) findViewById(R.id.infohot_layout);

        mCfgInfoLayout = (InfoConfigLayout) findViewById(R.id.infoconfig_layout);
        mCfgInfoLayout.setContext(this, mFrom);

        mAgentLayout = (InfoAgentLayout) findViewById(R.id.infoagent_layout);
        mAgentLayout.initContext(this, mFrom);

        mExpectLayout = (InfoExpectLayout) findViewById(R.id.infoexpect_layout);
        mExpectLayout.setContext(this);

        mOwnerLayout = (InfoOwnerLayout) findViewById(R.id.infosay_layout);
        mOwnerLayout.setContext(this);

        mDistrictLayout = (InfoDistrictLayout) findViewById(R.id.infodistrict_layout);
        mDistrictLayout.setContext(this, mFrom);

        mSimilarLayout = (InfoSimilarLayout) findViewById(R.id.infosimilar_layout);
        mSimilarLayout.setContext(this);

        mRelateLayout = (InfoRelateLayout) findViewById(R.id.inforelate_layout);
        mRelateLayout.setContext(this);

        //房东房源评价
        mEvaluateLayout  = (InfoEvaluateLayout) findViewById(R.id.ll_evaluate1);
        mEvaluateLayout.setContext(this);
        // Evaluation widget requests are forwarded to the presenter. Their results return through
        // updateHouseEvaluate and updateOtherHouseOfProxyEvaluate.
        mEvaluateLayout.setEvaluateRequestListener(new InfoEvaluateLayout.EvaluateRequestListener() {
            @Override
            public void requestHouseEvaluate(int houseEvaluateCityId,String houseEvaluateProductId) {
                mPresenter.requestHouseEvaluate(houseEvaluateCityId,houseEvaluateProductId);
            }

            @Override
            public void requestOtherHouseOfProxyEvaluate(int houseEvaluateCityId,String houseEvaluateProductId,long beEvaluaterId) {
                mPresenter.requestOtherHouseOfProxyEvaluate(houseEvaluateCityId,houseEvaluateProductId,beEvaluaterId);
            }
        });

        // After each scroll settles, the final scroll offset is given to the similar-listings
        // widget so it can record exposure statistics for that position.
        mScrollView.setOnScrollFinishListener(new ListenScrollScrollView.OnScrollFinishListener() {
            @Override
            public void onScrollFinished(int scrollY) {
                mSimilarLayout.statisticsHomeExposure(scrollY, mScrollView, mProductId, mFrom);
            }
        });

        // The title bar is configured before loading starts, so the edit and shelf listeners
        // already exist when the listing arrives.
        setTitleBar();
        /* 房源来源上个界面activity */
        checkSource();
    }

    /**
     * Source 2 fetches the landlord's listing by product id and shows a spinner until
     * showOwnerDetail runs. Source 4 renders the Parcelable listing from the intent directly,
     * without a request, and leaves mState and auditType at 0. Any other value, including the
     * default 1, loads nothing.
     */
    private void checkSource() {
        switch (mSource) {
            case 2:
                mProductId = getIntent().getStringExtra("productId");            /* (core)产品id */
                mPresenter.getOwnerHouseInfo(mProductId, cityId);
                mIView.showLoadingDlg();
                break;

            case 4:
                mHouseInfo = (HouseInfo) getIntent().getParcelableExtra("houseInfo");
                mProductId = mHouseInfo.getProductId();
                processHouseInfoResp(mHouseInfo);
                break;
        }
    }

    /**
     * Only source 2 gets edit and shelf controls. Source 4 keeps the plain title.
     */
    private void setTitleBar() {
        mTitleBar.setTitle("房源详情");
       if (mSource==2) {
            mTitleBar.setLandlord();
           mTitleBar.setOnEditListener(new TitleWidget.onEditListener() {
                @Override
                public void onEdit(View v) {
                    // Both handlers need a connection and a loaded listing. Otherwise they only
                    // show a "network not connected" toast.
                    if (NetUtils.isNetworkConnected(getApplicationContext()) && mHouseInfo != null) {
                        /** 房子上架后才能编辑 */
                            if (mHouseInfo.getMode()==1&&(mState == 3||mState==6)){
                                showToast("房子上架后才能编辑哦，如需上架请致电客服~");
                            /* 审核排队中 */
                        }else if (auditType==2){
                                showToast("您上传的图文信息正在进行审核，暂时不能编辑哦~");
                            /* 可编辑 */
                        }else {
                            //房东修改房源
                                Intent intent = new Intent(LandlordHouseDetailActivity.this, RentInfoActivity.class);
                                intent.putExtra("houseInfo", mHouseInfo);
                                intent.putExtra("oldHouseInfo", mHouseInfo);
                                intent.putExtra("boolOwer", mHouseInfo.getBoolOwer());
                                intent.putExtra("flag", 5);
                                startActivityForResult(intent, TO_EDIT);
                                HashMap<String,String> pMap = new HashMap<String,String>();
                                pMap.put("from", mFrom);
                                // Records an edit event tagged with the entry path.
                                Statistics.onEvent(LandlordHouseDetailActivity.this,"EdItHouse", pMap);
                            }
                    } else {
                        ToastUtils.toast(getApplicationContext(), "网络未连接");
                    }
                }
            });

            mTitleBar.setOnShelvesListener(new TitleWidget.onShelvesListener() {
                @Override
                public void onShelves(View v) {
                    if (NetUtils.isNetworkConnected(getApplicationContext()) && mHouseInfo != null) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("cityId", DdbaseManager.getCityId(LandlordHouseDetailActivity.this));
                        map.put("productId", mProductId);
                        map.put("userId", DdbaseManager.getCityId(LandlordHouseDetailActivity.this));
                        map.put("userType", 1);

                        // State 1 or 2 sends a take-down request, and state 3 or 6 sends a put-up
                        // request. Any other state, such as 5, sends nothing. Replies arrive in
                        // updateHouseOffShelves or updateHouseOnShelves.
                        if (mState == 2||mState == 1) {
                            mPresenter.ModHouseOffshelves(mProductId, DDLoginSDK.initDDSDK(LandlordHouseDetailActivity.this).getUserID(), 1,DdbaseManager.getCityId(LandlordHouseDetailActivity.this));
                            HashMap<String,String> pMap = new HashMap<String,String>();
                            pMap.put("from", mFrom);
                            Statistics.onEvent(LandlordHouseDetailActivity.this,"OffShelves", pMap);
                        } else if (mState == 3||mState == 6) {
                            mPresenter.ModHouseOnshelves(mProductId, DDLoginSDK.initDDSDK(LandlordHouseDetailActivity.this).getUserID(), 1,DdbaseManager.getCityId(LandlordHouseDetailActivity.this));
                            HashMap<String,String> pMap = new HashMap<String,String>();
                            pMap.put("from", mFrom);
                            Statistics.onEvent(LandlordHouseDetailActivity.this,"OnShelves", pMap);
                        }
                    } else {
                        ToastUtils.toast(getApplicationContext(), "网络未连接");
                    }
                }
            });
           // The shelf button is made visible here. checkShelves hides it again later when the
           // listing state is 5.
           mTitleBar.setShelvesVisiable(true);
        }else if(mSource==4){
        }
    }

    /**
     * （core）房源详情页-房源产品-(房东)信息处理
     * @param houseInfo detail info
     */
    private void processHouseInfoResp(HouseInfo houseInfo) {
        // The picture, basic, heat, configuration, agent, tenant-expectation, owner and district
        // sections are filled for every source. The remaining sections depend on whether this is a
        // preview.
        mCarouseLayout.showPictures(this, houseInfo.getHousePic());/* 房源图片 */
        mCarouseLayout.setAuditType(auditType);  /*  图片审核状态标签*/
        mBaseInfoLayout.showBasicInfo(houseInfo);
        mHotLayout.showHouseHot(houseInfo);
        mCfgInfoLayout.showHouseCfg(houseInfo);
        mAgentLayout.showAgentInfo(houseInfo);
        mExpectLayout.showRentReq(houseInfo.getExpectRenterTags());
        mOwnerLayout.showOwerSay(houseInfo);
        mDistrictLayout.showDistrictInfo(houseInfo, 2);
        // Returns to the top, so a reload after editing does not keep the old scroll position.
        mScrollView.smoothScrollTo(0, 0);
        // Source 4 is a preview of a listing passed in. It shows the detail section in its preview
        // form, hides several sections, and makes no follow-up requests.
        if (mSource!=4) {
            mRelateLayout.processReport(houseInfo.getMode(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user is only sent to login, and the login callbacks do nothing.
                    // The report dialog appears on a later tap once the user is logged in.
                    if (!DDLoginSDK.initDDSDK(LandlordHouseDetailActivity.this).isLogin()) {
                        DDLoginSDK.initDDSDK(LandlordHouseDetailActivity.this).logIn(new DDSDKInterface() {
                            @Override
                            public void Success(DDLoginSDK ddLoginSDK) {
                            }

                            @Override
                            public void Fail(DDLoginSDK ddLoginSDK, String s) {
                            }

                            @Override
                            public void Cancel(DDLoginSDK ddLoginSDK, String s) {
                            }

                        }, "AppointSubmit");
                    } else {
                        new MaterialDialog.Builder(LandlordHouseDetailActivity.this).title("举报房源")
                                .theme(Theme.LIGHT)
                                .items(new CharSequence[]{"房子不存在或已租", "无法联系到房东", "中介房源"})
                                .itemsCallback(new MaterialDialog.ListCallback() {
                                    @Override
                                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                        // The chosen row index is shifted to a 1-based reason
                                        // code. For example, the first item, "house does not exist
                                        // or is already rented", sends 1, and the third sends 3.
                                        // The thank-you toast is shown right away, whatever the
                                        // request returns.
                                        mPresenter.reportHouse(mHouseInfo.getCityId(), mHouseInfo.getProductId(), which + 1);
                                        ToastUtils.toast(LandlordHouseDetailActivity.this, "感谢您的举报:) 我们会立即审核此房源");
                                    }
                                })
                                .cancelable(true).negativeText("取消").show();
                    }
                }
            });
            mDetailInfoLayout.showDetailInfo(houseInfo, 2,false);
            mRelateLayout.updateDistrictInfo(houseInfo.getResblockName(), houseInfo.getResblockId(), houseInfo.getResblockName(),
                    houseInfo.getBizcircleId(), houseInfo.getBizcircleName(), houseInfo.getMonthRent(), mSrouceType, mFrom);
            /** （core）房东房源评价*/
            mEvaluateLayout.getEvaluate(houseInfo);

            // These requests are independent. Their replies come back through the view callbacks
            // in whatever order the network delivers them, and each one updates only its own
            // widget.
            mPresenter.getSimilarHouses(3, houseInfo.getProductId());
            mPresenter.getResblockHouseList(houseInfo.getResblockId(), houseInfo.getCityId());
            mPresenter.getBizcircleHouseList(houseInfo.getBizcircleId(), houseInfo.getMonthRent(), houseInfo.getCityId());
            mPresenter.getHouseDealCount(houseInfo.getResblockId(), houseInfo.getCityId());
            mPresenter.getHouseCntByResId(houseInfo.getResblockId(), houseInfo.getCityId());

            // Rent analysis is requested only when the rent type is 2. Its result is shown by
            // getRentAnalyseResp against the stored listing's rent.
            if (houseInfo.getRentType() == 2) {
                mPresenter.getHouseRentAnalyse(houseInfo.getResblockId(), houseInfo.getMonthRent(), houseInfo.getBedroomAmount(), houseInfo.getCityId());
            }

            // Agent deal and rental counts are fetched only when the publisher type is 4 or the
            // proxy type is 1.
            if (houseInfo.getPublisherType() == 4 || houseInfo.getProxyType()==1) {
                mPresenter.getAgentDealCount(houseInfo.getPublisherId(), houseInfo.getCityId());
                mPresenter.getAgentRentCount(houseInfo.getPublisherId(), houseInfo.getCityId());
            }
        }else{
            mDetailInfoLayout.showDetailInfo(houseInfo, 2,true);
            mBaseInfoLayout.hidePreviewInfo();
            mHotLayout.hidePreviewInfo();
            mDistrictLayout.hidePreviewInfo();
            mSimilarLayout.hidePreviewInfo();
            mRelateLayout.hidePreviewInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * This screen adds no extra parameters.
     */
    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    /**
     * Creates the view callbacks once and returns the same instance on later calls. getBaseView
     * returns that instance too.
     */
    @Override
    public IBaseView setBaseView() {
        if (mIView == null) {
            mIView = new IHouseInfoView() {
                @Override
                public void updateConcernState(boolean concern) {
                }

                @Override
                public void addConcernResp(boolean result, String from) {
                }

                @Override
                public void delConcernResp(boolean result, String from) {
                }

                @Override
                public void getOwnerPhoneSuccess(PhoneInfo phoneInfo){
                }

                /*接收图片返回*/
                @Override
                public void showPhotoActivity(Intent intent) {
                    // Opened for a result, so onActivityResult can move the carousel to the photo
                    // the user stopped on.
                    startActivityForResult(intent, Constant.REQUEST_HOUSE_PHOTO_DETAIL);
                }

                /*租客端 房源详情信息返回*/
                @Override
                public void showRentDetail(Object result){
                }

                /*房东端 房源详情 返回处理*/
                @Override
                public void showOwnerDetail(Object result) {
                    // A null result is ignored. The listing, state and audit type are stored
                    // first, because checkShelves and the rendering both read those fields.
                    if (result != null) {
                        HouseInfo houseInfo = (HouseInfo) result;
                        mHouseInfo = houseInfo;
                        mState = houseInfo.getState();
                        auditType = houseInfo.getAuditType();
                        checkShelves();
                        processHouseInfoResp(houseInfo);
                    }
                }


                @Override
                public void showSimilarHouses(List<?> data, int cnt) {
                    // Similar listings are shown only after a listing is stored, since the widget
                    // needs its product id.
                    if (mHouseInfo != null) {
                        /* 相似房源展示 */
                        mSimilarLayout.showSimilarHouse(data, cnt,mHouseInfo.getProductId(),
                                mFrom, mSource);
                    }
                }

                @Override
                public void getContactInfoResp(Object result) {

                }

                @Override
                public void getCanTalkResp(Object result) {

                }

                @Override
                public void getSignResp(ResultObject result) {
                }

                @Override
                public void updateHouseCartState(int result, String msg) {

                }

                @Override
                public void showSameResHouseCnt(int cnt) {
                    /* 更新相关房源小区数量 */
                    mRelateLayout.updateRelateHouse( cnt);
                }

                @Override
                public void showSameRentCnt(int cnt) {
                    /* 相关房源面积相似数 */
                    mRelateLayout.updateSameHouseCnt(cnt);
                }

                @Override
                public void showDealCnt(int cnt) {
                    // Deal count for the residential block, shown in the district section.
                    mDistrictLayout.showDealCount(cnt);
                }

                @Override
                public void showAgentDealCnt(int cnt) {
                    /** 成交次数 */
                    mAgentLayout.showAgentDealCnt(cnt);
                }

                @Override
                public void showAgentRentCnt(int cnt) {
                    /** 代办出租数*/
                    mAgentLayout.showAgentRentCnt(cnt);
                }

                @Override
                public void showResHouseCnt(HouseCntByResId houseCntByResId) {
                    // Fills the district section's rental and newly-listed counts from the block
                    // counts.
                    mDistrictLayout.showRentCount(houseCntByResId.getDealRentHouseCount()); //在租
                    mDistrictLayout.showNewCount(houseCntByResId.getOnRentHouseCount()); //新上

                }

                @Override
                public void getRentAnalyseResp(int min, int max, String msg) {
                    // Combines the returned min and max rents with the stored listing's monthly
                    // rent and its residential block, for display in the basic section.
                    mBaseInfoLayout.setRentAnalyse(min, max, mHouseInfo.getMonthRent(),
                            msg,mHouseInfo.getResblockId() ,mHouseInfo.getResblockName());
                }

                @Override
                public void updateHouseEvaluate(ResultObject result) {
                    mEvaluateLayout.updateHouseEvaluate(result);
                }

                @Override
                public void updateOtherHouseOfProxyEvaluate(ResultObject result) {
                    mEvaluateLayout.updateOtherHouseOfProxyEvaluate(result);
                }


                @Override
                public void updateDistrictFocus(boolean isBizCircle) {
                }

                @Override
                public void getMonthPayFlagSuccess(CertificateResult result) {}

                /*房东房源 上架*/
                @Override
                public void updateHouseOnShelves(HouseState houseState) {
                    // A null reply changes nothing. Otherwise the new state and audit type are
                    // written both to the fields and to the stored listing, so later edit and
                    // shelf taps see them, and then the title bar is refreshed.
                    if (houseState!=null) {
                        mState = houseState.getState();
                        auditType = houseState.getAuditType();
                        mHouseInfo.setState(mState);
                        mHouseInfo.setAuditType(auditType);
                        checkShelves();
                        ToastUtils.toast(getApplicationContext(), "操作成功");
                    }
                }

                /*房东房源 下架*/
                @Override
                public void updateHouseOffShelves( HouseState houseState) {
                    // Same update as for putting the listing up, with a take-down success toast.
                    if (houseState!=null) {

                        mState = houseState.getState();
                        auditType = houseState.getAuditType();
                        mHouseInfo.setState(mState);
                        mHouseInfo.setAuditType(auditType);
                        checkShelves();

                        ToastUtils.toast(getApplicationContext(), "下架成功");
                    }
                }

                @Override
                public void onReportHouseResp(boolean result, String msg) {

                }

                @Override
                public void showLoadingDlg() {
                    // Any earlier dialog is dismissed first, so repeated loads never stack
                    // spinners.
                    if(mLoadingDlg != null) {
                        mLoadingDlg.dismiss();
                    }
                    mLoadingDlg = MaterialDialogUtils.showProgressDialog(LandlordHouseDetailActivity.this);
                }

                @Override
                public void hideLoadingDlg() {
                    // The field is cleared after dismissing, so the next showLoadingDlg starts
                    // from nothing.
                    if(mLoadingDlg != null && mLoadingDlg.isShowing()) {
                        mLoadingDlg.dismiss();
                        mLoadingDlg = null;
                    }
                }

                @Override
                public void showErrInfo(String msg, String errId) {
                    // The message is shown as a toast. The error id is not used.
                    ToastUtils.toast(getApplicationContext(), msg);
                }

                @Override
                public void hideErrInfo(String errId) {

                }

                @Override
                public void refreshView(ResultObject result, String type) {

                }

                @Override
                public void refreshView(Object result, String type) {

                }
            };
        }
        return mIView;
    }

    /**
     * 根据审核状态和上下架状态更新标题栏
     */
    private void checkShelves() {

        // The audit banner follows auditType alone, independent of the shelf state.
        if (auditType == 2) {
            mRlAudit.setVisibility(View.VISIBLE);
        } else {
            mRlAudit.setVisibility(View.GONE);
        }

        // States 1 and 2 label the shelf button "take down", and 3 and 6 label it "put up". Edit
        // is visible for 2, 3 and 6 and hidden for 1. State 5 hides both buttons. Any other state
        // leaves the title bar unchanged.
        switch (mState) {
            case 1:
                mTitleBar.setShelvesTitle("下架");
                mTitleBar.setEditVisiable(false);
                break;
            case 2:
                mTitleBar.setShelvesTitle("下架");
                mTitleBar.setEditVisiable(true);
                break;
            case 3:
                mTitleBar.setShelvesTitle("上架");
                mTitleBar.setEditVisiable(true);
                break;
            case 5:
                mTitleBar.setShelvesVisiable(false);
                mTitleBar.setEditVisiable(false);
                break;
            case 6:
                mTitleBar.setShelvesTitle("上架");
                mTitleBar.setEditVisiable(true);
                break;
        }
    }
    @Override
    public IBaseView getBaseView() {
        return mIView;
    }

    /**
     * The presenter is created only when none exists yet, so repeated calls reuse the same
     * presenter and its pending requests.
     */
    @Override
    public BasePresenter setPresenter() {
        if (getPresenter() == null) {
            mPresenter = new HouseInfoPresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

}
