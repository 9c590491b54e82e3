/*
 * Guides the user through the month-pay qualification steps by showing one fragment at a time in a
 * single container, with a three-step indicator above it. initData uses the CertificateResult
 * extra to choose the starting step and fragment. Each fragment reports back through a listener,
 * and that listener swaps in the next fragment with a replace transaction. The listeners are set
 * in two places: right after a fragment is added, and again in onAttachFragment, which also covers
 * fragments the framework restores. mCertificateResult is shared state, read at start and again
 * when the pay-failed fragment hands over to activation.
 */
package com.sydenex.client.deal.ac;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.sydenex.client.R;
import com.sydenex.client.common.bean.CertificateResult;
import com.sydenex.client.deal.fragment.CertificateApplySuccessFragment;
import com.sydenex.client.deal.fragment.MonthPayActivationFragment;
import com.sydenex.client.deal.fragment.MonthPayApplyFailedFragment;
import com.sydenex.client.deal.fragment.MonthPayApplyLoadingFragment;
import com.sydenex.client.deal.fragment.MonthPayApplySuccessFragment;
import com.sydenex.client.deal.fragment.MonthPayCertificateApplyInfoFragment;
import com.sydenex.client.deal.fragment.MonthPaySignContractFragment;
import com.sydenex.client.deal.fragment.PayFailedFragment;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 月付 申请资质认证
 */
public class MonthPayCertificateApplyActivity  extends BaseActivity{

    private ProgressBar pbCertificateApply;
    private RelativeLayout rlStepArea;
    private TextView tvCertificateApplyOne;
    private TextView tvSignContractTwo;
    private TextView tvActivateDdPayThree;
    private RelativeLayout rlStepTitleArea;
    private TextView tvCertificateApplyTitle;
    private TextView tvSignContractTitle;
    private TextView tvActivateDdPayTitle;

    private CertificateResult mCertificateResult;

    /**
     * Must run before initData, because setCertificateApplyProgress writes to these views.
     */
    private void assignViews() {
        pbCertificateApply = (ProgressBar) findViewById(R.id.pb_certificate_apply);
        rlStepArea = (RelativeLayout) findViewById(R.id.rl_step_area);
        tvCertificateApplyOne = (TextView) findViewById(R.id.tv_certificate_apply_one);
        tvSignContractTwo = (TextView) findViewById(R.id.tv_sign_contract_two);
        tvActivateDdPayThree = (TextView) findViewById(R.id.tv_activate_dd_pay_three);
        rlStepTitleArea = (RelativeLayout) findViewById(R.id.rl_step_title_area);
        tvCertificateApplyTitle = (TextView) findViewById(R.id.tv_certificate_apply_title);
        tvSignContractTitle = (TextView) findViewById(R.id.tv_sign_contract_title);
        tvActivateDdPayTitle = (TextView) findViewById(R.id.tv_activate_dd_pay_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_pay_certificate_apply);
        // initData sets the title on mActionBar, so the action bar is prepared before it runs.
        initActionBar();
        assignViews();
        initData();
    }

