/*
 * Shows the approved applicant's name and certificate number and offers two actions: returning to
 * the order main screen or reading a product introduction page. The certificate result arrives as
 * a Parcelable argument from newInstance, is unpacked in onCreate and written to the views in
 * onActivityCreated. The introduction URL is fetched lazily on the first tap through the
 * presenter. Its reply comes back through the IBaseView from setBaseView, is cached in
 * mHtmlContentUrl and opens a web view activity, and later taps reuse the cached URL.
 */
package com.sydenex.client.deal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.common.bean.CertificateResult;
import com.sydenex.client.common.bean.HtmlUrl;
import com.sydenex.client.common.utils.ActivityUtils;
import com.sydenex.client.deal.presenter.MonthPayProductH5Presenter;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 */
public class MonthPayApplySuccessFragment extends BaseFragment {


    private TextView tvCertificateCheckSuccess;
    private TextView tvCheckSuccessTips1;
    private TextView tvCheckSuccessTips2;
    private LinearLayout llApplicantInfoArea;
    private TextView tvApplicantName;
    private TextView tvApplicantNameValue;
    private TextView tvApplicantIdentity;
    private TextView tvApplicantIdentityValue;
    private TextView tvCheckSuccessTips;
    private TextView tvBackToMain;
    private TextView tvMonthPayIntroduce;

    /**
     * Unpacked from the arguments in onCreate; stays null if the fragment was created without
     * arguments.
     */
    private CertificateResult mCertificateResult;
    private MonthPayProductH5Presenter mMonthPayProductH5Presenter;

    private String mParam1;
    private String mParam2;
    private View.OnClickListener mOnClickListeners;
    private View mRootView;
    private IBaseView mIBaseView;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Cached introduction page URL; empty until the first successful fetch, after which taps skip
     * the network call.
     */
    private String mHtmlContentUrl;

    /**
     * The result is stored under the "certificateResult" key that onCreate reads back, and keeping
     * it in the arguments lets it survive fragment re-creation.
     */
    public static MonthPayApplySuccessFragment newInstance(CertificateResult certificateResult) {
        MonthPayApplySuccessFragment fragment = new MonthPayApplySuccessFragment();
        Bundle args = new Bundle();
        args.putParcelable("certificateResult", certificateResult);
        fragment.setArguments(args);
        return fragment;
    }

    public MonthPayApplySuccessFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one written by newInstance.
            mCertificateResult = getArguments().getParcelable("certificateResult");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(R.layout.fragment_month_pay_apply_success, container, false);
        assignViews();
        // Listeners are attached after assignViews because they need the views it looks up.
        setListeners();
        return mRootView;
    }

    private void assignViews() {
        tvCertificateCheckSuccess = (TextView) mRootView.findViewById(R.id.tv_certificate_check_success);
        tvCheckSuccessTips1 = (TextView) mRootView.findViewById(R.id.tv_check_success_tips1);
        tvCheckSuccessTips2 = (TextView) mRootView.findViewById(R.id.tv_check_success_tips2);
        llApplicantInfoArea = (LinearLayout) mRootView.findViewById(R.id.ll_applicant_info_area);
        tvApplicantName = (TextView) mRootView.findViewById(R.id.tv_applicant_name);
        tvApplicantNameValue = (TextView) mRootView.findViewById(R.id.tv_applicant_name_value);
        tvApplicantIdentity = (TextView) mRootView.findViewById(R.id.tv_applicant_identity);
        tvApplicantIdentityValue = (TextView) mRootView.findViewById(R.id.tv_applicant_identity_value);
        tvCheckSuccessTips = (TextView) mRootView.findViewById(R.id.tv_check_success_tips);
        tvBackToMain = (TextView) mRootView.findViewById(R.id.tv_back_to_main);
        tvMonthPayIntroduce = (TextView) mRootView.findViewById(R.id.tv_month_pay_introduce);
    }

    private void setListeners() {
        mOnClickListeners = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_back_to_main:
                        ActivityUtils.toOrderMain(getActivity());
                        break;
                    case R.id.tv_month_pay_introduce:
                        // On the first tap there is no URL yet, so the presenter is asked for it,
                        // and refreshView stores the URL and opens the page. The presenter is only
                        // created in getPresenter, so that must have run before any tap.
                        if (TextUtils.isEmpty(mHtmlContentUrl)) {
                            mMonthPayProductH5Presenter.getMonthPayProductIntroduce(2);
                        } else {
                            startWebViewActivity();
                        }
                        break;
                }
            }
        };
        tvBackToMain.setOnClickListener(mOnClickListeners);
        tvMonthPayIntroduce.setOnClickListener(mOnClickListeners);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are filled here, after onCreate has unpacked the result and onCreateView has
        // found the views.
        initData();
    }

    private void startWebViewActivity() {
        Intent intent = new Intent(getActivity(), HomeWebViewActivity.class);
        // The page URL and a fixed title are passed as the "url" and "title" extras.
        intent.putExtra("url", mHtmlContentUrl);
        intent.putExtra("title", "月付产品介绍");
        startActivity(intent);
    }

    @Override
    public IBaseView setBaseView() {
        // Built once and cached, so the presenter reports to the same view object on each call.
        if (mIBaseView == null) {
            mIBaseView = new IBaseView() {
                @Override
                public void showLoadingDlg() {
                    showWaitDialog(getActivity());
                }

                @Override
                public void hideLoadingDlg() {
                    closeWaitDialog();
                }

                @Override
                public void showErrInfo(String msg, String tag) {
                    // Errors only raise a toast; the URL stays unset, so the next tap retries the
                    // fetch.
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
                    // An empty reply leaves mHtmlContentUrl unchanged, so the next tap asks again.
                    if (result == null) {
                        showToast(getString(R.string.load_failed));
                        return;
                    }

                    if (!result.getSuccess()) {
                        showToast("" + result.getMessage());
                    } else {
                        // Only the introduction tag is handled; replies with other tags are
                        // ignored.
                        switch (tag) {
                            case "tag_get_dd_product_introduce":
                                HtmlUrl htmlUrl = (HtmlUrl) result.getObject();
                                // A successful reply with no payload is treated as a load failure,
                                // leaving the URL unset for a retry.
                                if (htmlUrl == null) {
                                    showToast(getString(R.string.load_failed));
                                    return;
                                }
                                mHtmlContentUrl = htmlUrl.getHtmlContent();
                                // The page opens right after the fetch, so the first tap both
                                // loads the URL and shows it.
                                startWebViewActivity();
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
        // Returns the field as it stands; the presenter is only created in getPresenter.
        return mMonthPayProductH5Presenter;
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily and only once, then reused by the click handler for each fetch.
        if (mMonthPayProductH5Presenter == null) {
            mMonthPayProductH5Presenter = new MonthPayProductH5Presenter(getActivity());
        }
        return mMonthPayProductH5Presenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    private void initData() {
        // The empty-string prefix converts the values to text, so a null name or number shows as
        // "null". mCertificateResult must be set, which requires building the fragment through
        // newInstance.
        tvApplicantNameValue.setText("" + mCertificateResult.getName());
        tvApplicantIdentityValue.setText("" + mCertificateResult.getCertNo());

    }


}
