/*
 * Shows the monthly-payment record of one rental contract. The presenter loads the record for the
 * contract id from the launching intent. Results come back to refreshView of the IBaseView built
 * in setBaseView, which dispatches on a tag string. showPayRentRecordInfo fills the header and the
 * first pending and paid entries, and the pay button appears only for a pending entry of colour
 * type 3. Tapping that button requests a WeChat payment order; once the payment starts, a
 * shared-preference flag set to 1 makes onResume reload the record once and clear the flag. Other
 * taps open the full lists, a per-period amount popup, or the protocol web page.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.TheApplication;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.biz.renter.widget.ContractDetailListView;
import com.sydenex.client.common.bean.HtmlUrl;
import com.sydenex.client.common.bean.JDBuy;
import com.sydenex.client.common.bean.PayDetailSelect;
import com.sydenex.client.common.bean.RentPayRecord;
import com.sydenex.client.common.bean.WXPayEx;
import com.sydenex.client.common.fragment.PopUpDialog;
import com.sydenex.client.deal.adapter.PayDetailAdapter;
import com.sydenex.client.deal.presenter.MonthPayRentPresenter;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.MaterialDialogUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述： 丁丁月付还租记录以及还租详情 页面
 */
public class MonthPayRentRecordActivity extends BaseActivity {

    /**
     * Amount-detail popup; null until the first per-period detail response reaches showpop, then
     * reused for later responses.
     */
    private PopupWindow popupWindow;
    private LinearLayout lvRentRecordAddress;
    private TextView tvRentRecordAddress;
    private TextView tvRentRecordAddressValue;

    private LinearLayout lvMonthPayExpires;
    private TextView tvMonthPayExpires;
    private TextView tvMonthPayExpiresValue;

    private RelativeLayout rlRentRecordInfo;

    private LinearLayout llWithholdDay;
    private TextView tvWithholdDayValue;
    private TextView tvWithholdDay;

    private RelativeLayout rlStayRepayPeriods;
    private TextView tvStayRepayPeriodsValue;
    private TextView tvStayRepayPeriodsTotal;
    private TextView tvStayRepayPeriods;

    private LinearLayout llPayEachPeriod;
    private TextView tvPayEachPeriodValue;
    private TextView tvPayEachPeriod;

    private RelativeLayout rlRentAllArea;
    private TextView tvRentStayPay;
    private TextView tvRentStayPayDate;
    private TextView tvRentStayPayDetail;
    private TextView tvRentAll;

    private RelativeLayout rlRentAllHavePayArea;
    private TextView tvRentHavePayRecord;
    private TextView tvRentHavePayRecordDate;
    private TextView tvRentHavePayRecordDetail;
    private TextView tvRentAllHavePay;

    private TextView tvPayRent;
    private TextView tvPayRentTips;

    /**
     * Created by setBaseView; getBaseView returns null until that has run.
     */
    private IBaseView mIBaseView;
    /**
     * Assigned only in getPresenter; initData, onResume and the click handlers use it directly, so
     * they rely on getPresenter having run before them.
     */
    private MonthPayRentPresenter mMonthPayRentPresenter;
    /**
     * Latest record from the server; replaced on each successful record response, while a null
     * object leaves the previous one in place.
     */
    private RentPayRecord mRentPayRecord;
    // 未还月数据
    private List<RentPayRecord.PayRecordEntity> mNeedToPayList;
    /**
     * Head of mNeedToPayList, or null when that list is null or empty; the pay handler reads its
     * payment-info id, so it is reset on every refresh to avoid using a stale period.
     */
    private RentPayRecord.PayRecordEntity mNeedToPayFirst;
    // 已还月数据
    private List<RentPayRecord.PayRecordEntity> mPaidRecordList;
    private RentPayRecord.PayRecordEntity mPaidRecordFirst;
    private String mContractId;
    /**
     * Protocol page URL, empty until the first protocol response; after that the menu opens the
     * page without another request.
     */
    private String mHtmlContentUrl;