    private void initData() {
        mActionBar.setTitle("申请月付资质");
        // A missing result starts at step one, the same as flag 1. Flags 1 to 5 pick the starting
        // step and fragment. Any other value adds no fragment and leaves the step indicator as the
        // layout defines it.
        // A fragment restored after recreation is kept, so no starting fragment is added then.
        mCertificateResult = getIntent().getParcelableExtra("certificateResult");
        // Nothing has been added to the container yet in this onCreate, so a fragment found here
        // can only be one the fragment manager restored from saved state.
        boolean restored = getSupportFragmentManager()
                .findFragmentById(R.id.fl_qualification_certificate_info_area) != null;
        if (mCertificateResult == null) {
            setCertificateApplyProgress(1);
            if (!restored) addCertificateApplyFragment();
        } else {
            // Flags 3, 4 and 5 all light the indicator up to step 3 and differ only in the
            // fragment they show.
            switch (mCertificateResult.getFlag()) {
                case 1:
                    setCertificateApplyProgress(1);
                    if (!restored) addCertificateApplyFragment();
                    break;
                case 2:
                    setCertificateApplyProgress(2);
                    if (!restored) addSignContractFragment(mCertificateResult);
                    break;
                case 3:
                    setCertificateApplyProgress(3);
                    // false means add rather than replace, because the container is still empty at
                    // startup.
                    if (!restored) addMonthPayActivationFragment(mCertificateResult, false);
                    break;
                case 4:
                    setCertificateApplyProgress(3);
                    if (!restored) addCertificateApplySuccessFragment(false);
                    break;
                case 5:
                    setCertificateApplyProgress(3);
                    if (!restored) addPayFailedFragment();
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("zl","MonthPayCertificateApplyActivity onActivityResult()");
        // Every activity result is also forwarded to CreditApp.onActivityResult, after the base
        // class has handled it.
        CreditApp.onActivityResult(requestCode, resultCode, data);
    }

    private void setCertificateApplyProgress(int step) {
        // Step 1 gives 25. Other steps give (step + 1) * 25, so step 2 gives 75 and step 3 gives
        // 100. Without the special case, step 1 would show 50.
        pbCertificateApply.setProgress(step == 1 ? 25 : (step + 1) * 25);
        // Circle one and its title are highlighted for every step, since each step includes it.
        tvCertificateApplyOne.setBackgroundResource(R.drawable.redoval);
        tvCertificateApplyTitle.setTextColor(getResources().getColor
                (R.color.green_text_color));
        // A step outside 1 to 3 leaves circles two and three as they were.
        switch (step) {
            case 1:
                tvSignContractTwo.setBackgroundResource(R.drawable.grayoval);
                tvSignContractTitle.setTextColor(getResources().getColor
                        (R.color.gray_text_color3));
                tvActivateDdPayThree.setBackgroundResource(R.drawable.grayoval);
                tvActivateDdPayTitle.setTextColor(getResources()
                        .getColor(R.color.gray_text_color3));
                break;
            case 2:
                tvSignContractTwo.setBackgroundResource(R.drawable.redoval);
                tvSignContractTitle.setTextColor(getResources().getColor
                        (R.color.green_text_color));
                tvActivateDdPayThree.setBackgroundResource(R.drawable.grayoval);
                tvActivateDdPayTitle.setTextColor(getResources()
                        .getColor(R.color.gray_text_color3));
                break;
            case 3:
                tvSignContractTwo.setBackgroundResource(R.drawable.redoval);
                tvSignContractTitle.setTextColor(getResources().getColor
                        (R.color.green_text_color));
                tvActivateDdPayThree.setBackgroundResource(R.drawable.redoval);
                tvActivateDdPayTitle.setTextColor(getResources()
                        .getColor(R.color.green_text_color));
                break;
        }
    }

    private void addCertificateApplyFragment() {
        // The info fragment is created with two empty arguments.
        MonthPayCertificateApplyInfoFragment fragment = MonthPayCertificateApplyInfoFragment.newInstance
                ("", "");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // add is used only when the container is empty. The tag names the fragment inside the
        // fragment manager.
        ft.add(R.id.fl_qualification_certificate_info_area, fragment, "CertificateApplyInfo");
        ft.commit();
        // commit only schedules the transaction, so this listener is in place before the fragment
        // attaches; onAttachFragment then sets an equivalent one.
        fragment.setOnRequestSuccessListener(new MonthPayCertificateApplyInfoFragment
                .OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(Object response) {
                replaceCertificateApplyLoadingFragment();
            }
        });
    }

    private void replaceCertificateApplyLoadingFragment() {
        // The loading fragment replaces the info fragment and reports success or failure, which
        // lead to the success or the failed fragment.
        MonthPayApplyLoadingFragment fragment = MonthPayApplyLoadingFragment
                .newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_qualification_certificate_info_area, fragment, "CertificateApplyLoading");
        ft.commit();
        fragment.setOnCertificateResultListener(
                new MonthPayApplyLoadingFragment.OnCertificateResultListener() {
                    @Override
                    public void OnCertificateSuccess(CertificateResult certificateResult) {
                        replaceCertificateApplySuccessFragment(certificateResult);
                    }

                    @Override
                    public void OnCertificateFailed(CertificateResult certificateResult) {
                        replaceCertificateApplyFailedFragment();
                    }
                });
    }


