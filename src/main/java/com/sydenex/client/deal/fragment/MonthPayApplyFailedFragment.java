/*
 * Screen shown when the monthly-payment qualification check fails. The caller builds it with
 * newInstance, which puts a title and an explanation into the arguments Bundle; onCreate reads
 * them back, and onCreateView writes each one over the layout text only when it is non-empty. A
 * button leaves for the order main page. Keeping the texts in the arguments instead of in fields
 * set by the caller means the system can recreate the fragment after a restart and still show
 * them.
 */
package com.sydenex.client.deal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.utils.ActivityUtils;

/**
 * 月付资质审核未通过
 */
public class MonthPayApplyFailedFragment extends Fragment {
    /**
     * Bundle keys for the two texts; newInstance and onCreate must use the same keys.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * param1 审核结果标题，param2 说明；为空时用布局里的默认文字
     */
    public static MonthPayApplyFailedFragment newInstance(String param1, String param2) {
        MonthPayApplyFailedFragment fragment = new MonthPayApplyFailedFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MonthPayApplyFailedFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the fragment was made with the bare constructor, and then
        // both texts stay null, so the layout defaults are shown.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_month_pay_apply_failed, container, false);
        // TextUtils.isEmpty is true for both null and "", so an empty string also keeps the
        // default layout text and does not blank the title.
        if (!TextUtils.isEmpty(mParam1)) {
            ((TextView) rootView.findViewById(R.id.tv_apply_failed_title)).setText(mParam1);
        }
        if (!TextUtils.isEmpty(mParam2)) {
            ((TextView) rootView.findViewById(R.id.tv_apply_failed_tips)).setText(mParam2);
        }
        // Leaves the flow through ActivityUtils.toOrderMain using the hosting activity.
        rootView.findViewById(R.id.tv_back_to_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toOrderMain(getActivity());
            }
        });
        return rootView;
    }
}
