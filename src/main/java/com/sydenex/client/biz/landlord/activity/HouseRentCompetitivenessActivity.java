/*
 * Shows how competitive one of the landlord's houses is on the rental market, and lets the
 * landlord switch houses or start publishing a new one. onCreate binds views, reads the house list
 * and selected position from the intent, builds five section helpers and a WebView, then sends six
 * presenter requests for the current house. Answers come back through the
 * IHouseCompetitivenessView built in setBaseView, whose callbacks hand each result to its helper.
 * Analysis and contrast answers share the inRent threshold and may arrive in either order. Tapping
 * the title drops down the house list.
 */
package com.sydenex.client.biz.landlord.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sydenex.client.R;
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
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.NetUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房源出租竞争力页面
 */
public class HouseRentCompetitivenessActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Value sent as the flag extra when toReleaseHouse opens RentInfoActivity.
     */
    private final static int TO_RELEASE = 4;
    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.scroll_view)
    ListenScrollScrollView mScrollView;
    @Bind(R.id.view_bg)
    View viewBg;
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
    @Bind(R.id.webview)
    WebView mWebView;

    private String TAG = "RentApp/HouseRentCompetitivenessActivity";
    private String mProductId;
    private ListView mLvHouseList;
    private PopupWindow mPopupWindow;
    private IHouseCompetitivenessView mIView;
    private HouseList mHouseInfo;
    private HouseCompetitivePresenter mPresenter;
    private View.OnClickListener mOnClickListener;
    private ReleaseHouseAdapter mReleaseHouseAdapter;
    /**
     * Replaced in initData by the list from the intent; the popup adapter and the item-click
     * handler both index into it.
     */
    private ArrayList<HouseList> mHouseList = new ArrayList<>();
    /**
     * Index in mHouseList of the house now shown; item clicks compare against it, so tapping the
     * current house only closes the popup.
     */
    private int mPosition;

    SimilarAboutHelper mAboutHelper;
    SimilarLineChartHelper mLineChartHelper;
    SimilarAnalysisHelper mAnalysisHelper;
    SimilarPricingHelper mPricingHelper;
    SimilarContrastHelper mContrastHelper;
    private int roomCount;
    private int inRent;
    private int hallroomCount;
    private String resblockId;
    private String bizcircleId;
    private String webUrl = "http://static.rental.example/h5/house/competitiveness.html";
    private MaterialDialog mLoadingDlg;
    /**
     * Paired with mAnalysisLoaded; getNetData resets both for each house so answers for different
     * houses never mix.
     */
    private ContrastInfo mContrastInfo;
    private boolean mAnalysisLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landlord_house_competitiveness);
        // Binding must come first, because initData's setTitle writes tvTitle and initListener
        // attaches to ivBack and tvTitle.
        ButterKnife.bind(this);
        // initData must run before initView and getNetData, which both read mHouseInfo, and before
        // initListener, which uses the ListView it inflates.
        initData();
        initView();
        // getNetData dereferences mPresenter, so setPresenter must already have supplied it.
        getNetData();
        initListener();
    }

    private void initListener() {
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.iv_back:
                        finish();
                        break;
                    case R.id.tv_title:
                        // The popup is built on the first title tap and then reused, so the same
                        // tap toggles it open and closed.
                        if (mPopupWindow == null) {
                            initHouseListPop();
                        }
                        if (!mPopupWindow.isShowing()) {
                            // Dropped under the title bar with a one-pixel vertical offset; the
                            // popup's dismiss listener undoes the dimming and the arrow.
                            mPopupWindow.showAsDropDown(rlTitle, 0, 1);
                            setBackDimming(true);
                            setArrowDirection(true);
                        } else {
                            mPopupWindow.dismiss();
                        }
                        break;
                }
            }
        };
        ivBack.setOnClickListener(mOnClickListener);
        tvTitle.setOnClickListener(mOnClickListener);
        mLvHouseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last row does not switch houses; it runs the publish-limit check. For a list
                // of four, tapping position 3 checks the limit, while positions 0 to 2 may switch.
                if (position == mHouseList.size() - 1) {
                    checkHouseLimit();
                    mPosition = position;
                } else if (mPosition != position) {
                    // Only a house with state 2 can be switched to; any other state keeps the
                    // current house and shows a toast, but the popup still closes below.
                    if (mHouseList.get(position).getState() == 2) {
                        mHouseInfo = mHouseList.get(position);
                        mProductId = mHouseInfo.getProductId();
                        // The about and line-chart helpers were given the house at construction,
                        // so they are handed the new one before the requests for it go out.
                        mAboutHelper.setmHouseInfo(mHouseInfo, DdbaseManager.getCityId(HouseRentCompetitivenessActivity.this));
                        mLineChartHelper.setmHouseInfo(mHouseInfo);
                        setTitle();
                        getNetData();
                        mPosition = position;
                    } else {
                        showToast("只有上架房源才能查看出租竞争力");
                    }
                }
                mPopupWindow.dismiss();
            }
        });
    }

    private void checkHouseLimit() {
        // Without a network connection no request is sent and no wait dialog opens; otherwise the
        // dialog stays until the checkHouseLimit callback closes it.
        if (!NetUtils.isNetworkConnected(this)) {
            showToast("网络连接异常");
        } else {
            showWaitDialog(HouseRentCompetitivenessActivity.this);
            this.mPresenter.checkPublishByPhone();
        }
    }

    private void setTitle() {
        // For 2 bedrooms, 1 parlor and 1 toilet the title becomes the resblock name followed by
        // 2室1厅1卫.
        String bedroom = mHouseInfo.getBedroomAmount() + "室";
        String parlor = mHouseInfo.getParlorAmount() + "厅";
        String toilet = mHouseInfo.getToiletAmount() + "卫";
        // A house without a resblock name gets 未填写, as on the house list that opens this screen.
        String resblockName = mHouseInfo.getResblockName() != null ? mHouseInfo.getResblockName() : "未填写";
        tvTitle.setText(resblockName + bedroom + parlor + toilet);
    }

    private void getNetData() {
        // Clearing the contrast and analysis state first keeps a contrast answer for the previous
        // house from being shown against the new house's analysis.
        mContrastInfo = null;
        mAnalysisLoaded = false;
        this.mPresenter.getAboutInfo(mHouseInfo.getBedroomAmount(), mHouseInfo.getParlorAmount(), mHouseInfo.getResblockId(), null, DdbaseManager.getCityId(this));
        // The three line-chart requests differ only in the flag 1, 2 or 3, which showLineChart
        // passes to the helper so it can tell the answers apart.
        this.mPresenter.getLineChartInfo(1, mHouseInfo.getResblockId(), mHouseInfo.getBizcircleId(), DdbaseManager.getCityId(this));
        this.mPresenter.getLineChartInfo(2, mHouseInfo.getResblockId(), mHouseInfo.getBizcircleId(), DdbaseManager.getCityId(this));
        this.mPresenter.getLineChartInfo(3, mHouseInfo.getResblockId(), mHouseInfo.getBizcircleId(), DdbaseManager.getCityId(this));
        this.mPresenter.getAnalysisAndPricing(mHouseInfo.getBedroomAmount(), mHouseInfo.getParlorAmount(), mHouseInfo.getResblockId(), mHouseInfo.getProductId(), DdbaseManager.getCityId(this));
        this.mPresenter.getContrast(mHouseInfo.getBedroomAmount(), mHouseInfo.getParlorAmount(), mHouseInfo.getResblockId(), mHouseInfo.getProductId());

    }

    private void initData() {
        // The popup's ListView is inflated here, before initListener attaches its item-click
        // listener.
        mLvHouseList = (ListView) View.inflate(this, R.layout.release_house_list_layout, null);
        // The intent must carry mHouseList, and position defaults to 0, so the list needs at least
        // one entry or mHouseList.get throws.
        mPosition = getIntent().getIntExtra("position", 0);
        mProductId = getIntent().getStringExtra("productId");
        mHouseList = (ArrayList<HouseList>) getIntent().getSerializableExtra("mHouseList");
        mHouseInfo = mHouseList.get(mPosition);
        mReleaseHouseAdapter = new ReleaseHouseAdapter(this, mHouseList);
        mLvHouseList.setAdapter(mReleaseHouseAdapter);
        setTitle();
    }

    private void initView() {
        // The about and line-chart helpers also receive mPresenter, so it must be set before
        // initView runs.
        mAboutHelper = new SimilarAboutHelper(llSimilarAbout, this, mScrollView, mPresenter, mHouseInfo);
        mLineChartHelper = new SimilarLineChartHelper(llSimilarLineChart, this, mScrollView, mPresenter, mHouseInfo);
        mAnalysisHelper = new SimilarAnalysisHelper(llSimilarAnalysis, this, mScrollView);
        mPricingHelper = new SimilarPricingHelper(llSimilarPricing, this, mScrollView);
        mContrastHelper = new SimilarContrastHelper(llSimilarContrast, this, mScrollView);
        mWebView.loadUrl(webUrl);
    }

    private void initHouseListPop() {
        mPopupWindow = new PopupWindow(mLvHouseList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xa0838383));//半透明背景色
        // With a background drawable set and outside touch enabled, a tap outside the focusable
        // popup dismisses it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Every dismissal, whether by an outside tap, an item click or a title tap, hides the dim
        // layer and restores the down arrow.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackDimming(false);
                setArrowDirection(false);
            }
        });
    }

    private void setBackDimming(boolean isShowPop) {
        if (isShowPop) {
            viewBg.setVisibility(View.VISIBLE);
            viewBg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        } else {
            viewBg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
            viewBg.setVisibility(View.GONE);
        }
    }

    private void setArrowDirection(boolean isShowPop) {
        Drawable d;
        if (isShowPop) {
            // Up arrow while the list is open, down arrow otherwise, drawn at the right end of the
            // title.
            d = getResources().getDrawable(R.mipmap.icon_up_yellow);
        } else {
            d = getResources().getDrawable(R.mipmap.icon_down_yellow);
        }
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
    }

    private void toReleaseHouse() {
        Intent intent = new Intent(this, RentInfoActivity.class);
        intent.putExtra("flag", TO_RELEASE);
        intent.putExtra("oldCityId", DdbaseManager.getCityId(this));
        // Started for a result with request code 1; the click is then recorded as a ClickRelease
        // statistics event.
        this.startActivityForResult(intent, 1);
        Statistics.onEvent(this, "ClickRelease");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public IBaseView setBaseView() {
        // Created once and reused, so setBaseView and getBaseView return the same instance.
        if (mIView == null) {
            mIView = new IHouseCompetitivenessView() {

                @Override
                public void showLoadingDlg() {

                }

                @Override
                public void hideLoadingDlg() {
                    // showLoadingDlg does nothing, so the only dialog closed here is the wait
                    // dialog that checkHouseLimit opens.
                    closeWaitDialog();
                }

                @Override
                public void showErrInfo(String errInfo, String tag) {
                    showToast(errInfo);
                }

                @Override
                public void hideErrInfo(String tag) {
                    closeWaitDialog();
                }

                @Override
                public void refreshView(Object o, String tag) {
                }

                @Override
                public void refreshView(ResultObject result, String tag) {

                }

                @Override
                public void showHouseAboutResblock(ResultObject result) {
                    HouseNumInfo houseNumInfo = (HouseNumInfo) result.getObject();
                    mAboutHelper.showSameResblockInfo(houseNumInfo);
                }

                @Override
                public void showHouseAboutBizcircle(ResultObject result) {
                    HouseNumInfo houseNumInfo = (HouseNumInfo) result.getObject();
                    mAboutHelper.showSameBizcircleInfo(houseNumInfo);
                }

                @Override
                public void showLineChart(ResultObject result, int flag) {
                    // flag is the same 1, 2 or 3 sent in getNetData's line-chart requests.
                    List mList = (List) result.getObject();
                    mLineChartHelper.setLineChart(mList, flag);
                }

                @Override
                public void showAnalysisAndPricing(ResultObject result) {
                    PriceAnalysisInfo priceAnalysisInfo = (PriceAnalysisInfo) result.getObject();
                    // Stored so showContrast can apply the same threshold. A contrast answer
                    // arriving before the analysis answer is held until then.
                    inRent = priceAnalysisInfo.getInRentHouseCount();
                    mAnalysisLoaded = true;
                    // Fewer than two houses in rent hides the analysis, pricing and contrast
                    // sections. With inRent 1 all three hide; with inRent 5 they show, and a
                    // contrast answer already held is shown too.
                    if (inRent < 2) {
                        mAnalysisHelper.hide();
                        mPricingHelper.hide();
                        mContrastHelper.hide();
                    } else {
                        mAnalysisHelper.showAnalysisInfo(priceAnalysisInfo);
                        mPricingHelper.showPricingInfo(priceAnalysisInfo);
                        if (mContrastInfo != null) {
                            mContrastHelper.showContrastInfo(mContrastInfo);
                        }
                    }
                }

                @Override
                public void showContrast(ResultObject result) {
                    mContrastInfo = (ContrastInfo) result.getObject();
                    // Until the analysis answer arrives, inRent does not yet hold this house's
                    // threshold, so the contrast is only stored.
                    if (!mAnalysisLoaded) {
                        return;
                    }
                    if (inRent < 2) {
                        mContrastHelper.hide();
                    } else {
                        mContrastHelper.showContrastInfo((ContrastInfo) result.getObject());
                    }
                }

                @Override
                public void checkHouseLimit(ResultObject resultObject) {
                    closeWaitDialog();
                    int houseLimitRsult;
                    Map<String, Object> result = (Map<String, Object>) resultObject.getObject();
                    // A missing result key, or a value other than 1 or 2, does nothing beyond
                    // closing the dialog above.
                    if (result.get("result") != null) {
                        // The value must be an Integer, or this cast throws.
                        houseLimitRsult = (Integer) result.get("result");
                        if (houseLimitRsult == 1) {  //满足约束条件
                            toReleaseHouse();
                        } else if (houseLimitRsult == 2) {    //不满足约束条件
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
        return mIView;
    }

    @Override
    public BasePresenter setPresenter() {
        // Only the first call creates the presenter; later calls return the existing one.
        if (this.getPresenter() == null) {
            mPresenter = new HouseCompetitivePresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }
}