    private PayDetailSelect payDetailSelect;
    /**
     * Amount in fen from the last per-period detail response; showpop divides it by 100 for
     * display.
     */
    private int payableAmount;
    private TextView tv_payinfo;
    private TextView tv_couponAmt;
    private TextView tv_couponamt_info;
    private TextView tv_realPayAmt;
    private ContractDetailListView lv_paydetail;
    private PayDetailAdapter payDetailAdapter;
    /**
     * Backing list handed to PayDetailAdapter; cleared and refilled in place, never replaced.
     */
    private List<PayDetailSelect.PayDetailListEntity> payDetailList = new ArrayList<>();
    private LinearLayout ll_couponamt_line;

    private View.OnClickListener mOnClickListeners;

    private void assignViews() {
        lvRentRecordAddress = (LinearLayout) findViewById(R.id.lv_rent_record_address);
        tvRentRecordAddress = (TextView) findViewById(R.id.tv_rent_record_address);
        tvRentRecordAddressValue = (TextView) findViewById(R.id.tv_rent_record_address_value);
        lvMonthPayExpires = (LinearLayout) findViewById(R.id.lv_month_pay_expires);
        tvMonthPayExpires = (TextView) findViewById(R.id.tv_month_pay_expires);
        tvMonthPayExpiresValue = (TextView) findViewById(R.id.tv_month_pay_expires_value);
        rlRentRecordInfo = (RelativeLayout) findViewById(R.id.rl_rent_record_info);
        llWithholdDay = (LinearLayout) findViewById(R.id.ll_withhold_day);
        tvWithholdDayValue = (TextView) findViewById(R.id.tv_withhold_day_value);
        tvWithholdDay = (TextView) findViewById(R.id.tv_withhold_day);
        rlStayRepayPeriods = (RelativeLayout) findViewById(R.id.rl_stay_repay_periods);
        tvStayRepayPeriodsValue = (TextView) findViewById(R.id.tv_stay_repay_periods_value);
        tvStayRepayPeriodsTotal = (TextView) findViewById(R.id.tv_stay_repay_periods_total);
        tvStayRepayPeriods = (TextView) findViewById(R.id.tv_stay_repay_periods);
        llPayEachPeriod = (LinearLayout) findViewById(R.id.ll_pay_each_period);
        tvPayEachPeriodValue = (TextView) findViewById(R.id.tv_pay_each_period_value);
        tvPayEachPeriod = (TextView) findViewById(R.id.tv_pay_each_period);
        rlRentAllArea = (RelativeLayout) findViewById(R.id.rl_rent_all_area);
        tvRentStayPay = (TextView) findViewById(R.id.tv_rent_stay_pay);
        tvRentStayPayDate = (TextView) findViewById(R.id.tv_rent_stay_pay_date);
        tvRentStayPayDetail = (TextView) findViewById(R.id.tv_rent_stay_pay_detail);
        tvRentAll = (TextView) findViewById(R.id.tv_rent_all);
        rlRentAllHavePayArea = (RelativeLayout) findViewById(R.id.rl_rent_all_have_pay_area);
        tvRentHavePayRecord = (TextView) findViewById(R.id.tv_rent_have_pay_record);
        tvRentHavePayRecordDate = (TextView) findViewById(R.id.tv_rent_have_pay_record_date);
        tvRentHavePayRecordDetail = (TextView) findViewById(R.id.tv_rent_have_pay_record_detail);
        tvRentAllHavePay = (TextView) findViewById(R.id.tv_rent_all_have_pay);
        tvPayRent = (TextView) findViewById(R.id.tv_pay_rent);
        tvPayRentTips = (TextView) findViewById(R.id.tv_pay_rent_tips);
    }

