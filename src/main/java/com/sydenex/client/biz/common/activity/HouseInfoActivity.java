/*
 * Displays the detail page for one rental listing whose id comes in the launching Intent, and
 * finishes at once when that id is missing. initViews wires the section layouts and then asks the
 * presenter to load the listing. Results come back through the anonymous IHouseInfoView built in
 * setBaseView, whose showRentDetail stores mHouseInfo, spreads it to every section and fires
 * follow-up queries. Bottom-bar taps run the follow, viewing-cart, call, chat and signing flows;
 * each goes to the presenter and resumes in a view callback. mHouseInfo stays null until the first
 * load returns, so most handlers check it before use.
 */
package com.sydenex.client.biz.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.alibaba.fastjson.JSON;
import com.sydenex.client.R;
import com.sydenex.client.biz.common.presenter.HouseInfoPresenter;
import com.sydenex.client.biz.common.view.IHouseInfoView;
import com.sydenex.client.biz.renter.ac.DialPhoneActivity;
import com.sydenex.client.biz.renter.ac.SubmitActivity;
import com.sydenex.client.common.bean.CertificateResult;
import com.sydenex.client.common.bean.ContactInfo;
import com.sydenex.client.common.bean.HouseCntByResId;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.common.bean.HouseState;
import com.sydenex.client.common.bean.ImSignFlag;
import com.sydenex.client.common.bean.PhoneInfo;
import com.sydenex.client.common.bean.TelType;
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
import com.sydenex.client.deal.ac.ContractPreActivity;
import com.sydenex.client.deal.ac.MonthPayIntroduceActivity;
import com.sydenex.client.deal.ac.SelectPaymentMethodActivity;
import com.sydenex.client.deal.ac.SignEachInfoActivity;
import com.sydenex.client.deal.ac.VerifyMobileActivity;
import com.sydenex.client.deal.presenter.MonthPayGoFlagPresenter;
import com.sydenex.client.im.chat.base.ChatPopupWindowCallBack;
import com.sydenex.client.im.chat.model.ChatConversation;
import com.sydenex.client.im.chat.ui.view.ConversationPopupManager;
import com.sydenex.client.im.chat.utils.PageCtrl;
import com.sydenex.client.im.leanchatlib.controller.ChatManager;
import com.sydenex.client.im.leanchatlib.controller.RoomsTable;
import com.sydenex.client.im.leanchatlib.model.Room;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.sydenex.client.loginsdk.DDSDKInterface;
import com.sydenex.client.oldbiz.share.ShareContent;
import com.sydenex.client.oldbiz.share.ShareDialog;
import com.sydenex.client.oldbiz.utils.DateUtils;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.sydenex.commons.TKDataEs;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.MaterialDialogManager;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.NetUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for the bottom-bar buttons and as the ChatManager callback, so the
 * chat flow reports back through sendNetWorkComplete, showUnLoginTips and
 * showChoiceTimePopupwindow on this same object.
 */
