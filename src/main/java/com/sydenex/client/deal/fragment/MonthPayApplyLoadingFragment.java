/*
 * Shows a waiting screen while the user's monthly-pay certificate check is fetched, then reports
 * the outcome. Once the activity exists, the fragment reads the user ID from the login SDK, asks
 * the presenter for the result and starts a 30-second on-screen countdown. The presenter answers
 * through the IBaseView built in setBaseView. A failure, an empty reply, a pending status or a
 * timeout replaces the spinner area with a result text, while a final success or failure status is
 * handed to the registered OnCertificateResultListener. Tearing down the view cancels both the
 * timer and pending requests.
 */
package com.sydenex.client.deal.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.CertificateResult;
import com.sydenex.client.deal.presenter.MonthPayCertificateLoadingPresenter;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class MonthPayApplyLoadingFragment extends BaseFragment {
    /**
     * Created anew by each startCountDown call and stopped by cancelCountDown; null until the
     * first start.
     */
    private CountDownTimer mCountDownTimer;
    private String mUserId;
    /**
     * Last payload from the certificate request, set only in refreshView for the certificate tag;
     * null if the reply carried no object.
     */
    private CertificateResult mCertificateResult;
    private LinearLayout llCertificateCheckLoading;
    private ProgressBar pbCertificateCheckLoading;
    private TextView tvCertificateChecking;
    private TextView tvCertificateCheckResult;
    private MonthPayCertificateLoadingPresenter mMonthPayCertificatePresenter;
    /**
     * Optional callback; when it is unset, final success and failure statuses are received but
     * passed to no one.
     */
    private OnCertificateResultListener mOnCertificateResultListener;

    private IBaseView mIBaseView;
    private View.OnClickListener mOnClickListener;
    private View mRootView;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The arguments bundle is empty: the fragment takes no inputs and looks up the user ID itself
     * in onActivityCreated.
     */
    public static MonthPayApplyLoadingFragment newInstance() {
        MonthPayApplyLoadingFragment fragment = new MonthPayApplyLoadingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public MonthPayApplyLoadingFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.i("zl", "MonthPayApplyLoadingFragment onCreateView()");
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.fragment_month_pay_apply_loading, container, false);
        assignViews();
        return mRootView;
    }

    private void assignViews() {
        llCertificateCheckLoading = (LinearLayout) mRootView.findViewById(R.id.ll_certificate_check_loading);
        pbCertificateCheckLoading = (ProgressBar) mRootView.findViewById(R.id.pb_certificate_check_loading);
        tvCertificateChecking = (TextView) mRootView.findViewById(R.id.tv_certificate_checking);
        tvCertificateCheckResult = (TextView) mRootView.findViewById(R.id.tv_certificate_check_result);
        tvCertificateChecking = (TextView) mRootView.findViewById(R.id.tv_certificate_checking);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request and the timer start together, so the countdown runs while the call is
        // pending.
        mUserId = DDLoginSDK.initDDSDK(getActivity()).getUserID();
        // mMonthPayCertificatePresenter is only assigned in setPresenter, so that must have run
        // before this point.
        mMonthPayCertificatePresenter.getMonthPayCertificateResult(mUserId);
        startCountDown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.i("zl", "MonthPayApplyLoadingFragment onDestroyView()");
        // Both the timer and the presenter's requests are stopped here, since their callbacks
        // write to views that this teardown releases.
        cancelCountDown();
        mMonthPayCertificatePresenter.cancelRequests();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i("zl", "MonthPayApplyLoadingFragment onDestroy()");
    }

    private void startCountDown() {
        // 30 000 ms in total with 1 000 ms ticks, so the label counts down from about 30 seconds
        // toward 0.
        mCountDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.i("zl", "CountDownTimer onTick() millisUntilFinished = " + millisUntilFinished);
                // Integer division truncates: millisUntilFinished = 29 994 gives 29, so the label
                // shows whole seconds left, rounded down.
                tvCertificateChecking.setText("资质审核倒计时：" + millisUntilFinished / 1000 + "s");
            }

            // Timeout without a reply shows the pending-check text in place of the spinner; the
            // request itself is not cancelled here, so a later reply still reaches refreshView.
            @Override
            public void onFinish() {
                //资质审核中
                showCertificateCheckResult(getString(R.string.month_pay_apply_checking));
            }
        };
        mCountDownTimer.start();
    }

    private void cancelCountDown() {
        // The null check covers teardown before startCountDown has ever run.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Hides the whole loading block, spinner and countdown together, and shows the given text in
     * its place; used for each non-final outcome.
     */
    private void showCertificateCheckResult(String checkingMsg) {
        llCertificateCheckLoading.setVisibility(View.GONE);
        tvCertificateCheckResult.setText(checkingMsg);
        tvCertificateCheckResult.setVisibility(View.VISIBLE);
    }

    public void setOnCertificateResultListener(OnCertificateResultListener listener) {
        // The result is not replayed, so a listener set after the reply arrives misses it.
        this.mOnCertificateResultListener = listener;
    }

    public interface OnCertificateResultListener {
        void OnCertificateSuccess(CertificateResult certificateResult);

        void OnCertificateFailed(CertificateResult certificateResult);
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        // Built once and cached, so repeated calls return the same view object that the presenter
        // reports to.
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
                    LogUtils.i("zl", "showErrInfo");
                    // Any error stops the countdown and falls back to the pending-check text plus
                    // a generic load-failed toast.
                    cancelCountDown();
                    //资质审核中
                    showCertificateCheckResult(getString(R.string.month_pay_apply_checking));
                    ToastUtils.toast(getActivity(), getString(R.string.load_failed));
                }

                @Override
                public void hideErrInfo(String tag) {

                }

                @Override
                public void refreshView(Object result, String tag) {

                }

                @Override
                public void refreshView(ResultObject result, String tag) {
                    // The countdown stops on every reply, including empty or failed ones, so
                    // onFinish cannot later overwrite the text shown here.
                    cancelCountDown();
                    if (result == null) {
                        //资质审核中
                        LogUtils.i("zl", "refreshView result == null");
                        showCertificateCheckResult(getString(R.string.month_pay_apply_checking));
                        ToastUtils.toast(getActivity(), getString(R.string.load_failed));
                        return;
                    }

                    if (!result.getSuccess()) {
                        LogUtils.i("zl", "refreshView result failed");
                        //资质审核中
                        showCertificateCheckResult(getString(R.string.month_pay_apply_checking));
                        // The empty-string prefix turns a null message into the text "null"
                        // instead of passing null on.
                        ToastUtils.toast(getActivity(), "" + result.getMessage());
                        return;
                    }

                    // Only the certificate tag is handled; a reply with any other tag is ignored
                    // after the timer has already been stopped.
                    switch (tag) {
                        case "tag_get_certificate_result":
                            mCertificateResult = (CertificateResult) result.getObject();
                            if (mCertificateResult == null) {
                                LogUtils.i("zl", "refreshView mCertificateResult == null");
                                //资质审核中
                                showCertificateCheckResult(getString(R.string.month_pay_apply_checking));
                                ToastUtils.toast(getActivity(), getString(R.string.load_failed));
                                return;
                            }

                            // hasLicense 0:审核中 1：成功 2：失败
                            if (mCertificateResult.getHasLicense() == 0) {
                                // Status 0 means still pending, so the server's message is shown
                                // in place of the spinner; status 2 goes to OnCertificateFailed
                                // and status 1 to OnCertificateSuccess.
                                showCertificateCheckResult(result.getMessage());
                            } else if (mCertificateResult.getHasLicense() == 2) {
                                if (mOnCertificateResultListener != null) {
                                    mOnCertificateResultListener.OnCertificateFailed(mCertificateResult);
                                }
                            } else if (mCertificateResult.getHasLicense() == 1) {
                                if (mOnCertificateResultListener != null) {
                                    mOnCertificateResultListener.OnCertificateSuccess(mCertificateResult);
                                }
                            }
                            // A status outside 0, 1 and 2 matches no branch, leaving the spinner
                            // visible with no countdown running.
                            break;
                    }
                }
            };
        }
        return mIBaseView;
    }

    @Override
    public IBaseView getBaseView() {
        // Returns the cached view, which stays null until setBaseView has run.
        return this.mIBaseView;
    }

    @Override
    public BasePresenter setPresenter() {
        // Created lazily and only once, so onActivityCreated and onDestroyView act on the same
        // presenter instance.
        if (mMonthPayCertificatePresenter == null) {
            mMonthPayCertificatePresenter = new MonthPayCertificateLoadingPresenter(getActivity());
        }
        return mMonthPayCertificatePresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mMonthPayCertificatePresenter;
    }
}
