/*
 * Shows the renter's name and certificate number from a CertificateResult passed in the arguments,
 * colours part of the contract tip text, and opens a web page introducing the monthly payment
 * product. The page URL is not known up front: the first tap on the introduction text asks
 * MonthPayProductH5Presenter for it, and the answer comes back through the IBaseView built in
 * setBaseView. That callback caches the URL in mHtmlContentUrl and launches HomeWebViewActivity,
 * and later taps reuse the cached URL. Views are bound in onCreateView and filled in
 * onActivityCreated, so binding always happens before the renter fields are written.
 */
package com.sydenex.client.deal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.HomeWebViewActivity;
import com.sydenex.client.common.bean.CertificateResult;
import com.sydenex.client.common.bean.HtmlUrl;
import com.sydenex.client.deal.presenter.MonthPayProductH5Presenter;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link MonthPaySignContractFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MonthPaySignContractFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private View mRootView;
    private IBaseView mIBaseView;
    private MonthPayProductH5Presenter mMonthPayProductH5Presenter;

    private RelativeLayout rlSignRenterInfo;
    private ImageView ivSignRenterIcon;
    private TextView tvSignRenterName;
    private TextView tvSignRenterNameTip;
    private TextView tvSignRenterIdentity;
    private TextView tvSignContractTips;
    private TextView tvMonthPayIntroduce;
    /**
     * Read in onCreate from the parcelable argument "certificateResult". initData reads its name
     * and certificate number, so the fragment should be created through newInstance with a
     * non-null value.
     */
    private CertificateResult mCertificateResult;
    /**
     * Stays empty until the introduction request succeeds. Whether it is empty decides if a tap
     * sends a request or opens the page directly.
     */
    private String mHtmlContentUrl;
    private View.OnClickListener mOnClickListeners;

    private void assignViews(View rootView) {
        rlSignRenterInfo = (RelativeLayout) rootView.findViewById(R.id.rl_sign_renter_info);
        ivSignRenterIcon = (ImageView) rootView.findViewById(R.id.iv_sign_renter_icon);
        tvSignRenterName = (TextView) rootView.findViewById(R.id.tv_sign_renter_name);
        tvSignRenterNameTip = (TextView) rootView.findViewById(R.id.tv_sign_renter_name_tip);
        tvSignRenterIdentity = (TextView) rootView.findViewById(R.id.tv_sign_renter_identity);
        tvSignContractTips = (TextView) rootView.findViewById(R.id.tv_sign_contract_tips);
        tvMonthPayIntroduce = (TextView) rootView.findViewById(R.id.tv_month_pay_introduce);
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MonthPaySignContractFragment.
     */
    public static MonthPaySignContractFragment newInstance(CertificateResult certificateResult) {
        MonthPaySignContractFragment fragment = new MonthPaySignContractFragment();
        Bundle args = new Bundle();
        // The key must match the getParcelable call in onCreate, and CertificateResult must be
        // Parcelable to go into the Bundle.
        args.putParcelable("certificateResult", certificateResult);
        fragment.setArguments(args);
        return fragment;
    }

    public MonthPaySignContractFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCertificateResult = getArguments().getParcelable("certificateResult");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Passing false for attachToRoot uses the container only for layout parameters; the
        // fragment manager adds the returned view itself.
        mRootView = inflater.inflate(R.layout.fragment_month_pay_sign_contract, container, false);
        assignViews(mRootView);
        // Must follow assignViews, because it reads and rewrites tvSignContractTips.
        setHighlightDdMonthPay();
        setListeners();
        return mRootView;
    }

    private void setHighlightDdMonthPay() {
        // Copies the tip text from the layout and colours the characters at indices 7 to 12 (the
        // end index 13 is exclusive). The text must be at least 13 characters long, or setSpan
        // throws IndexOutOfBoundsException.
        SpannableStringBuilder ssb = new SpannableStringBuilder(tvSignContractTips.getText().toString());
        ForegroundColorSpan ddForegroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.main_red_color));
        ssb.setSpan(ddForegroundColorSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSignContractTips.setText(ssb);
    }

    private void setListeners() {

        mOnClickListeners = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {

                    case R.id.tv_month_pay_introduce:
                        // On the first tap the URL is empty, so a request is sent with the
                        // argument 2. The reply reaches refreshView under the tag
                        // "tag_get_dd_product_introduce", which stores the URL and opens the page.
                        // Every later tap goes straight to startWebViewActivity.
                        if (TextUtils.isEmpty(mHtmlContentUrl)) {
                            // The presenter field is only set once getPresenter has created it.
                            mMonthPayProductH5Presenter.getMonthPayProductIntroduce(2);
                        } else {
                            startWebViewActivity();
                        }
                        break;
                }
            }
        };

        tvMonthPayIntroduce.setOnClickListener(mOnClickListeners);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The renter fields are filled here because onCreateView has already bound them by this
        // point.
        initData();
    }

    private void initData() {
        tvSignRenterName.setText(mCertificateResult.getName());
        tvSignRenterIdentity.setText(mCertificateResult.getCertNo());
    }


    private void startWebViewActivity() {
        Intent mIntent = new Intent(getActivity(), HomeWebViewActivity.class);
        // Sends the cached URL and a fixed title as extras under the keys "url" and "title".
        mIntent.putExtra("url", mHtmlContentUrl);
        mIntent.putExtra("title", "月付产品介绍");
        startActivity(mIntent);
    }

    @Override
    public IBaseView setBaseView() {
        // The view callbacks are built once and reused. getBaseView returns this same instance,
        // and it returns null until setBaseView has run.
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
                public void showErrInfo(String exceptionMsg, String tag) {
                    showToast("" + exceptionMsg);
                }

                @Override
                public void hideErrInfo(String tag) {

                }

                @Override
                public void refreshView(Object obj, String tag) {

                }

                @Override
                public void refreshView(ResultObject resultObject, String tag) {
                    // A null result shows the generic load-failed toast. A successful result is
                    // dispatched on its tag. An unsuccessful one shows the message that came with
                    // it.
                    if (resultObject == null) {
                        showToast(getString(R.string.load_failed));
                    } else {
                        if (resultObject.getSuccess()) {
                            switch (tag) {
                                case "tag_get_dd_product_introduce":
                                    HtmlUrl htmlContent = (HtmlUrl) resultObject.getObject();
                                    // A missing payload is treated as a failure. Because the URL
                                    // is not cached, the next tap sends the request again.
                                    if (htmlContent == null) {
                                        showToast(getString(R.string.load_failed));
                                        return;
                                    }

                                    // Caching the URL here lets later taps skip the request.
                                    mHtmlContentUrl = htmlContent.getHtmlContent();
                                    startWebViewActivity();

                                    break;
                            }
                        } else {
                            showToast("" + resultObject.getMessage());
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
        // Returns the field as it stands, which is null until getPresenter has created the
        // presenter.
        return mMonthPayProductH5Presenter;
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created lazily with the host activity and then reused, so the click
        // handler and this getter share one instance.
        if (mMonthPayProductH5Presenter == null) {
            mMonthPayProductH5Presenter = new MonthPayProductH5Presenter(getActivity());
        }
        return mMonthPayProductH5Presenter;
    }


    @Override
    public HashMap<String, String> addExtParams() {
        // Returning null adds no extra request parameters.
        return null;
    }
}