public class HouseInfoActivity extends BaseActivity implements View.OnClickListener, ChatManager.CreateConversationCallBack {
    private String TAG = "Xiaolu/HouseInfoActivity";
    private TitleWidget mTitleBar;
    private ListenScrollScrollView mScrollView;
    private CarouselLayout mCarouseLayout;
    private InfoBasicLayout mBaseInfoLayout;
    private InfoDetailLayout mDetailInfoLayout;
    private InfoHotLayout mHotLayout;
    private InfoConfigLayout mCfgInfoLayout;
    private InfoAgentLayout mAgentLayout;
    private InfoExpectLayout mExpectLayout;
    private InfoOwnerLayout mOwnerLayout;
    private InfoDistrictLayout mDistrictLayout;
    private InfoSimilarLayout mSimilarLayout;
    private InfoRelateLayout mRelateLayout;
    private LinearLayout mBottomLayout, mOrderBtmLayout, mYanjiaoBtmLayout, mSignBtmLayout;
    //分享
    private ShareDialog mShareDialog;
    /**
     * Listing id and entry label taken from the Intent; mFrom falls back to "other" and is
     * attached to most statistics events and handed to several sections.
     */
    private String mProductId, mFrom;
    /**
     * Intent extra sourceType, -1 when absent; it is only forwarded to the related-listings
     * section.
     */
    private int mSrouceType;
    private int mRecType;
    private HouseInfo mHouseInfo;
    private HouseInfoPresenter mPresenter;
    private IHouseInfoView mIView;
    /**
     * mIsConcern mirrors the last known follow state and is passed as-is to
     * modHousingConcernRecord. mIsShowUnLoginTips starts true and is cleared the first time the
     * not-installed tip is shown, so every later createConversation call is made without it.
     */
    private boolean mIsConcern, mIsShowUnLoginTips = true;
    private RelativeLayout mRlAttention, mRlPlanLook, mRlCallOwner, mRlTalkOwner, mRlSignOwner;
    private TextView mTvFocus;
    private TextView mTvPlanLook;
    private TextView mTvContactName;
    private TextView mTvContactTip, mTvContactType;
    /**
     * Viewing-cart state and message, filled only by updateHouseCartState; state 2 makes the
     * viewing tap show mCartMsg in a dialog before the cart can be reopened.
     */
    private int mCartState;
    private String mCartMsg;
    /**
     * Entry source, 1 when the extra is absent; checkSource, setBottomBtn and the signing-bar
     * click all branch on it, with 3 marking the contract-signing entry.
     */
    private int mSource;
    private InfoEvaluateLayout mEvaluateLayout;
    private MonthPayGoFlagPresenter mMonthPayGoFlagPresenter;
    private String mAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail_main);
        // Extras are read with defaults: sourceType -1, isRec 0, source 1; productId and from stay
        // null when missing.
        mProductId = getIntent().getStringExtra("productId");
        mFrom = getIntent().getStringExtra("from");
        mSrouceType = getIntent().getIntExtra("sourceType", -1);
        mRecType = getIntent().getIntExtra("isRec", 0);
        mSource = getIntent().getIntExtra("source", 1);
        mAction = getIntent().getAction();

        // Receives getBaseView(), which is whatever the mIView field holds at this moment.
        mMonthPayGoFlagPresenter = new MonthPayGoFlagPresenter(this, getBaseView());
        // Without a listing id nothing can be loaded, so the page closes before initViews runs and
        // no view or listener is wired.
        if (mProductId == null || mProductId.length() == 0) {
            finish();
            return;
        }

        // The entry label is defaulted before it goes into the OpenDetail event map and before
        // initViews hands it to the sections.
        if (mFrom == null || mFrom.length() == 0)
            mFrom = "other";
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("productId", mProductId);
        map.put("from", mFrom);
        Statistics.onEvent(this, "OpenDetail", map);
        TKDataEs.appoint();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The district section receives this activity's pause, resume and destroy calls in step
        // with it.
        mDistrictLayout.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once a listing is loaded, the cart state and district follow state are re-read every
        // time the page comes back into view; before the first load nothing is requested.
        if (mHouseInfo != null) {
            mPresenter.getHousingCartState(mHouseInfo.getProductId());
            mPresenter.queryConcernState(mHouseInfo.getResblockId());
        }
        mDistrictLayout.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The coming-soon popup is dismissed if still showing so it is not left attached to the
        // window being destroyed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // Null-checked here because onCreate can finish before initViews assigns this field.
        if (mDistrictLayout != null) {
            mDistrictLayout.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three request codes are handled; a result for any other code is ignored.
        switch (requestCode) {
            case Constant.REQUEST_HOUSE_PHOTO_DETAIL:
                if (data != null) {
                    // The photo viewer hands back the page it ended on, or 0 when missing, so the
                    // carousel resumes at that picture.
                    int pos = data.getIntExtra("currentItem", 0);
                    mCarouseLayout.setSelect(pos);
                }
                break;
            case Constant.REQUEST_HOUSE_SIMILAR:
                // A result from the similar-listings screen is passed straight up to this page's
                // caller and this page closes; a null data Intent leaves the page open.
                if (data != null) {
                    setResult(resultCode, data);
                    finish();
                }
                break;

            case Constant.REQUEST_HOUSE_ORDER_DATE:
                // Only an OK return from the viewing-cart screen triggers the refresh.
                if (resultCode == RESULT_OK && mHouseInfo != null) {
                    // The product id is read from mHouseInfo rather than from mProductId, so
                    // nothing is requested until it has loaded.
                    mPresenter.getHousingCartState(mHouseInfo.getProductId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Looks up every section, gives each the activity and entry label it needs and registers the
     * listeners; it ends with setTitleBar and checkSource, which make the first presenter calls,
     * so mPresenter must already be set when this runs.
     */
    private void initViews() {
        mTitleBar = (TitleWidget) findViewById(R.id.title_bar);
        mScrollView = (ListenScrollScrollView) findViewById(R.id.scroll_view);
        mCarouseLayout = (CarouselLayout) findViewById(R.id.carousel_layout);
        // The carousel gets mIView as its callback; mIView.showPhotoActivity opens the photo
        // viewer under REQUEST_HOUSE_PHOTO_DETAIL, whose result is handled in onActivityResult.
        mCarouseLayout.setCallBack(mIView);
        mBaseInfoLayout = (InfoBasicLayout) findViewById(R.id.basicinfo_layout);
        mBaseInfoLayout.setActivity(this, mFrom);
        // This activity is also handed to the basic info section as its item listener.
        mBaseInfoLayout.setOnItemViewClickListener(this);
        mDetailInfoLayout = (InfoDetailLayout) findViewById(R.id.detailinfo_layout);
        mHotLayout = (InfoHotLayout) findViewById(R.id.infohot_layout);
        mHotLayout.setActivity(this);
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
        // District follow toggle: it logs the tap, stops with a toast when offline, does nothing
        // until a listing is loaded, then acts on the listing's residential block id.
        mDistrictLayout.setFocusListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.onEvent(HouseInfoActivity.this, "ClickAttentionRes");
                if (checkNet(HouseInfoActivity.this) == false) {
                    showToast("网络未连接");
                    return;
                }
                if (mHouseInfo == null)
                    return;
                // The section's own flag picks the direction, true cancels and false adds;
                // updateDistrictFocus is what later sets that flag.
                if (mDistrictLayout.getDistrictFocus()) {
                    mPresenter.cancelConcern(mHouseInfo.getResblockId());
                } else {
                    mPresenter.addConcern(mHouseInfo.getResblockId());
                }
            }
        });

        mSimilarLayout = (InfoSimilarLayout) findViewById(R.id.infosimilar_layout);
        mSimilarLayout.setContext(this);
        mRelateLayout = (InfoRelateLayout) findViewById(R.id.inforelate_layout);
        mRelateLayout.setContext(this);
        mEvaluateLayout = (InfoEvaluateLayout) findViewById(R.id.ll_evaluate1);
        mEvaluateLayout.setContext(this);
        // The evaluation section asks for data through this listener; mIView's updateHouseEvaluate
        // and updateOtherHouseOfProxyEvaluate hand their results back to this same layout.
        mEvaluateLayout.setEvaluateRequestListener(new InfoEvaluateLayout.EvaluateRequestListener() {
            @Override
            public void requestHouseEvaluate(int cityId, String houseEvaluateProductId) {
                mPresenter.requestHouseEvaluate(cityId, houseEvaluateProductId);
            }

            @Override
            public void requestOtherHouseOfProxyEvaluate(int houseEvaluateCityId, String houseEvaluateProductId, long beEvaluaterId) {
                mPresenter.requestOtherHouseOfProxyEvaluate(houseEvaluateCityId,
                        houseEvaluateProductId, beEvaluaterId);
            }
        });

        // When scrolling stops, the final offset y goes to four sections so each can check its own
        // exposure; the similar, hot and district sections also receive the listing id and entry
        // label.
        mScrollView.setOnScrollFinishListener(new ListenScrollScrollView.OnScrollFinishListener() {
            @Override
            public void onScrollFinished(int y) {
                mSimilarLayout.statisticsHomeExposure(y, mScrollView, mProductId, mFrom);
                mHotLayout.checkIsExposure(y, mScrollView, mProductId, mFrom);
                mDistrictLayout.checkIsExposure(y, mScrollView, mProductId, mFrom);
                mAgentLayout.checkIsExposure(y, mScrollView);
            }
        });
        // bottom_layout is the outer bar; setBottomBtn later chooses among the three inner bars
        // once the listing arrives.
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        mOrderBtmLayout = (LinearLayout) findViewById(R.id.order_btm_layout);
        mYanjiaoBtmLayout = (LinearLayout) findViewById(R.id.yanjiao_btm_layout);
        mSignBtmLayout = (LinearLayout) findViewById(R.id.sign_btm_layout);


        mRlAttention = (RelativeLayout) findViewById(R.id.rl_info_focus);
        mRlPlanLook = (RelativeLayout) findViewById(R.id.rl_add_look_plan);
        mTvFocus = (TextView) findViewById(R.id.tv_order_focus);
        mTvPlanLook = (TextView) findViewById(R.id.tv_cart_bottom);
        mTvContactName = (TextView) findViewById(R.id.tv_contact_name);
        mTvContactType = (TextView) findViewById(R.id.tv_contact_type);
        mTvContactTip = (TextView) findViewById(R.id.tv_contact_content);
        mRlCallOwner = (RelativeLayout) findViewById(R.id.tv_call_landlord);
        mRlTalkOwner = (RelativeLayout) findViewById(R.id.tv_look_house);
        mRlSignOwner = (RelativeLayout) findViewById(R.id.tv_sign);

        // The viewing button is registered here, but setSureBtnEnable may later remove or restore
        // its listener according to the listing state.
        mRlAttention.setOnClickListener(this);
        mRlPlanLook.setOnClickListener(this);
        mRlCallOwner.setOnClickListener(this);
        mRlTalkOwner.setOnClickListener(this);
        mRlSignOwner.setOnClickListener(this);
        mSignBtmLayout.setOnClickListener(this);
        // setTitleBar runs before checkSource, so the follow-state query is sent before the
        // listing request.
        setTitleBar();
        checkSource();
    }

    /**
     * Maps the entry source to bottom-bar visibility and starts the listing load. Sources 0 to 2
     * show the bar, 4 hides it, 3 leaves the layout's own visibility, and any other value requests
     * nothing, so the page stays empty.
     */
    private void checkSource() {
        switch (mSource) {
            case 0:
            case 1:
            case 2:
                mBottomLayout.setVisibility(View.VISIBLE);
                mPresenter.getRenterHouseInfo(mProductId);
                break;
            //合同签约
            case 3:
                mPresenter.getRenterHouseInfo(mProductId);
                break;
            case 4:
                mBottomLayout.setVisibility(View.GONE);
                mPresenter.getRenterHouseInfo(mProductId);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the title, the follow button and the share button. The follow state is queried for
     * every city, but the title-bar follow button is shown only for the one city id compared here.
     */
    private void setTitleBar() {
        mTitleBar.setTitle("房源详情");
        mPresenter.getConcernState(mProductId);
        if (DdbaseManager.getCityId(this) != 131000) {
            mTitleBar.showFocusBtn(false);
        } else {
            mTitleBar.showFocusBtn(true);
            mTitleBar.setOnFocusListener(new TitleWidget.onFocusListener() {
                @Override
                public void onFocus(View v) {
                    // The current mIsConcern is passed rather than a target state; the event name
                    // is focus when not yet followed and Qfocus when already followed.
                    mPresenter.modHousingConcernRecord(mProductId, mIsConcern);
                    if (mIsConcern == false) {
                        HashMap<String, String> pMap = new HashMap<String, String>();
                        pMap.put("from", mFrom);
                        Statistics.onEvent(HouseInfoActivity.this, "focus", pMap);
                    } else {
                        HashMap<String, String> pMap = new HashMap<String, String>();
                        pMap.put("from", mFrom);
                        Statistics.onEvent(HouseInfoActivity.this, "Qfocus", pMap);
                    }
                }
            });
        }
        mTitleBar.showShare();
        mTitleBar.setShareListener(new TitleWidget.onShareListener() {
            @Override
            public void onShare(View v) {
                // Sharing does nothing until the listing has loaded.
                if (mHouseInfo != null) {
                    ShareContent content = new ShareContent();
                    // Builds a one-line description: block name or a placeholder, room counts, a
                    // room-type suffix for rentType 1, the rent, then a closing phrase; for
                    // example 2 bedrooms, 1 parlor and 1 toilet give 2室1厅1卫.
                    StringBuilder houseTitle = new StringBuilder();
                    String imageUrl;
                    // The share link joins product id and city id with an underscore, so product
                    // P1 in city 5 gives a path ending in P1_5.html.
                    String shareUrl = "http://m.rental-site.example/detail/" + mHouseInfo.getProductId() + "_" + mHouseInfo.getCityId() + ".html";
                    houseTitle.append("我在小鹿找房找到一套好房子,");
                    if (!StringUtils.isNull(mHouseInfo.getResblockName())) {
                        houseTitle.append(mHouseInfo.getResblockName());
                    } else {
                        houseTitle.append("未填写小区名称");
                    }

                    houseTitle.append("   ");

                    houseTitle.append(mHouseInfo.getBedroomAmount() + "室");
                    houseTitle.append(mHouseInfo.getParlorAmount() + "厅");
                    houseTitle.append(mHouseInfo.getToiletAmount() + "卫");

                    // Only rentType 1 appends a room suffix, using the room type string when
                    // present and the single-room text otherwise.
                    if (mHouseInfo.getRentType() == 1) {
                        if (!StringUtils.isNull(mHouseInfo.getRoomTypeString())) {
                            houseTitle.append("-");
                            houseTitle.append(mHouseInfo.getRoomTypeString());
                        } else {
                            houseTitle.append("-单间");
                        }
                    }
                    houseTitle.append(",");

                    // Rent is divided by 100 before display, so a stored 350000 is shown as
                    // 3500元/月; zero or a negative value prints the not-filled text instead.
                    if (mHouseInfo.getMonthRent() > 0) {
                        houseTitle.append(mHouseInfo.getMonthRent() / 100).append("元/月");
                    } else {
                        houseTitle.append("未填写租金");
                    }
                    houseTitle.append(",一起来看看吧");

                    // The first picture's primary URL becomes the share image; with a null or
                    // empty picture list a fixed default image URL is used.
                    if (mHouseInfo.getHousePic() != null && mHouseInfo.getHousePic().size() > 0) {
                        imageUrl = mHouseInfo.getHousePic().get(0).getPrimaryImageUrl();
                    } else {
                        imageUrl = "http://test.pic.rental-site.example/pic/beijing/defult/defult_house_pic_X.png";
                    }
                    // The title is left empty and all the text goes into the description.
                    content.setTitle("");
                    content.setDescription(houseTitle.toString());
                    content.setImageUrl(imageUrl);
                    content.setSite("小鹿找房");
                    content.setShareUrl(shareUrl);
                    // A new dialog is created on every tap and replaces the one held in
                    // mShareDialog.
                    mShareDialog = ShareDialog.newInstance(content);
                    mShareDialog.show(getSupportFragmentManager(), "HouseDetailShare");
                }
            }
        });
    }

    /**
     * Sets the viewing button's label and whether it reacts. A listing with isTarget 2 is shown as
     * taken down before state is looked at. States 1, 3, 4, 5 and 6 each disable it with their own
     * label, and state 2 enables it only when a date rule passes. Any other state leaves label and
     * listener unchanged. It reads mHouseInfo, so it must only run after a listing is set.
     */
    private void updateSeeBtn(int state) {
        if (mHouseInfo.getIsTarget() == 2) {
            mTvPlanLook.setText("已下架");
            setSureBtnEnable(false);
            return;
        }

        if (state == 1) {
            mTvPlanLook.setText("审核中");
            setSureBtnEnable(false);
        } else if (state == 3) {
            mTvPlanLook.setText("已下架");
            setSureBtnEnable(false);
        } else if (state == 4) {
            mTvPlanLook.setText("已锁定");
            setSureBtnEnable(false);
        } else if (state == 5) {
            mTvPlanLook.setText("已出租");
            setSureBtnEnable(false);
        } else if (state == 6) {
            mTvPlanLook.setText("已下架");
            setSureBtnEnable(false);
        } else if (state == 2) {
            // State 2 enables the button when either move-in is within 30 days or the first
            // viewing is within 7 days; a listing with neither date set also passes, since both
            // checks return true on an empty date.
            if (judgeCanInDate() || judgeCanSeeDate()) {
                mTvPlanLook.setText("我想看房");
                setSureBtnEnable(true);
            } else {
                mTvPlanLook.setText("暂时不能看房");
                setSureBtnEnable(false);
            }
        }
    }

    /**
     * Disabling also clears the click listener, so a grey button ignores taps instead of only
     * looking inactive; enabling restores this activity as listener. The two colours share the
     * same alpha prefix and differ only in the RGB part.
     */
    private void setSureBtnEnable(boolean enable) {
        if (enable) {
            mRlPlanLook.setBackgroundColor(Color.parseColor("#EEFF9911"));
            mRlPlanLook.setOnClickListener(this);
        } else {
            mRlPlanLook.setBackgroundColor(Color.parseColor("#EECACACA"));
            mRlPlanLook.setOnClickListener(null);
        }
    }

    /**
     * 如果可入住时间在一个月内.就返回true.如果超过一个月就为false
     */
    private boolean judgeCanInDate() {
        // With no listing or no move-in date the rule passes. Otherwise the date is parsed with
        // DateUtils.TIME_FORMAT and compared with the device clock plus
        // DdbaseManager.getTimeDiff().
        if (mHouseInfo != null && !TextUtils.isEmpty(mHouseInfo.getCanInDate())) {
            // 30 days is 2,592,000,000 ms, more than an int holds, so the long suffixes keep the
            // product from overflowing. A date 40 days ahead gives a gap of 3,456,000,000 ms and
            // returns false; a past date gives a negative gap and returns true.
            long oneMonthTime = 1000l * 60l * 60l * 24l * 30l;
            long canIndate = DateUtils.TimeS2L(mHouseInfo.getCanInDate(), DateUtils.TIME_FORMAT);
            long currentTime = System.currentTimeMillis() + DdbaseManager.getTimeDiff();
            if ((canIndate - currentTime) > oneMonthTime) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * 首次可按看房时间只要是在一周内, 就返回true.如果超过一周就返回false
     */
    private boolean judgeCanSeeDate() {
        // Same shape as judgeCanInDate, but on the first viewing date and a one-week window.
        if (mHouseInfo != null && !TextUtils.isEmpty(mHouseInfo.getFirstCanSeeDate())) {
            // 7 days is 604,800,000 ms; a first viewing 3 days ahead (259,200,000 ms) falls inside
            // it and returns true, while one 10 days ahead returns false.
            long oneWeekTime = 1000l * 60l * 60l * 24l * 7l;
            long canIndate = DateUtils.TimeS2L(mHouseInfo.getFirstCanSeeDate(), DateUtils.TIME_FORMAT);
            long currentTime = System.currentTimeMillis() + DdbaseManager.getTimeDiff();
            if ((canIndate - currentTime) > oneWeekTime) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Chooses the bottom bar. The contract entry (source 3) shows only the signing bar. Otherwise
     * mode 1 shows the viewing-cart bar with its state-driven button, and any other mode shows the
     * direct-contact bar filled by setBtmContent; in those two cases the signing bar's visibility
     * is not changed.
     */
    private void setBottomBtn(HouseInfo houseInfo) {
        if (mSource == 3) {
            mOrderBtmLayout.setVisibility(View.GONE);
            mYanjiaoBtmLayout.setVisibility(View.GONE);
            mSignBtmLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (houseInfo.getMode() == 1) {
            mOrderBtmLayout.setVisibility(View.VISIBLE);
            mYanjiaoBtmLayout.setVisibility(View.GONE);

            updateSeeBtn(houseInfo.getState());
        } else {
            mOrderBtmLayout.setVisibility(View.GONE);
            mYanjiaoBtmLayout.setVisibility(View.VISIBLE);

            setBtmContent(houseInfo);
        }
    }

    /**
     * Person type 1 is labelled owner and 2 keeper; a blank name keeps whatever text the view
     * already had, and any other type changes none of the three texts.
     */
    private void setBtmContent(HouseInfo houseInfo) {
        if (houseInfo.getHousePersonType() == 1) {
            if (!StringUtils.isNull(houseInfo.getHouseOwnerName())) {
                mTvContactName.setText(houseInfo.getHouseOwnerName());
            }
            mTvContactType.setText("房东");
            mTvContactTip.setText("房东直联免佣金");
        } else if (houseInfo.getHousePersonType() == 2) {
            if (!StringUtils.isNull(houseInfo.getHouseKeeperName())) {
                mTvContactName.setText(houseInfo.getHouseKeeperName());
            }
            mTvContactType.setText("管家");
            mTvContactTip.setText("管家代理免佣金");
        }
    }

    /**
     * Stores the phone-availability flag on the listing, where statistics later log 0 as
     * unavailable, then asks ChatManager to open a conversation with this activity receiving its
     * callbacks; mIsShowUnLoginTips decides whether the not-installed tip may still be offered.
     */
    private void initChat(int stopTel) {
        mHouseInfo.setStopCallPhone(stopTel);
        ChatManager.getInstance().createConversation(mHouseInfo, mHouseInfo.getProductId(), mIsShowUnLoginTips, this);
    }

    @Override
    public void sendNetWorkComplete() {
        // Closes both the wait dialog and the shared material dialog when the chat manager's
        // network step ends.
        closeWaitDialog();
        MaterialDialogManager.getInstance().dismissMaterialDialog();
    }

    @Override
    public void showUnLoginTips(final ChatConversation chatConversation, final HouseInfo houseInfo) {
        // The flag is cleared first so the tip appears once per page. Continuing shows a wait
        // dialog and fetches the conversation for the same listing; cancelling or dismissing only
        // closes the dialogs.
        mIsShowUnLoginTips = false;
        MaterialDialogManager.getInstance().showMaterialDialog(this,
                "房东可能没装客户端，我们会为您发短信通知房东哦~\n如果等不及还是直接致电吧~",
                null, false, "继续聊", "不聊了", new MaterialDialogManager.MaterialDialogCallBack() {
                    @Override
                    public void onOk() {
                        showWaitDialog(HouseInfoActivity.this);
                        ChatManager.getInstance().fetchConversation(chatConversation, houseInfo, mHouseInfo.getProductId(), HouseInfoActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        closeWaitDialog();
                        MaterialDialogManager.getInstance().dismissMaterialDialog();
                    }

                    @Override
                    public void onDismiss() {
                        closeWaitDialog();
                        MaterialDialogManager.getInstance().dismissMaterialDialog();
                    }
                });
    }

    @Override
    public void showChoiceTimePopupwindow(final Room room) {
        // Clears the wait dialogs and opens the conversation at once with no viewing time. A
        // ConversationPopupManager is also built whose callbacks log statistics and, when a time
        // is sent, open the conversation again with that time.
        closeWaitDialog();
        MaterialDialogManager.getInstance().dismissMaterialDialog();
        new ConversationPopupManager(new ChatPopupWindowCallBack() {
            @Override
            public void cancelChoiceTimeCallBack() {
                if (mTimePopupWindow != null) {
                    mTimePopupWindow.dismiss();
                    mTimePopupWindow = null;
                }
                HashMap<String, String> map = new HashMap<String, String>();
                HashMap<String, String> pMap = new HashMap<String, String>();
                pMap.put("productId", mHouseInfo.getProductId());
                // A stopCallPhone value of 0 is logged as unavailable and any other value as
                // available.
                pMap.put("available", mHouseInfo.getStopCallPhone() == 0 ? "不可用" : "可用");
                pMap.put("from", mFrom);
                map.put("param", JSON.toJSONString(pMap));
                Statistics.onEvent(HouseInfoActivity.this, "DelVisit", map);
            }

            @Override
            public void sendLookTimeCallBack(Date dayDate, Date hoursDate) {
                if (mTimePopupWindow != null) {
                    mTimePopupWindow.dismiss();
                    mTimePopupWindow = null;
                }
                StringBuilder lookHouseTimeBuilder = new StringBuilder();
                // A day that formats to this fixed string is logged as the undecided choice and
                // keeps only the day text; any other day gets the formatted minute part appended
                // after the day.
                if (DateFormatUtils.formatDateOfDay(dayDate).equals("1970/01/02")) {
                    lookHouseTimeBuilder.append(DateFormatUtils.formatDateOfDay(dayDate));
                    HashMap<String, String> map = new HashMap<String, String>();
                    HashMap<String, String> pMap = new HashMap<String, String>();
                    pMap.put("productId", mHouseInfo.getProductId());
                    pMap.put("choiceTime", "不确定, 聊聊再说");
                    pMap.put("phoneState", mHouseInfo.getStopCallPhone() == 0 ? "不可用" : "可用");
                    pMap.put("from", mFrom);
                    map.put("param", JSON.toJSONString(pMap));
                    Statistics.onEvent(HouseInfoActivity.this, "visit", map);

                } else {
                    lookHouseTimeBuilder.append(DateFormatUtils.formatDateOfDay(dayDate)).append(DateFormatUtils.formatDateOfMinuteOther(hoursDate));
                    HashMap<String, String> map = new HashMap<String, String>();
                    HashMap<String, String> pMap = new HashMap<String, String>();
                    pMap.put("productId", mHouseInfo.getProductId());
                    pMap.put("choiceTime", "具体时间:" + lookHouseTimeBuilder.toString());
                    pMap.put("phoneState", mHouseInfo.getStopCallPhone() == 0 ? "不可用" : "可用");
                    pMap.put("from", mFrom);
                    map.put("param", JSON.toJSONString(pMap));
                    Statistics.onEvent(HouseInfoActivity.this, "visit", map);
                }

                String lookHouseTime = lookHouseTimeBuilder.toString();

                // If the time string comes out empty, the first room stored for this product lends
                // its earlier viewing time to the room being opened; this relies on RoomsTable
                // returning at least one room.
                if (lookHouseTime == null || TextUtils.isEmpty(lookHouseTime)) {
                    Room currentRoom = RoomsTable.getCurrentUserInstance().selectRoomsFromHouseId(mHouseInfo.getProductId()).get(0);
                    room.setMaybeLookHouseTime(currentRoom.getMaybeLookHouseTime());
                }
                PageCtrl.start2Conversation(HouseInfoActivity.this, room, lookHouseTime);
            }
        }, this);
        // Opens the conversation immediately with a null time; a time chosen later arrives through
        // sendLookTimeCallBack and opens it again.
        PageCtrl.start2Conversation(this, room, null);
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Fills every section from a freshly loaded listing, scrolls to the top, sets the bottom bar,
     * then fires the follow-up queries whose answers arrive through mIView. It is called from
     * showRentDetail after mHouseInfo is set, which the report dialog and several later callbacks
     * read.
     */
    private void processHouseInfoResp(HouseInfo info) {
        mCarouseLayout.showPictures(this, info.getHousePic());
        mBaseInfoLayout.showBasicInfo(info);
        mHotLayout.showHouseHot(info);
        mDetailInfoLayout.showDetailInfo(info);
        mCfgInfoLayout.showHouseCfg(info);
        mAgentLayout.showAgentInfo(info);
        mExpectLayout.showRentReq(info.getExpectRenterTags());
        mOwnerLayout.showOwerSay(info);

        mDistrictLayout.showDistrictInfo(info);
        // Gives the related-listings section the block and business-circle ids and names with the
        // rent, sourceType and entry label.
        mRelateLayout.updateDistrictInfo(info.getResblockName(), info.getResblockId(),
                info.getResblockName(), info.getBizcircleId(), info.getBizcircleName(),
                info.getMonthRent(), mSrouceType, mFrom);
        // Report button for the listing's mode. Logged-out users are sent to login with empty
        // callbacks, so the report does not continue after login and must be tapped again;
        // logged-in users pick one of three reasons.
        mRelateLayout.processReport(info.getMode(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DDLoginSDK.initDDSDK(HouseInfoActivity.this).isLogin()) {
                    DDLoginSDK.initDDSDK(HouseInfoActivity.this).logIn(new DDSDKInterface() {
                        @Override
                        public void Success(DDLoginSDK sdk) {
                        }

                        @Override
                        public void Fail(DDLoginSDK sdk, String msg) {
                        }

                        @Override
                        public void Cancel(DDLoginSDK sdk, String msg) {
                        }
                    }, "AppointSubmit");
                } else {
                    new MaterialDialog.Builder(HouseInfoActivity.this)
                            .title("举报房源").theme(Theme.LIGHT)
                            .items(new CharSequence[]{"房子不存在或已租", "无法联系到房东", "中介房源"})
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    // The list index is 0-based and the reason code 1-based, so
                                    // picking the third item (which 2) sends 3. The thank-you
                                    // toast shows right away without waiting for a response.
                                    mPresenter.reportHouse(mHouseInfo.getCityId(), mHouseInfo.getProductId(), which + 1);
                                    ToastUtils.toast(HouseInfoActivity.this, "感谢您的举报:) 我们会立即审核此房源");
                                }
                            }).cancelable(true).negativeText("取消").show();

                }
            }
        });

        mEvaluateLayout.getEvaluate(info);
        mScrollView.smoothScrollTo(0, 0);
        setBottomBtn(info);
        // Follow-up queries keyed on the listing: similar listings, block and business-circle
        // listings, deal and house counts, district follow state and cart state.
        mPresenter.getSimilarHouses(3, info.getProductId());
        mPresenter.getResblockHouseList(info.getResblockId(), info.getCityId());
        mPresenter.getBizcircleHouseList(info.getBizcircleId(), info.getMonthRent(), info.getCityId());
        mPresenter.getHouseDealCount(info.getResblockId(), info.getCityId());
        mPresenter.getHouseCntByResId(info.getResblockId(), info.getCityId());
        mPresenter.queryConcernState(info.getResblockId());
        mPresenter.getHousingCartState(info.getProductId());
        // Rent analysis is requested only for rentType 2; its answer, getRentAnalyseResp, reads
        // mHouseInfo.
        if (info.getRentType() == 2) {
            mPresenter.getHouseRentAnalyse(info.getResblockId(), info.getMonthRent(),
                    info.getBedroomAmount(), info.getCityId());
        }
        // Agent deal and rent counts are fetched only for publisherType 4 with proxyType 1, or for
        // subChannelCode 7, using the publisher id.
        if ((info.getPublisherType() == 4 && info.getProxyType() == 1)
                || info.getSubChannelCode() == 7) {
            mPresenter.getAgentDealCount(info.getPublisherId(), info.getCityId());
            mPresenter.getAgentRentCount(info.getPublisherId(), info.getCityId());
        }
    }

    /**
     * 关注或取消关注当前房源
     */
    private void onClickFocusBtn() {
        // Network check and toast use the application context; with no network nothing is sent and
        // no event is logged.
        if (NetUtils.isNetworkConnected(getApplicationContext()) == false) {
            ToastUtils.toast(getApplicationContext(), "网络未连接");
            return;
        }

        // Sends the same request and events as the title-bar follow button, passing the current
        // state rather than the wanted one.
        mPresenter.modHousingConcernRecord(mProductId, mIsConcern);
        if (mIsConcern == false) {
            HashMap<String, String> pMap = new HashMap<String, String>();
            pMap.put("from", mFrom);
            Statistics.onEvent(HouseInfoActivity.this, "focus", pMap);
        } else {
            HashMap<String, String> pMap = new HashMap<String, String>();
            pMap.put("from", mFrom);
            Statistics.onEvent(HouseInfoActivity.this, "Qfocus", pMap);
        }
    }

    /**
     * With mCartState 2, the stored message is shown with an acknowledge button and a retry
     * button; only retry reopens the viewing cart, with the same intent, request code and events
     * as the other branch. Any other state goes straight to the cart.
     */
    private void onClickSeeHouse() {
        // 如果房源在看房车,问询是否重置
        if (mCartState == 2) {
            // Exceptions while building or showing the dialog are swallowed, so the tap then has
            // no visible effect.
            try {
                new MaterialDialog.Builder(this).content(mCartMsg)
                        .positiveText("知道了")
                        .negativeText("再次看房").theme(Theme.LIGHT)
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                // 重置看房车 调起看房车页面
                                Intent i = new Intent(HouseInfoActivity.this, SubmitActivity.class);
                                ArrayList<String> ids = new ArrayList<String>();
                                ids.add(mProductId);
                                // The cart screen receives a one-element id list; its OK result
                                // refreshes the cart state in onActivityResult.
                                i.putStringArrayListExtra("ids", ids);
                                startActivityForResult(i, Constant.REQUEST_HOUSE_ORDER_DATE);
                                HashMap<String, String> pMap = new HashMap<String, String>();
                                pMap.put("from", mFrom);
                                Statistics.onEvent(HouseInfoActivity.this, "DVisit", pMap);
                                TKDataEs.visit();
                            }
                        }).show();
            } catch (Exception e) {
            }
            // 可加入看房车 则直接进入加入看房车流程
        } else {
            // 调起看房车页面
            Intent i = new Intent(HouseInfoActivity.this, SubmitActivity.class);
            ArrayList<String> ids = new ArrayList<String>();
            ids.add(mProductId);
            i.putStringArrayListExtra("ids", ids);
            startActivityForResult(i, Constant.REQUEST_HOUSE_ORDER_DATE);
            HashMap<String, String> pMap = new HashMap<String, String>();
            pMap.put("from", mFrom);
            Statistics.onEvent(HouseInfoActivity.this, "DVisit", pMap);
            TKDataEs.visit();
        }
    }

    /**
     * Logged-out taps only start login; the empty callbacks mean no call follows afterwards, so
     * the user must tap again. Logged-in taps with a loaded listing request the landlord phone,
     * answered by getOwnerPhoneSuccess, and log a Call event.
     */
    private void onClickCallOwner() {
        if (!DDLoginSDK.initDDSDK(HouseInfoActivity.this).isLogin()) {
            DDLoginSDK.initDDSDK(HouseInfoActivity.this).logIn(new DDSDKInterface() {
                @Override
                public void Success(DDLoginSDK sdk) {
                }

                @Override
                public void Fail(DDLoginSDK sdk, String msg) {
                }

                @Override
                public void Cancel(DDLoginSDK sdk, String msg) {
                }
            }, "Call");
        } else {
            if (mHouseInfo != null) {
                mPresenter.getLandlordPhone(mProductId);
                HashMap<String, String> map = new HashMap<String, String>();
                HashMap<String, String> pMap = new HashMap<String, String>();
                pMap.put("productId", mProductId);
                pMap.put("from", mFrom);
                map.put("param", JSON.toJSONString(pMap));
                Statistics.onEvent(HouseInfoActivity.this, "Call", map);
                TKDataEs.call();
            }

        }
    }

    /**
     * Same login gate as calling. Utils.isNotDoubleClick filters rapid repeats before the contact
     * lookup, which starts the chain of getContactInfoResp, then getCanTalkResp, then initChat.
     */
    private void onClickTalk() {
        if (!DDLoginSDK.initDDSDK(HouseInfoActivity.this).isLogin()) {
            DDLoginSDK.initDDSDK(HouseInfoActivity.this).logIn(new DDSDKInterface() {
                @Override
                public void Success(DDLoginSDK sdk) {
                }

                @Override
                public void Fail(DDLoginSDK sdk, String msg) {
                }

                @Override
                public void Cancel(DDLoginSDK sdk, String msg) {
                }
            }, "Chat");
        } else if (Utils.isNotDoubleClick()) {
            if (mHouseInfo != null) {
                mPresenter.getContactInfo(mHouseInfo.getProductId(), mHouseInfo.getCityId());
            }
        }
    }

    /**
     * Logged-out users go straight to the contract preview with from code 102 instead of logging
     * in. Logged-in users with a loaded listing ask for the signing flag, and getSignResp picks
     * the next screen.
     */
    private void onClickSign() {
        if (!DDLoginSDK.initDDSDK(HouseInfoActivity.this).isLogin()) {
            Intent intent = new Intent(HouseInfoActivity.this, ContractPreActivity.class);
            intent.putExtra("productId", mProductId);
            intent.putExtra("from", 102);
            startActivity(intent);
        } else {
            if (mHouseInfo != null && !StringUtils.isNull(mHouseInfo.getProductId())) {
                mPresenter.requestSignFlag(mHouseInfo.getProductId());
                HashMap<String, String> pMap = new HashMap<String, String>();
                pMap.put("from", mFrom);
                Statistics.onEvent(HouseInfoActivity.this, "Sign", pMap);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_deal_tips:
                // Logged out opens the monthly-pay introduction; logged in queries the month-pay
                // flag for the current user id, and getMonthPayFlagSuccess answers with the
                // coming-soon popup.
                if (!DDLoginSDK.initDDSDK(
                        getApplicationContext()).isLogin()) {
                    Intent intent = new Intent(HouseInfoActivity.this, MonthPayIntroduceActivity.class);
                    intent.putExtra("title", "申请月付资质");
                    startActivity(intent);
                } else {
                    mMonthPayGoFlagPresenter.getMonthPayFlag(DDLoginSDK.initDDSDK(getApplicationContext()).getUserID());
                }
                break;
            //关注
            case R.id.rl_info_focus:
                onClickFocusBtn();
                break;
            //预约看房
            case R.id.rl_add_look_plan:
                onClickSeeHouse();
                break;
            //打电话给房东
            case R.id.tv_call_landlord:
                onClickCallOwner();
                break;
            //和房东聊天
            case R.id.tv_look_house:
                onClickTalk();
                break;
            //签约
            case R.id.tv_sign:
                onClickSign();
                break;
            //合同签约列表中签约
            case R.id.sign_btm_layout:
                // From the contract list (source 3) signing starts with mobile verification; from
                // other sources it follows the normal signing flow.
                if (mSource == 3) {
                    Intent intent = new Intent(this, VerifyMobileActivity.class);
                    intent.putExtra("productId", mProductId);
                    startActivity(intent);
                } else {
                    onClickSign();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the view callback object once and returns that same instance on every later call; the
     * presenter's answers are handled by its methods.
     */
    @Override
    public IBaseView setBaseView() {
        if (mIView == null) {
            mIView = new IHouseInfoView() {
                @Override
                public void showPhotoActivity(Intent intent) {
                    startActivityForResult(intent, Constant.REQUEST_HOUSE_PHOTO_DETAIL);
                }

                @Override
                public void showRentDetail(Object object) {
                    if (object != null) {
                        HouseInfo info = (HouseInfo) object;
                        // The listing becomes mHouseInfo before processHouseInfoResp runs, so the
                        // follow-up callbacks it triggers can read it; a null object is ignored.
                        mHouseInfo = info;
                        processHouseInfoResp(info);
                    }
                }

                @Override
                public void updateConcernState(boolean isConcern) {
                    // Sets the flag and both follow widgets from the queried state without a
                    // toast, unlike the add and delete responses.
                    mIsConcern = isConcern;
                    if (isConcern == true) {
                        mTitleBar.showFocus();
                        mTvFocus.setText("已关注");
                        // setCompoundDrawables draws nothing unless bounds are set, so each icon
                        // is sized to its minimum width and height first.
                        Drawable myShare = getResources().getDrawable(R.drawable.icon_attention_orange);
                        myShare.setBounds(0, 0, myShare.getMinimumWidth(), myShare.getMinimumHeight());
                        mTvFocus.setCompoundDrawables(myShare, null, null, null);

                    } else {
                        mTitleBar.showUnFocus();
                        mTvFocus.setText("加关注");
                        Drawable myShare = getResources().getDrawable(R.drawable.icon_attention_stroke_orange);
                        myShare.setBounds(0, 0, myShare.getMinimumWidth(), myShare.getMinimumHeight());
                        mTvFocus.setCompoundDrawables(myShare, null, null, null);
                    }
                }

                @Override
                public void addConcernResp(boolean isSuccess, String errMsg) {
                    // On success updates text, icon, flag and title bar to followed; on failure
                    // shows the server message or a default text.
                    if (isSuccess == true) {
                        showToast("关注成功");
                        mTvFocus.setText("已关注");
                        Drawable myShare = getResources().getDrawable(R.drawable.icon_attention_orange);
                        myShare.setBounds(0, 0, myShare.getMinimumWidth(), myShare.getMinimumHeight());
                        mTvFocus.setCompoundDrawables(myShare, null, null, null);
                        mIsConcern = true;
                        mTitleBar.showFocus();
                    } else {
                        showToast(errMsg == null ? "关注失败" : errMsg);
                    }
                }

                @Override
                public void delConcernResp(boolean isSuccess, String errMsg) {
                    // Mirror of addConcernResp, moving every follow widget back to not-followed.
                    if (isSuccess == true) {
                        showToast("取消关注成功");
                        mTvFocus.setText("加关注");
                        Drawable myShare = getResources().getDrawable(R.drawable.icon_attention_stroke_orange);
                        myShare.setBounds(0, 0, myShare.getMinimumWidth(), myShare.getMinimumHeight());
                        mTvFocus.setCompoundDrawables(myShare, null, null, null);
                        mIsConcern = false;
                        mTitleBar.showUnFocus();
                    } else {
                        showToast(errMsg == null ? "取消关注失败" : errMsg);
                    }
                }

                // Fills only the picture, basic, hot, detail, config, expectation and owner
                // sections; unlike showRentDetail it sets no bottom bar and sends no follow-up
                // queries.
                @Override
                public void showOwnerDetail(Object object) {
                    if (object != null) {
                        HouseInfo info = (HouseInfo) object;
                        mHouseInfo = info;
                        mCarouseLayout.showPictures(HouseInfoActivity.this, info.getHousePic());
                        mBaseInfoLayout.showBasicInfo(info);
                        mHotLayout.showHouseHot(info);
                        mDetailInfoLayout.showDetailInfo(info);
                        mCfgInfoLayout.showHouseCfg(info);
                        mExpectLayout.showRentReq(info.getExpectRenterTags());
                        mOwnerLayout.showOwerSay(info);
                    }
                }

                @Override
                public void showSimilarHouses(List<?> list, int totalCount) {
                    // Ignored until a listing is loaded, since the section needs the current
                    // product id.
                    if (mHouseInfo != null) {
                        mSimilarLayout.showSimilarHouse(list, totalCount, mHouseInfo.getProductId(), mFrom, mSource);
                    }
                }

                @Override
                public void showSameResHouseCnt(int count) {
                    mRelateLayout.updateRelateHouse(count);
                }

                @Override
                public void showSameRentCnt(int count) {
                    mRelateLayout.updateSameHouseCnt(count);
                }

                @Override
                public void showDealCnt(int totalCount) {
                    mDistrictLayout.showDealCount(totalCount);
                }

                @Override
                public void showAgentDealCnt(int totalCount) {
                    mAgentLayout.showAgentDealCnt(totalCount);
                }

                @Override
                public void showAgentRentCnt(int totalCount) {
                    mAgentLayout.showAgentRentCnt(totalCount);
                }

                @Override
                public void showResHouseCnt(HouseCntByResId info) {
                    // Splits the result into a rented-out count and an on-rent count for the
                    // district section.
                    mDistrictLayout.showRentCount(info.getDealRentHouseCount());
                    mDistrictLayout.showNewCount(info.getOnRentHouseCount());
                }

                @Override
                public void getRentAnalyseResp(int min, int max, String describe) {
                    // Combines the returned min and max with the listing's own rent and block for
                    // the basic section; needs mHouseInfo.
                    mBaseInfoLayout.setRentAnalyse(min, max, mHouseInfo.getMonthRent(),
                            describe, mHouseInfo.getResblockId(),
                            mHouseInfo.getResblockName());
                }

                @Override
                public void updateHouseCartState(int state, String msg) {
                    // Only stored; onClickSeeHouse reads them at the next tap, while the button
                    // label is driven by the listing state.
                    mCartState = state;
                    mCartMsg = msg;
                }

                @Override
                public void updateDistrictFocus(boolean isFocus) {
                    mDistrictLayout.setDistrictFocus(isFocus);
                }

                @Override
                public void getOwnerPhoneSuccess(PhoneInfo info) {
                    StringBuilder title = new StringBuilder();
                    String icon;
                    if (mHouseInfo.getHousePersonType() == 1) {
                        title.append("房东直租");

                        if (!StringUtils.isNull(mHouseInfo.getHouseOwnerName())) {
                            title.append("：");
                            title.append(mHouseInfo.getHouseOwnerName());
                        }

                        if (!StringUtils.isNull(mHouseInfo.getAvatar())) {
                            icon = mHouseInfo.getAvatar();
                        } else {
                            if (mHouseInfo.getHouseOwnerSex() == 1) {
                                icon = "res://com.sydenex.client/" + R.drawable.icon_landlord_boy;
                            } else {
                                icon = "res://com.sydenex.client/" + R.drawable.icon_landlord_woman;
                            }
                        }
                    } else {
                        title.append("房东委托");

                        if (!StringUtils.isNull(mHouseInfo.getHouseKeeperName())) {
                            title.append("：管家");
                            title.append(mHouseInfo.getHouseKeeperName());
                        }
                        icon = "res://com.sydenex.client/" + R.mipmap.icon_head_account_one;
                    }

                    Intent intent = new Intent(HouseInfoActivity.this, DialPhoneActivity.class);

                    intent.putExtra("title", title.toString());
                    intent.putExtra("icon", icon);
                    intent.putExtra("phonenum", info.getPhone());

                    startActivity(intent);
                    // Fade transition replaces the default one for the dial screen.
                    HouseInfoActivity.this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }

                @Override
                public void getContactInfoResp(Object result) {
                    // Only a contact whose userType is not 2 and whose id is non-empty goes on to
                    // the can-contact check; every other case, a null result included, opens chat
                    // with flag 1.
                    if (result != null) {
                        ResultObject resultObject = (ResultObject) result;
                        ContactInfo info = (ContactInfo) resultObject.getObject();

                        List<String> userId = new ArrayList<String>();
                        if (info != null) {
                            String id = info.getUserId();
                            if (info.getUserType() != 2 && id != null && !TextUtils.isEmpty(id)) {
                                userId.add(id);
                                mPresenter.getCanContactOwner(userId);
                                return;
                            }
                        }
                    }
                    initChat(1);
                }

                @Override
                public void getCanTalkResp(Object obj) {
                    // Closes the loading dialog first. A successful result uses the first
                    // TelType's flag, or 1 when the list is null or empty; a null result also uses
                    // 1; a non-null unsuccessful result starts no chat.
                    hideLoadingDlg();
                    if (obj != null) {
                        ResultObject ro = (ResultObject) obj;
                        if (ro.getSuccess()) {
                            List<TelType> telFlag = (ArrayList<TelType>) ro.getObject();
                            if (telFlag != null && telFlag.size() > 0) {
                                TelType telType = telFlag.get(0);
                                initChat(telType.getFlag());
                            } else {
                                initChat(1);
                            }
                        }
                    } else {
                        initChat(1);
                    }
                }

                @Override
                public void getSignResp(ResultObject ro) {
                    // A non-OK code only shows the server message. Flags 2 and 3 pass the returned
                    // contract id on; any flag other than 1, 2 or 3 opens nothing.
                    if (ro.getCode() == Constant.RESULT_OK) {
                        ImSignFlag signFlag = (ImSignFlag) (ro.getObject());
                        // 区分 flag == 1 从未进行过签约
                        // flag == 2 上次签约没有完成
                        // flag == 3 上次签约完成 但是未付款
                        int flag = signFlag.getFlag();
                        if (flag == 1) {
                            Intent intent = new Intent(HouseInfoActivity.this,
                                    ContractPreActivity.class);
                            intent.putExtra("productId", mProductId);
                            intent.putExtra("from", 102);
                            startActivity(intent);
                        } else if (flag == 2) {
                            // 完成合同未完成签名
                            String contractId = signFlag.getContractId();
                            Intent intent = new Intent(HouseInfoActivity.this, SignEachInfoActivity.class);
                            intent.putExtra("contractId", contractId);
                            startActivity(intent);

                        } else if (flag == 3) {
                            String contractId = signFlag.getContractId();
                            Intent intent = new Intent(HouseInfoActivity.this, SelectPaymentMethodActivity.class);
                            intent.putExtra("contractId", contractId);
                            startActivity(intent);
                        }

                    } else {
                        ToastUtils.toast(getApplicationContext(),
                                ro.getMessage());
                    }
                }

                @Override
                public void updateHouseEvaluate(ResultObject ro) {
                    mEvaluateLayout.updateHouseEvaluate(ro);
                }

                @Override
                public void updateOtherHouseOfProxyEvaluate(ResultObject ro) {
                    mEvaluateLayout.updateOtherHouseOfProxyEvaluate(ro);
                }

                @Override
                public void updateHouseOnShelves(HouseState obj) {

                }

                @Override
                public void updateHouseOffShelves(HouseState obj) {

                }

                @Override
                public void getMonthPayFlagSuccess(CertificateResult certificateResult) {
                    // Any successful month-pay answer shows the same coming-soon popup; the
                    // certificate itself is not read.
                    showComingSoonPrompt();
                }

                @Override
                public void onReportHouseResp(boolean success, String msg) {

                }

                @Override
                public void showLoadingDlg() {
                    // A dialog already referenced is dismissed before a new one is made, so only
                    // one progress dialog is tracked; failures are printed and ignored.
                    try {
                        if (mLoadingDlg != null) {
                            mLoadingDlg.dismiss();
                        }
                        mLoadingDlg = MaterialDialogUtils.showProgressDialog(HouseInfoActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void hideLoadingDlg() {
                    // The reference is cleared only when the dialog was showing; a hidden dialog
                    // stays referenced until showLoadingDlg replaces it.
                    try {
                        if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
                            mLoadingDlg.dismiss();
                            mLoadingDlg = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void showErrInfo(String msg, String tag) {
                    // Errors are shown as a toast on the application context.
                    ToastUtils.toast(getApplicationContext(), msg);
                }

                @Override
                public void hideErrInfo(String sourceType) {
                }

                @Override
                public void refreshView(Object result, String sourceType) {
                }

                @Override
                public void refreshView(ResultObject result, String sourceType) {

                }
            };
        }
        return mIView;
    }

    /**
     * mLoadingDlg is owned by showLoadingDlg and hideLoadingDlg; mPopupWindow is built lazily by
     * showComingSoonPrompt and dismissed in onDestroy.
     */
    private MaterialDialog mLoadingDlg;
    private PopupWindow mPopupWindow;
    private PopupWindow mTimePopupWindow;

    @Override
    public IBaseView getBaseView() {
        // Returns mIView without building it, so it is null until setBaseView has run.
        return mIView;
    }

    @Override
    public BasePresenter setPresenter() {
        // The presenter is created only when none exists, so repeated calls return the same
        // instance.
        if (getPresenter() == null) {
            mPresenter = new HouseInfoPresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        // No extra parameters are supplied.
        return null;
    }

    /**
     * Shows a small centred popup that closes itself. It is inflated and sized to 180 by 36 dp
     * only on the first call and reused afterwards.
     */
    private void showComingSoonPrompt() {
        if (mPopupWindow == null) {
            View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.toast_coming_soon, null);
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);

            mPopupWindow = new PopupWindow(this);
            mPopupWindow.setContentView(view);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mPopupWindow.setWidth(Utils.dip2px(this, 180));
            mPopupWindow.setHeight(Utils.dip2px(this, 36));
            // Touches outside the popup close it before the timer does.
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        }
        // Anchored to the basic section's window and centred on screen.
        mPopupWindow.showAtLocation(mBaseInfoLayout, Gravity.CENTER, 0, 0);
        // Auto-dismiss after 2000 ms, skipped when the activity is finishing or the popup has
        // already been closed.
        mBaseInfoLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
            }
        }, 2000);
    }
}
