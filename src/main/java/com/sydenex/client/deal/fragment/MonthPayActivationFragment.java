/*
 * A fragment screen for activating monthly payment on one contract. It reads a CertificateResult
 * from its arguments, asks the presenter for activation info when the view is created, and fills
 * the labels from the reply. Presenter replies come back through the IBaseView built in
 * setBaseView, where refreshView picks a handler by tag string. Clicks start presenter requests
 * whose replies open a payment-detail popup, show an agreement-type picker that then opens a web
 * page, or tell the OnActivationListener that activation succeeded. A bank card is chosen in
 * AddBankCardDDActivity, and the result comes back with request code 100.
 */
package com.sydenex.client.deal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.biz.renter.widget.ContractDetailListView;
import com.sydenex.client.common.bean.ActiveInfo;
import com.sydenex.client.common.bean.AgreementTypeinfo;
import com.sydenex.client.common.bean.BankCard;
import com.sydenex.client.common.bean.CertificateResult;
import com.sydenex.client.common.bean.HtmlUrl;
import com.sydenex.client.common.bean.PayDetailSelect;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.deal.ac.AddBankCardDDActivity;
import com.sydenex.client.deal.adapter.PayDetailAdapter;
import com.sydenex.client.deal.presenter.MonthPayActivationPresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MonthPayActivationFragment extends BaseFragment implements View.OnClickListener {

    private View mRootView;
    // 地址
    private TextView tv_address;
    // 租期
    private TextView tv_time_limit;
    // 每月扣款日
    private TextView tv_deductions_date;
    // 分期数
    private TextView tv_installment;
    // 每期应付
    private TextView tv_everypay;
    // 银行卡说明
    private TextView tv_addcard1;
    // 月付协议
    private TextView tv_month_pay_agreement;
    //  查看详情
    private TextView tv_everypay_tip;
    // 支付首期
    private TextView tv_authorized_to_obtain;

    private RelativeLayout rl_add_card;

    private RelativeLayout rl_change_card;

    //银行卡布局
    private RelativeLayout rl_ex2;
    // 支付成功，将激活丁丁月付。
    private TextView tv_deadline_time;
    //银行卡尾号
    private TextView tv_tail_num;
    // 银行icon
    private SimpleDraweeView iv_bankicon;
    // 银行名称
    private TextView tv_bankname;
    //  备注
    private TextView tv_bankinforemark;
    /**
     * Bound in showpop, not initViews, because it lives in the popup layout; it stays null until
     * the popup has been shown once.
     */
    ContractDetailListView lv_paydetail;
    //  popupWindow
    private PopupWindow popupWindow = null;

    private CertificateResult mCertificateResult;
    private String contractId;
    private MonthPayActivationPresenter monthPayActivationPresenter;
    private IBaseView mIBaseView;
    private OnActivationListener onActivationListener;
    private ActiveInfo activeInfo;

    // 丁丁月付协议
    private List<AgreementTypeinfo.AgreementTypes> agreementTypes;
    private AgreementTypeinfo agreementTypeinfo;

    //  支付详情
    private TextView tv_payinfo;
    //优惠券
    private TextView tv_couponAmt;
    //优惠券说明
    private TextView tv_couponamt_info;
    //实际支付金额
    private TextView tv_realPayAmt;
    // 应付金额
    private int payableAmount;
    // payDetail
    private List<PayDetailSelect.PayDetailListEntity> payDetailList = new ArrayList<>();
    /**
     * Rebuilt each time a detail reply brings a non-null list, and set on the popup list in
     * showpop.
     */
    PayDetailAdapter payDetailAdapter;
    PayDetailSelect payDetailSelect;
    private String tenantName;
    private BankCard bankInfo;
    /**
     * Index of the agreement type picked in the select dialog; it is used with titles to title the
     * agreement web page.
     */
    private int typeMark;
    private List<String> titles;
    /**
     * Set only when a non-null card is shown, so the add-card screen gets the previous card's
     * number, or null if no card was ever set.
     */
    private String cardNumber;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // contractId is cached because every presenter request and the add-card intent use it;
            // without arguments it stays null.
            mCertificateResult = getArguments().getParcelable("certificateResult");
            contractId = mCertificateResult.getContractId();
        }
    }

    public static MonthPayActivationFragment newInstance(CertificateResult certificateResult) {
        MonthPayActivationFragment fragment = new MonthPayActivationFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreate reads back.
        args.putParcelable("certificateResult", certificateResult);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        mRootView = inflater.inflate(R.layout.fragment_month_pay_activation, container, false);
        // Views are bound before initData starts the request, so the reply handlers find their
        // labels ready.
        initViews();
        initData();

        return mRootView;
    }

    private void initViews() {
        tv_address = (TextView) mRootView.findViewById(R.id.tv_address);
        tv_time_limit = (TextView) mRootView.findViewById(R.id.tv_time_limit);
        tv_deductions_date = (TextView) mRootView.findViewById(R.id.tv_deductions_date);
        tv_installment = (TextView) mRootView.findViewById(R.id.tv_installment);
        tv_everypay = (TextView) mRootView.findViewById(R.id.tv_everypay);
        tv_addcard1 = (TextView) mRootView.findViewById(R.id.tv_addcard1);
        tv_month_pay_agreement = (TextView) mRootView.findViewById(R.id.tv_month_pay_agreement);
        tv_authorized_to_obtain = (TextView) mRootView.findViewById(R.id.tv_authorized_to_obtain);
        tv_everypay_tip = (TextView) mRootView.findViewById(R.id.tv_everypay_tip);
        rl_add_card = (RelativeLayout) mRootView.findViewById(R.id.rl_add_card);
        rl_change_card = (RelativeLayout) mRootView.findViewById(R.id.rl_change_card);
        rl_ex2 = (RelativeLayout) mRootView.findViewById(R.id.rl_ex2);
        tv_deadline_time = (TextView) mRootView.findViewById(R.id.tv_deadline_time);
        tv_tail_num = (TextView) mRootView.findViewById(R.id.tv_tail_num);
        iv_bankicon = (SimpleDraweeView) mRootView.findViewById(R.id.iv_bankicon);
        tv_bankname = (TextView) mRootView.findViewById(R.id.tv_bankname);
        tv_bankinforemark = (TextView) mRootView.findViewById(R.id.tv_bankinforemark);

        rl_change_card.setOnClickListener(this);
        rl_add_card.setOnClickListener(this);
        tv_authorized_to_obtain.setOnClickListener(this);
        tv_everypay_tip.setOnClickListener(this);
        tv_month_pay_agreement.setOnClickListener(this);
    }

    private void initData() {
        // monthPayActivationPresenter is only assigned in setPresenter, so that must already have
        // run before onCreateView gets here.
        monthPayActivationPresenter.getActiveInfo(contractId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 matches putAddBankCard; the returned BankCard replaces bankInfo and redraws the
        // card section.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            bankInfo = (BankCard) data.getSerializableExtra("bankCard");
            setBankInfoData(bankInfo);
        }
    }

    public void setOnActivationListener(OnActivationListener onActivationListener) {
        this.onActivationListener = onActivationListener;
    }


    @Override
    public IBaseView setBaseView() {
        // Built once and then reused, so getBaseView returns null until setBaseView has been
        // called.
        if (mIBaseView == null) {
            mIBaseView = new IBaseView() {
                @Override
                public void showLoadingDlg() {

                }

                @Override
                public void hideLoadingDlg() {

                }

                @Override
                public void showErrInfo(String msg, String tag) {

                }

                @Override
                public void hideErrInfo(String tag) {

                }

                @Override
                public void refreshView(Object result, String tag) {
                    // Generic replies are just shown as a toast of their toString text.
                    ToastUtils.toast(getActivity(), result.toString());
                }

                @Override
                public void refreshView(ResultObject result, String tag) {
                    // A null reply shows the load_failed text, and an unsuccessful one shows the
                    // server message; appending "" turns a null message into the text "null". Only
                    // successful replies reach the tag switch.
                    if (result == null) {
                        ToastUtils.toast(getActivity(), getString(R.string.load_failed));
                    } else if (!result.getSuccess()) {
                        ToastUtils.toast(getActivity(), result.getMessage() + "");
                    } else {
                        switch (tag) {
                            case "tag_get_activeinfo":
                                activeInfo = (ActiveInfo) result.getObject();
                                setActiveInfo(activeInfo);
                                break;
                            case "tag_get_average-pay_detail":
                                payDetailSelect = (PayDetailSelect) result.getObject();
                                setPopData(payDetailSelect);
                                break;
                            case "tag_add_ddWhitePayInfo_firstPayInfo":
                                // Even on a successful reply, the toast and listener call happen
                                // only when the code equals Constant.RESULT_OK; any other code is
                                // silently ignored.
                                if (result.getCode() == Constant.RESULT_OK) {
                                    Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_LONG).show();
                                    if (onActivationListener != null) {
                                        onActivationListener.onActivationSuccess();
                                    }
                                }
                                break;
                            case "tag_add_ddWhiteText_agrementTypes":
                                agreementTypeinfo = (AgreementTypeinfo) result.getObject();
                                agreementTypes = agreementTypeinfo.getAgreementTypes();
                                // The picker's reply leads to a getMonthPayAgreement request,
                                // whose reply arrives under tag_get_month_pay_agreement.
                                showSelectDialog(agreementTypes);
                                break;
                            case "tag_get_month_pay_agreement":
                                HtmlUrl htmlUrl = (HtmlUrl) result.getObject();
                                Intent intent = new Intent(getActivity(), HomeWebViewActivity.class);
                                intent.putExtra("url", htmlUrl.getFileFetchUrl());
                                // titles and typeMark were set by showSelectDialog and its click
                                // handler, so the page title matches the type the user picked.
                                intent.putExtra("title", titles.get(typeMark));
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }
                }
            };
        }
        return mIBaseView;
    }

    @Override
    public IBaseView getBaseView() {
        return mIBaseView;
    }

    @Override
    public BasePresenter setPresenter() {
        if (monthPayActivationPresenter == null) {
            monthPayActivationPresenter = new MonthPayActivationPresenter(getActivity());
        }
        return monthPayActivationPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return monthPayActivationPresenter;
    }


    @Override
    public HashMap<String, String> addExtParams() {
        // Adds no extra parameters to requests.
        return null;
    }

    /**
     * 设置激活月付信息界面信息
     *
     * @param info
     */
    private void setActiveInfo(ActiveInfo info) {
        if (!TextUtils.isEmpty(info.getHouseAddress())) {
            tv_address.setText(info.getHouseAddress());
        }

        String rentEndDate = info.getRentEndDate();
        String rentStartDate = info.getRentStartDate();
        // Each date needs at least ten characters. Only the first ten of each are shown, joined by
        // "至"; otherwise the period label is cleared.
        if (TextUtils.isEmpty(rentEndDate) || TextUtils.isEmpty(rentStartDate) || rentEndDate.length() < 10 || rentStartDate.length() < 10) {
            tv_time_limit.setText("");
        } else {
            tv_time_limit.setText(rentStartDate.substring(0, 10) + "至" + rentEndDate.substring(0, 10));
        }
        tv_deductions_date.setText(info.getChargebacksDay() + "");

        tv_installment.setText(info.getInstallmentPeriod() + "");
        int eachPeriodPayAmount = info.getEachPeriodPayAmount();
        // Integer amounts are divided by 100 for display, and the division is exact: 12345 becomes
        // 123.45 and 100 becomes 1.
        BigDecimal bdeachPeriodPayAmount = new BigDecimal(eachPeriodPayAmount);
        bdeachPeriodPayAmount = bdeachPeriodPayAmount.divide(new BigDecimal(100));
        tv_everypay.setText(bdeachPeriodPayAmount + "");
        tv_addcard1.setText(info.getBankInfoRemark());
        // The deadline is sent to BigDecimal-free string concatenation, so a null deadline appears
        // as "null".
        tv_deadline_time.setText("为" + info.getDeadlineTime() + ", 支付成功将激活丁丁月付。");
        // The same divide-by-100 conversion as the per-period amount, shown on the button that
        // starts the first payment.
        int firstPayAmount = info.getFirstPayAmount();
        BigDecimal bdfirstPayAmount = new BigDecimal(firstPayAmount);
        bdfirstPayAmount = bdfirstPayAmount.divide(new BigDecimal(100));
        tv_authorized_to_obtain.setText("支付首期：" + bdfirstPayAmount + "元");


        // The card and tenant name are kept in fields because putAddBankCard sends them to the
        // add-card screen.
        bankInfo = info.getBankInfo();
        tenantName = info.getTenantName();
        setBankInfoData(bankInfo);
    }

    private void setBankInfoData(BankCard bankInfo) {
        // With no card, only the add row is shown. With a card, the change row and the card
        // details are shown instead.
        if (bankInfo == null) {
            rl_add_card.setVisibility(View.VISIBLE);
            rl_change_card.setVisibility(View.GONE);
            rl_ex2.setVisibility(View.GONE);
        } else {
            rl_add_card.setVisibility(View.GONE);
            rl_change_card.setVisibility(View.VISIBLE);
            rl_ex2.setVisibility(View.VISIBLE);
            FrescoUtils.disPlayImage(getActivity(), iv_bankicon, bankInfo.getCardLogoUrl());
            tv_bankname.setText(bankInfo.getBankName());
            // A tail number of 0 means "not given", so the last four characters of the full card
            // number are used: a number ending in 6789 shows "尾号6789".
            if (bankInfo.getCardTailNumber() == 0) {
                tv_tail_num.setText("尾号" + bankInfo.getCardNumber().substring(bankInfo.getCardNumber().length() - 4, bankInfo.getCardNumber().length()));
            } else {
                tv_tail_num.setText("尾号" + bankInfo.getCardTailNumber() + "");
            }
            cardNumber = bankInfo.getCardNumber();
        }
    }

    private void setPopData(PayDetailSelect payDetailSelect) {
        if (payDetailSelect != null) {
            // Kept in a field because showpop reads it instead of taking a parameter.
            payableAmount = payDetailSelect.getPayableAmount();
            List<PayDetailSelect.PayDetailListEntity> payDetaildataList = payDetailSelect.getPayDetailList();
            if (payDetaildataList != null) {
                // The same list instance is cleared and refilled; if the reply has no list, the
                // earlier entries and adapter stay in use.
                payDetailList.clear();
                payDetailList.addAll(payDetaildataList);
                payDetailAdapter = new PayDetailAdapter(getActivity(), payDetailList);
            }
            showpop();

        }
    }

    private void showpop() {
        // A new window is built only when none is showing, so a second detail reply while the
        // popup is open does not stack another popup; each new build inflates a fresh view.
        if (popupWindow == null || !popupWindow.isShowing()) {

            View popupWindow_view = getActivity().getLayoutInflater().inflate(R.layout.aarenter_pop_seletepay, null, false);
            // Full-screen and focusable, so the popup takes touches until it is dismissed.
            popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.AppBaseTheme);
            popupWindow.showAtLocation(tv_everypay_tip, Gravity.CENTER, 0, 0);

            RelativeLayout ib_close_pop = (RelativeLayout) popupWindow_view.findViewById(R.id.ib_close_pop);
            tv_payinfo = (TextView) popupWindow_view.findViewById(R.id.tv_payinfo);
            tv_couponAmt = (TextView) popupWindow_view.findViewById(R.id.tv_couponAmt);
            tv_couponamt_info = (TextView) popupWindow_view.findViewById(R.id.tv_couponamt_info);
            tv_realPayAmt = (TextView) popupWindow_view.findViewById(R.id.tv_realPayAmt);
            lv_paydetail = (ContractDetailListView) popupWindow_view.findViewById(R.id.lv_paydetail);

            // Same divide-by-100 conversion; for example, 50000 shows as 500. The coupon rows are
            // hidden because only the payable total is shown here.
            BigDecimal bdPayableAmount = new BigDecimal(payableAmount);
            bdPayableAmount = bdPayableAmount.divide(new BigDecimal(100));
            tv_couponAmt.setVisibility(View.GONE);
            tv_couponamt_info.setVisibility(View.GONE);
            tv_realPayAmt.setText(bdPayableAmount + "");
            tv_payinfo.setText("金额明细");
            lv_paydetail.setAdapter(payDetailAdapter);

            //关闭
            ib_close_pop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing keeps the PopupWindow object, and the isShowing check lets the
                    // next detail reply build a new one.
                    popupWindow.dismiss();
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        // Each case only starts a request or opens a screen. Results arrive later in refreshView,
        // or in onActivityResult for the card screen.
        switch (v.getId()) {
            case R.id.tv_everypay_tip:
                monthPayActivationPresenter.averagePayDetail(contractId);
                break;
            case R.id.rl_add_card:
                putAddBankCard();
                break;
            // Adding and changing a card open the same screen; the current card number is passed
            // so it can be changed.
            case R.id.rl_change_card:
                putAddBankCard();
                break;
            case R.id.tv_month_pay_agreement:
                monthPayActivationPresenter.getAgrementTypes();
                break;
            case R.id.tv_authorized_to_obtain:
                monthPayActivationPresenter.firstPayInfo(contractId);
                break;
            default:
                break;
        }
    }

    private void putAddBankCard() {

        Intent addCardIntent = new Intent(getActivity(),
                AddBankCardDDActivity.class);
        addCardIntent.putExtra("cardNumber", cardNumber);
        addCardIntent.putExtra("ownerName", tenantName);
        addCardIntent.putExtra("contractId", contractId);
        // Request code 100 is what onActivityResult checks before reading the "bankCard" extra.
        startActivityForResult(addCardIntent, 100);

    }

    /**
     * Only onActivationSuccess is called in this fragment, after a first-payment reply with code
     * RESULT_OK.
     */
    public interface OnActivationListener {
        void onActivationSuccess();

        void onActivationFailed();
    }

    private void showSelectDialog(List<AgreementTypeinfo.AgreementTypes> agreementTypes) {
        // titles and typeCodes are filled in the same order, so a list position maps to both.
        // titles is kept in a field for the later web-page title, and typeCodes is final so the
        // click handler can read it.
        titles = new ArrayList<>();
        final List<Integer> typeCodes = new ArrayList<>();
        for (int i = 0; i < agreementTypes.size(); i++) {
            titles.add(agreementTypes.get(i).getTypeName());
            typeCodes.add(agreementTypes.get(i).getTypeCode());
        }
        BottomSelectH5Dialog popUpDialog = BottomSelectH5Dialog.newInstance(titles, false);
        // The dialog is shown through the activity's fragment manager with an empty tag.
        popUpDialog.show(getActivity().getFragmentManager(), "");
        popUpDialog.setOnPopupItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is saved before the request so the reply handler can look up the
                // matching title.
                typeMark = position;
                monthPayActivationPresenter.getMonthPayAgreement(contractId,typeCodes.get(position));
            }
        });
    }
}
