/*
 * Draws a four-step signing progress indicator: a progress bar, four numbered step badges with
 * labels, and a note for the current step. Two step numbers come from the arguments. The done step
 * says how many steps are coloured yellow; the current step says which badge gets the current icon
 * and which note is shown. setSignProgress runs in onActivityCreated and again whenever the host
 * calls setCompleteSignProgress. Each run clamps the done step, sets the bar, resets all four
 * steps to gray, colours the completed ones and then marks the current one.
 */
package com.sydenex.client.deal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SignContractFlowFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SignContractFlowFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    /**
     * Expected to be 1 to 4. Any other value matches no case in updateCurrentStepViewState, so no
     * badge is marked current and the note is left unchanged.
     */
    private int mCurrentStep;
    /**
     * Clamped to the range 1 to 4 each time the progress is drawn, so it also limits values passed
     * to setCompleteSignProgress.
     */
    private int mDoneStep;
    private View mRootView;
    /**
     * Used as the note text only when the current step is 1; steps 2 to 4 use fixed string
     * resources. When ARG_PARAM3 is absent, getInt returns 0.
     */
    private int mStepNoteResId;

    private RelativeLayout rlSignProgress;
    private ProgressBar pbSignFlow;
    private TextView tvSignContractOne;
    private TextView tvSignContractTwo;
    private TextView tvSignContractThree;
    private TextView tvSignContractFour;
    private LinearLayout llSignFlowNameArea;
    private TextView tvSignVerifyIdentity;
    private TextView tvSignFillInContract;
    private TextView tvSignAffirmContract;
    private TextView tvSignPayRent;
    private TextView tvSignStepNote;

    private void assignViews() {
        rlSignProgress = (RelativeLayout) mRootView.findViewById(R.id.rl_sign_progress);
        pbSignFlow = (ProgressBar) mRootView.findViewById(R.id.pb_sign_flow);
        tvSignContractOne = (TextView) mRootView.findViewById(R.id.tv_sign_contract_one);
        tvSignContractTwo = (TextView) mRootView.findViewById(R.id.tv_sign_contract_two);
        tvSignContractThree = (TextView) mRootView.findViewById(R.id.tv_sign_contract_three);
        tvSignContractFour = (TextView) mRootView.findViewById(R.id.tv_sign_contract_four);
        llSignFlowNameArea = (LinearLayout) mRootView.findViewById(R.id.ll_sign_flow_name_area);
        tvSignVerifyIdentity = (TextView) mRootView.findViewById(R.id.tv_sign_verify_identity);
        tvSignFillInContract = (TextView) mRootView.findViewById(R.id.tv_sign_fill_in_contract);
        tvSignAffirmContract = (TextView) mRootView.findViewById(R.id.tv_sign_affirm_contract);
        tvSignPayRent = (TextView) mRootView.findViewById(R.id.tv_sign_pay_rent);
        tvSignStepNote = (TextView) mRootView.findViewById(R.id.tv_sign_step_note);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment SignContractFlowFragment.
     */
    public static SignContractFlowFragment newInstance(int currentStep, int doneStep) {
        SignContractFlowFragment fragment = new SignContractFlowFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, currentStep);
        args.putInt(ARG_PARAM2, doneStep);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this variant when the current step is 1, so that stepResId supplies the note shown for
     * step one.
     */
    public static SignContractFlowFragment newInstance(int currentStep, int doneStep, int stepResId) {
        SignContractFlowFragment fragment = new SignContractFlowFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, currentStep);
        args.putInt(ARG_PARAM2, doneStep);
        args.putInt(ARG_PARAM3, stepResId);
        fragment.setArguments(args);
        return fragment;
    }

    public SignContractFlowFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The default of 1 applies only when arguments exist but the key is missing. Without
            // any arguments both fields stay 0, and setSignProgress raises the done step to 1.
            mCurrentStep = getArguments().getInt(ARG_PARAM1, 1);
            mDoneStep = getArguments().getInt(ARG_PARAM2, 1);
            mStepNoteResId = getArguments().getInt(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mRootView = inflater.inflate(R.layout.fragment_sign_progress, container, false);
        assignViews();
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setSignProgress();
    }

    /**
     * Called by the host to move the completed state forward or back. Since setSignProgress
     * touches the views, it must be called after onCreateView. The current step keeps the value
     * given at creation.
     */
    public void setCompleteSignProgress(int doneStep) {
        this.mDoneStep = doneStep;
        setSignProgress();
    }

    private void setSignProgress() {
        // Together with the next line, this keeps the done step between 1 and 4, so exactly one
        // case in updateCompleteStepViewState always matches.
        this.mDoneStep = mDoneStep < 1 ? 1 : mDoneStep;
        this.mDoneStep = mDoneStep > 4 ? 4 : mDoneStep;

        // Each step ends halfway along its bar segment, and the last step fills the bar. Done step
        // 1 gives 1*100/6 = 16; 2 gives 3*100/6 = 50; 3 gives 500/6 = 83; 4 gives min(7,6) = 6, so
        // 100.
        int progress = Math.min(mDoneStep * 2 - 1, 6) * 100 / 6;
        pbSignFlow.setProgress(progress);

        // 更新步骤的样式
        updateCompleteStepViewState();
        // Runs after the completed-step styling, so the current icon replaces the yellow or gray
        // badge just set for that step.
        updateCurrentStepViewState();
    }

    private void updateCompleteStepViewState() {
        // 开始恢复选中已完成步骤的素材
        restoreStepViewState();
        // The styling is cumulative: case n turns the badges and labels of steps 1 to n yellow.
        switch (mDoneStep) {
            case 1:
                tvSignContractOne.setBackgroundResource(R.mipmap.icon_step_yellow);
                tvSignVerifyIdentity.setTextColor(getResources().getColor(R.color.yellow_color));
                break;
            case 2:
                tvSignContractOne.setBackgroundResource(R.mipmap.icon_step_yellow);
                tvSignVerifyIdentity.setTextColor(getResources().getColor(R.color.yellow_color));
                tvSignContractTwo.setBackgroundResource(R.mipmap.icon_step_yellow);
                tvSignFillInContract.setTextColor(getResources().getColor(R.color.yellow_color));
                break;
            case 3:
                tvSignContractOne.setBackgroundResource(R.mipmap.icon_step_yellow);
                tvSignVerifyIdentity.setTextColor(getResources().getColor(R.color.yellow_color));
                tvSignContractTwo.setBackgroundResource(R.mipmap.icon_step_yellow);
                tvSignFillInContract.setTextColor(getResources().getColor(R.color.yellow_color));
                tvSignContractThree.setBackgroundResource(R.mipmap.icon_step_yellow);
                tvSignAffirmContract.setTextColor(getResources().getColor(R.color.yellow_color));
                break;
            case 4:
                tvSignContractOne.setBackgroundResource(R.mipmap.icon_step_yellow);
                tvSignVerifyIdentity.setTextColor(getResources().getColor(R.color.yellow_color));
                tvSignContractTwo.setBackgroundResource(R.mipmap.icon_step_yellow);
                tvSignFillInContract.setTextColor(getResources().getColor(R.color.yellow_color));
                tvSignContractThree.setBackgroundResource(R.mipmap.icon_step_yellow);
                tvSignAffirmContract.setTextColor(getResources().getColor(R.color.yellow_color));
                tvSignContractFour.setBackgroundResource(R.mipmap.icon_step_yellow);
                tvSignPayRent.setTextColor(getResources().getColor(R.color.yellow_color));
                break;
        }
    }

    private void restoreStepViewState() {
        // Resetting every step first means that lowering the done step through
        // setCompleteSignProgress turns the later steps gray again.
        tvSignContractOne.setBackgroundResource(R.mipmap.icon_step_gray);
        tvSignVerifyIdentity.setTextColor(getResources().getColor(R.color.gray_text_color6));
        tvSignContractTwo.setBackgroundResource(R.mipmap.icon_step_gray);
        tvSignFillInContract.setTextColor(getResources().getColor(R.color.gray_text_color6));
        tvSignContractThree.setBackgroundResource(R.mipmap.icon_step_gray);
        tvSignAffirmContract.setTextColor(getResources().getColor(R.color.gray_text_color6));
        tvSignContractFour.setBackgroundResource(R.mipmap.icon_step_gray);
        tvSignPayRent.setTextColor(getResources().getColor(R.color.gray_text_color6));
    }

    private void updateCurrentStepViewState() {
        switch (mCurrentStep) {
            case 1:
                setStepViewCurrentState(tvSignContractOne, mStepNoteResId);
                break;
            case 2:
                setStepViewCurrentState(tvSignContractTwo, R.string.sign_progress_two_content);
                break;
            case 3:
                setStepViewCurrentState(tvSignContractThree, R.string.sign_progress_three_content);
                break;
            case 4:
                setStepViewCurrentState(tvSignContractFour, R.string.sign_progress_four_content);
                break;
        }
    }

    private void setStepViewCurrentState(TextView tvStepView, int stepNoteResId) {
        // setText with an int looks up a string resource, so the value must be a valid resource
        // id.
        tvSignStepNote.setText(stepNoteResId);
        tvStepView.setBackgroundResource(R.mipmap.icon_step_yellow_current);

        // The same offset is used as horizontal padding on the outer labels: on the left of the
        // first label and on the right of the last.
        final int paddingBottomStepNote = getResources().getDimensionPixelOffset(R.dimen.padding_sign_progress_step_offset);
        // The step is chosen by the badge's view id. The label matching that badge gets the
        // triangle drawable at its bottom, and only the two outer labels also get padding.
        switch (tvStepView.getId()) {
            case R.id.tv_sign_contract_one:
                tvSignVerifyIdentity.setPadding(paddingBottomStepNote, 0, 0, 0);
                tvSignVerifyIdentity.setCompoundDrawablesWithIntrinsicBounds(null, null, null, this.getResources().getDrawable(R.mipmap.bg_step_note_triangle));
                break;
            case R.id.tv_sign_contract_two:
                tvSignFillInContract.setCompoundDrawablesWithIntrinsicBounds(null, null, null, this.getResources().getDrawable(R.mipmap.bg_step_note_triangle));
                break;
            case R.id.tv_sign_contract_three:
                tvSignAffirmContract.setCompoundDrawablesWithIntrinsicBounds(null, null, null, this.getResources().getDrawable(R.mipmap.bg_step_note_triangle));
                break;
            case R.id.tv_sign_contract_four:
                tvSignPayRent.setPadding(0, 0, paddingBottomStepNote, 0);
                tvSignPayRent.setCompoundDrawablesWithIntrinsicBounds(null, null, null, this.getResources().getDrawable(R.mipmap.bg_step_note_triangle));
                break;
        }
    }



}