    private void replaceCertificateApplySuccessFragment(CertificateResult certificateResult) {
        // The success fragment receives the result, and no listener is set, so the flow in this
        // activity ends here.
        MonthPayApplySuccessFragment fragment = MonthPayApplySuccessFragment
                .newInstance(certificateResult);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_qualification_certificate_info_area, fragment, "CertificateApplySuccess");
        ft.commit();
    }

    private void replaceCertificateApplyFailedFragment() {
        // No listener is set on the failed fragment, so this activity does not move on from it.
        MonthPayApplyFailedFragment fragment = MonthPayApplyFailedFragment.newInstance("", "");
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_qualification_certificate_info_area, fragment, "CertificateApplyFailed");
        ft.commit();
    }


    /**
     * No listener is set here or in onAttachFragment, so this activity does not leave the signing
     * step by itself.
     */
    private void addSignContractFragment(CertificateResult certificateResult) {
        MonthPaySignContractFragment fragment = MonthPaySignContractFragment.newInstance
                (certificateResult);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_qualification_certificate_info_area, fragment, "SignContract");
        ft.commit();
    }

    /**
     * isReplace is false at startup, when the container is empty, and true when the pay-failed
     * fragment hands over to activation.
     */
    private void addMonthPayActivationFragment(CertificateResult certificateResult, boolean
            isReplace) {
        MonthPayActivationFragment fragment = MonthPayActivationFragment
                .newInstance(certificateResult);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (isReplace) {
            ft.replace(R.id.fl_qualification_certificate_info_area, fragment, "activation");
        } else {
            ft.add(R.id.fl_qualification_certificate_info_area, fragment, "activation");
        }
        ft.commit();
        fragment.setOnActivationListener(
                new MonthPayActivationFragment.OnActivationListener() {

                    @Override
                    public void onActivationSuccess() {
                        // A successful activation replaces this fragment with the success
                        // fragment. A failure does nothing and keeps the activation fragment on
                        // screen.
                        addCertificateApplySuccessFragment(true);
                    }

                    @Override
                    public void onActivationFailed() {

                    }
                });
    }

    private void addCertificateApplySuccessFragment(boolean isReplace) {
        // Called with false from initData for flag 4, and with true after a successful activation.
        CertificateApplySuccessFragment fragment = CertificateApplySuccessFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (isReplace) {
            ft.replace(R.id.fl_qualification_certificate_info_area, fragment, "applysuccess");
        } else {
            ft.add(R.id.fl_qualification_certificate_info_area, fragment, "applysuccess");
        }
        ft.commit();
    }


    /**
     * Reached only for flag 5, so mCertificateResult is non-null when its success callback opens
     * activation.
     */
    private void addPayFailedFragment() {
        PayFailedFragment fragment = PayFailedFragment.newInstance();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_qualification_certificate_info_area, fragment, "payfailed");
        ft.commit();
        fragment.setOnApplyFailedListener(
                new PayFailedFragment.OnApplyFailedListener() {
                    @Override
                    public void onApplyFailedSuccess() {
                        addMonthPayActivationFragment(mCertificateResult, true);
                    }

                    @Override
                    public void onApplyFailedFailed() {

                    }
                }
        );

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Fragments restored after recreation come back without listeners, so they are set here.
        if (fragment instanceof MonthPayCertificateApplyInfoFragment) {
            ((MonthPayCertificateApplyInfoFragment) fragment).setOnRequestSuccessListener(
                    new MonthPayCertificateApplyInfoFragment.OnRequestSuccessListener() {
                        @Override
                        public void onRequestSuccess(Object response) {
                            replaceCertificateApplyLoadingFragment();
                        }
                    });
        } else if (fragment instanceof MonthPayApplyLoadingFragment) {
            ((MonthPayApplyLoadingFragment) fragment).setOnCertificateResultListener(
                    new MonthPayApplyLoadingFragment.OnCertificateResultListener() {
                        @Override
                        public void OnCertificateSuccess(CertificateResult certificateResult) {
                            replaceCertificateApplySuccessFragment(certificateResult);
                        }

                        @Override
                        public void OnCertificateFailed(CertificateResult certificateResult) {
                            replaceCertificateApplyFailedFragment();
                        }
                    });
        } else if (fragment instanceof MonthPayActivationFragment) {
            ((MonthPayActivationFragment) fragment).setOnActivationListener(
                    new MonthPayActivationFragment.OnActivationListener() {
                        @Override
                        public void onActivationSuccess() {
                            addCertificateApplySuccessFragment(true);
                        }

                        @Override
                        public void onActivationFailed() {

                        }
                    });
        } else if (fragment instanceof PayFailedFragment) {
            ((PayFailedFragment) fragment).setOnApplyFailedListener(
                    new PayFailedFragment.OnApplyFailedListener() {
                        @Override
                        public void onApplyFailedSuccess() {
                            // The callback reads mCertificateResult when it fires, not when it is
                            // set, so a fragment restored before initData runs still sees the
                            // value initData stores later.
                            addMonthPayActivationFragment(mCertificateResult, true);
                        }

                        @Override
                        public void onApplyFailedFailed() {

                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // Delegates to the default behaviour, which pops nothing from the fragment back stack
        // because no transaction here is added to it.
        super.onBackPressed();
    }

    /**
     * This screen has no presenter and no view callbacks, so these base hooks return null.
     */
    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        // No extra request parameters are supplied.
        return null;
    }
}