    /**
     * Registered in initData, used to start the payment from the order response, and unregistered
     * in onDestroy.
     */
    private WXPayEx wxPayEx = new WXPayEx();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must exist before assignViews looks up views, initActionBar
        // must come before initData sets the title through mActionBar, and setListeners needs the
        // views found by assignViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_pay_rent_record);
        initActionBar();
        assignViews();
        initData();
        setListeners();
    }

    /**
     * Wires the action-bar menu and one shared click listener for four views; the switch on the
     * clicked view's id picks the action.
     */
    private void setListeners() {
        mActionBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the menu with the termination and protocol items.
                showSelectDialog();
            }
        });
        mOnClickListeners = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_pay_each_period:
                        // The response arrives with tag tag_get_month_pay_each_rent_detail and is
                        // shown through setPopData.
                        mMonthPayRentPresenter.getMonthPayEachRentDetail(mContractId);
                        break;
                    case R.id.rl_rent_all_area:
                        // 待还 查看更多
                        Intent rentStayPayIntent = new Intent(MonthPayRentRecordActivity.this,
                                MonthPayRentListActivity.class);
                        rentStayPayIntent.putExtra("rentType", MonthPayRentListActivity.MONTH_PAY_RENT_STAY_PAY);
                        // The list goes out as a Serializable extra; before any record has loaded
                        // it is null.
                        rentStayPayIntent.putExtra("rentPayList", (Serializable) mNeedToPayList);
                        startActivity(rentStayPayIntent);
                        break;
                    case R.id.rl_rent_all_have_pay_area:
                        // 已还 查看更多
                        Intent rentPayHistoryIntent = new Intent(MonthPayRentRecordActivity.this,
                                MonthPayRentListActivity.class);
                        rentPayHistoryIntent.putExtra("rentType", MonthPayRentListActivity.MONTH_PAY_RENT_HISTORY);
                        rentPayHistoryIntent.putExtra("rentPayList", (Serializable) mPaidRecordList);
                        startActivity(rentPayHistoryIntent);
                        break;
                    case R.id.tv_pay_rent:
                        // 发起一笔网络支付
                        if (mNeedToPayFirst == null) {
                            showToast(getString(R.string.load_failed));
                        } else {
                            HashMap<String, Object> map = new HashMap<>();
                            Utils.getMacAddress(MonthPayRentRecordActivity.this);
                            map.put("ddwhiltePayInfoId", mNeedToPayFirst.getDdwhiltePayInfoId());
                            // Fixed numeric codes sent with the payment-info id; the response
                            // comes back with tag tag_add_wx_pay_info.
                            map.put("payChannel", 2);
                            map.put("tradeType", 1);
                            map.put("businessType", 3);
                            mMonthPayRentPresenter.addWxPayInfo(map);
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        tvPayEachPeriod.setOnClickListener(mOnClickListeners);
        rlRentAllArea.setOnClickListener(mOnClickListeners);
        rlRentAllHavePayArea.setOnClickListener(mOnClickListeners);
        tvPayRent.setOnClickListener(mOnClickListeners);
    }

    /**
     * Reads the contract id and requests the record for it and the logged-in user id. Then it
     * registers the WeChat API and clears the pay-state flag, so a 1 left in preferences from
     * earlier does not trigger a reload in the first onResume.
     */
    private void initData() {
        mActionBar.setTitle("丁丁月付");
        mActionBar.setRightImage(R.drawable.icon_more);
        mContractId = getIntent().getStringExtra("contractId");
        mMonthPayRentPresenter.getMonthPayRentRecordInfo(mContractId,
                DDLoginSDK.initDDSDK(getApplicationContext()).getUserID());
        wxPayEx.initWXAPI(this);
        SharedPreferenceManager.getInstance(this).setWxPayState(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is 1 only after a WeChat payment was started here; resetting it before
        // reloading makes the refresh happen once per payment round trip.
        if (SharedPreferenceManager.getInstance(this).getWxPayState() == 1) {
            SharedPreferenceManager.getInstance(this).setWxPayState(0);
            // 从微信支付返回后刷新还租记录
            mMonthPayRentPresenter.getMonthPayRentRecordInfo(mContractId,
                    DDLoginSDK.initDDSDK(getApplicationContext()).getUserID());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WeChat registration made in initData.
        wxPayEx.unregisterApp();
    }

    private void showPayRentBtn() {
        tvPayRent.setVisibility(View.VISIBLE);
        tvPayRentTips.setVisibility(View.VISIBLE);
    }

    private void hidePayRentBtn() {
        tvPayRent.setVisibility(View.GONE);
        tvPayRentTips.setVisibility(View.GONE);
    }

    /**
     * Needs mRentPayRecord to be non-null; refreshView calls it only in that case.
     */
    private void showPayRentRecordInfo() {
        tvRentRecordAddressValue.setText(mRentPayRecord.getHouseAddress());

        String rentStartDate = mRentPayRecord.getRentStartDate();
        // Dates are cut to their first 10 characters, so a value in the form yyyy-MM-dd HH:mm:ss
        // becomes yyyy-MM-dd; shorter values stay as they are.
        if (rentStartDate != null && rentStartDate.length() >= 10) {
            rentStartDate = rentStartDate.substring(0, 10);
        }
        String rentEndDate = mRentPayRecord.getRentEndDate();
        if (rentEndDate != null && rentEndDate.length() >= 10) {
            rentEndDate = rentEndDate.substring(0, 10);
        }
        tvMonthPayExpiresValue.setText(rentStartDate + "至" + rentEndDate);
        tvWithholdDayValue.setText("" + mRentPayRecord.getChargebacksDay());
        tvStayRepayPeriodsValue.setText("" + mRentPayRecord.getCurPeriod());
        tvStayRepayPeriodsTotal.setText("/" + mRentPayRecord.getInstallmentPeriod());
        tvPayEachPeriodValue.setText(Utils.flatMoney(mRentPayRecord.getEachPeriodPayAmount()));

        // Hidden first so the button shows only when the switch below reaches case 3 on this
        // refresh; otherwise it would stay visible from an earlier record.
        hidePayRentBtn();
        // 未还月数据
        mNeedToPayList = mRentPayRecord.getNeedToPayList();
        mNeedToPayFirst = null;
        if (mNeedToPayList != null && !mNeedToPayList.isEmpty()) {
            mNeedToPayFirst = mNeedToPayList.get(0);
        }
        // Stays 0 when there is no pending entry, which selects the case-0 text below.
        int colorType = 0;
        if (mNeedToPayFirst != null) {
            String dueDate = mNeedToPayFirst.getDueDate();
            if (dueDate != null && dueDate.length() >= 10) {
                // Keeps month and day only: yyyy-MM-dd becomes MM-dd.
                dueDate = dueDate.substring(5, 10);
            }
            tvRentStayPayDate.setText(dueDate);
            tvRentStayPayDetail.setText(mNeedToPayFirst.getColorTypeDesc());
            colorType = mNeedToPayFirst.getColorType();
        }

        // Case 0 replaces the server description with a fixed string. Cases 1 to 3 keep the
        // description and set only its colour, and case 3 also shows the pay button. Other values
        // leave the colour unchanged.
        switch (colorType) {
            case 0:
                tvRentStayPayDetail.setText(R.string.month_pay_recent_rent_no_withhold);
                tvRentStayPayDetail.setTextColor(getResources().getColor(R.color.gray_text_color6));
                break;
            case 1:
                tvRentStayPayDetail.setTextColor(getResources().getColor(R.color.gray_text_color6));
                break;
            case 2:
                tvRentStayPayDetail.setTextColor(getResources().getColor(R.color.green_text_color));
                break;
            case 3:
                tvRentStayPayDetail.setTextColor(getResources().getColor(R.color.main_red_color));
                showPayRentBtn();
                break;
            default:
                break;
        }
        // 已还月数据
        mPaidRecordList = mRentPayRecord.getPaidRecordList();
        // Reset for the same reason as mNeedToPayFirst, so an empty paid list does not keep a
        // stale head.
        mPaidRecordFirst = null;
        if (mPaidRecordList != null && !mPaidRecordList.isEmpty()) {
            mPaidRecordFirst = mPaidRecordList.get(0);
        }
        // With no paid entry, the date and detail views keep whatever they showed before.
        if (mPaidRecordFirst != null) {
            String dueDate = mPaidRecordFirst.getDueDate();
            if (dueDate != null && dueDate.length() >= 10) {
                dueDate = dueDate.substring(5, 10);
            }
            tvRentHavePayRecordDate.setText(dueDate);
            tvRentHavePayRecordDetail.setText(mPaidRecordFirst.getColorTypeDesc());
        }

    }

    /**
     * Menu items are string resource ids. The clicked position is mapped back to its id, so the
     * switch does not depend on the order the items were added.
     */
    private void showSelectDialog() {
        final List<Integer> titles = new ArrayList<>();
        titles.add(R.string.termination_month_pay);
        titles.add(R.string.show_whole_month_pay_protocol);

        PopUpDialog popUpDialog = PopUpDialog.newInstance(titles);
        popUpDialog.show(getSupportFragmentManager(), "monthPayRentRecord");
        popUpDialog.setOnPopupItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (titles.get(position)) {
                    case R.string.show_whole_month_pay_protocol:
                        // On first use the URL is fetched, and the protocol response stores it and
                        // opens the page; later taps open it directly.
                        if (TextUtils.isEmpty(mHtmlContentUrl)) {
                            mMonthPayRentPresenter.getMonthPayProtocol(mContractId, 2);
                        } else {
                            startWebViewActivity();
                        }
                        break;
                    case R.string.termination_month_pay:
                        // Shows the termination tips dialog with only a confirm label.
                        MaterialDialogUtils.showCustomDaiDlg(MonthPayRentRecordActivity.this, 0,
                                getString(R.string.termination_month_pay_tips), "", "确定",
                                "", new MaterialDialogUtils.ClickCallBack() {
                                    @Override
                                    public void onOk() {
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                }, 1);
                        break;
                    default:
                        break;
                }
            }
        });
    }
    /**
     * Uses the cached mHtmlContentUrl; both callers make sure it is set first.
     */
    private void startWebViewActivity() {
        Intent intent = new Intent(this, HomeWebViewActivity.class);
        intent.putExtra("url", mHtmlContentUrl);
        intent.putExtra("title", "完整月付协议");
        startActivity(intent);
    }
    @Override
    public IBaseView setBaseView() {
        // Built once and cached, so setBaseView and getBaseView hand out the same instance.
        if (mIBaseView == null) {
            mIBaseView = new IBaseView() {
                @Override
                public void showLoadingDlg() {
                    showWaitProgress(MonthPayRentRecordActivity.this);
                }

                @Override
                public void hideLoadingDlg() {
                    closeWaitDialog();
                }

                @Override
                public void showErrInfo(String msg, String tag) {
                    showToast("" + msg);
                }

                @Override
                public void hideErrInfo(String tag) {
                }

                @Override
                public void refreshView(Object result, String tag) {
                }

                @Override
                public void refreshView(ResultObject result, String tag) {
                    // Null and failed results are both reported with a toast and change no views;
                    // only successful results reach the tag switch.
                    if (result == null) {
                        showToast(getString(R.string.load_failed));
                    } else {
                        if (!result.getSuccess()) {
                            showToast("" + result.getMessage());
                        } else {
                            switch (tag) {
                                case "tag_get_month_pay_rent_record":
                                    // A null object skips the refresh and keeps the earlier
                                    // display.
                                    mRentPayRecord = (RentPayRecord) result.getObject();
                                    if (mRentPayRecord != null) {
                                        showPayRentRecordInfo();
                                    }
                                    break;
                                case "tag_get_month_pay_each_rent_detail":
                                    payDetailSelect = (PayDetailSelect) result.getObject();
                                    // setPopData ignores a null object, so no popup appears then.
                                    setPopData(payDetailSelect);
                                    break;
                                case "tag_get_month_pay_protocol":
                                    HtmlUrl htmlUrl = (HtmlUrl) result.getObject();
                                    // A null object leaves the URL cache empty, so the next menu
                                    // tap requests it again.
                                    if (htmlUrl == null) {
                                        showToast(getString(R.string.load_failed));
                                    } else {
                                        // Cached so later menu taps skip the request.
                                        mHtmlContentUrl = htmlUrl.getFileFetchUrl();
                                        startWebViewActivity();
                                    }
                                    break;
                                case "tag_add_wx_pay_info":
                                    JDBuy jdBuy = (JDBuy) result.getObject();
                                    if (jdBuy == null) {
                                        showToast(getString(R.string.load_failed));
                                    } else {
                                        // isNormal 0 means no WeChat payment is started:
                                        // payResCode 3 reloads the record, and any other code
                                        // shows the server message.
                                        if (jdBuy.getIsNormal() == 0) {
                                            if (jdBuy.getPayResCode() == 3) {
                                                mMonthPayRentPresenter.getMonthPayRentRecordInfo(mContractId,
                                                        DDLoginSDK.initDDSDK(getApplicationContext()).getUserID());
                                            } else {
                                                showToast(result.getMessage());
                                            }
                                        } else {
                                            // Set before the WeChat app takes over, so that
                                            // onResume on return reloads the record.
                                            SharedPreferenceManager.getInstance(MonthPayRentRecordActivity.this)
                                                    .setWxPayState(1);
                                            wxPayEx.doStartWXPay(MonthPayRentRecordActivity.this, jdBuy);
                                            // Keeps the payment-info id on the application
                                            // instance, where it outlives this activity.
                                            TheApplication.instance.setWxPayInfoId(jdBuy.getPayInfoId());
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                }
            };
        }
        return mIBaseView;
    }

    @Override
    public IBaseView getBaseView() {
        // Null until setBaseView has run.
        return mIBaseView;
    }

    @Override
    public BasePresenter setPresenter() {
        // Returns the field as it is; it is null until getPresenter has created it.
        return mMonthPayRentPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on first call and reused, so every caller shares one presenter.
        if (mMonthPayRentPresenter == null) {
            mMonthPayRentPresenter = new MonthPayRentPresenter(this);
        }
        return mMonthPayRentPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        // No extra parameters are supplied.
        return null;
    }

    /**
     * Stores the amount and, when the server sends a list, refills payDetailList and builds a new
     * adapter over it, then shows the popup. A null list keeps the previous entries and adapter,
     * and a null detail does nothing.
     */
    private void setPopData(PayDetailSelect payDetailSelect) {
        if (payDetailSelect != null) {
            payableAmount = payDetailSelect.getPayableAmount();
            List<PayDetailSelect.PayDetailListEntity> payDetaildataList = payDetailSelect.getPayDetailList();
            if (payDetaildataList != null) {
                payDetailList.clear();
                payDetailList.addAll(payDetaildataList);
                payDetailAdapter = new PayDetailAdapter(this, payDetailList);
            }
            showpop();
        }
    }

    private void showpop() {
        // The popup and its views are built only on the first call. Later calls reuse the same
        // window and only refill its amount and list before showing it again.
        if (popupWindow == null) {
            // Inflated without a parent because the PopupWindow itself hosts the view.
            View popupWindow_view = getLayoutInflater().inflate(R.layout.aarenter_pop_seletepay, null, false);
            popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.AppBaseTheme);
            RelativeLayout ib_close_pop = (RelativeLayout) popupWindow_view.findViewById(R.id.ib_close_pop);
            tv_payinfo = (TextView) popupWindow_view.findViewById(R.id.tv_payinfo);
            tv_couponAmt = (TextView) popupWindow_view.findViewById(R.id.tv_couponAmt);
            tv_couponamt_info = (TextView) popupWindow_view.findViewById(R.id.tv_couponamt_info);
            tv_realPayAmt = (TextView) popupWindow_view.findViewById(R.id.tv_realPayAmt);
            lv_paydetail = (ContractDetailListView) popupWindow_view.findViewById(R.id.lv_paydetail);
            ll_couponamt_line = (LinearLayout) popupWindow_view.findViewById(R.id.ll_couponamt_line);

            //更改页面元素
            tv_couponAmt.setVisibility(View.GONE);
            tv_couponamt_info.setVisibility(View.GONE);
            ll_couponamt_line.setVisibility(View.GONE);
            tv_payinfo.setText("金额明细");
            ib_close_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
        }
        // 金额以分为单位，转换为元
        BigDecimal bdPayableAmount = new BigDecimal(payableAmount).divide(new BigDecimal(100));
        tv_realPayAmt.setText("" + bdPayableAmount);
        // Set again on every call because setPopData may have built a new adapter.
        lv_paydetail.setAdapter(payDetailAdapter);
        // Prevents a second showAtLocation on a window already on screen when another detail
        // response arrives; tvRentHavePayRecordDetail only supplies the window to attach to.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(tvRentHavePayRecordDetail, Gravity.CENTER, 0, 0);
        }
    }
}
