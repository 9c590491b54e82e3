/*
 * Screen shown once monthly payment has been opened, with one button that leaves for the order
 * main page. It takes no arguments and keeps no state.
 */
package com.sydenex.client.deal.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydenex.client.R;
import com.sydenex.client.common.utils.ActivityUtils;

/**
 * 月付开通成功：资质认证、签约、激活三步都已完成
 */
public class CertificateApplySuccessFragment extends Fragment {

    public static CertificateApplySuccessFragment newInstance() {
        return new CertificateApplySuccessFragment();
    }

    public CertificateApplySuccessFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_certificate_apply_success, container, false);
        // The button's only job is to leave this flow through ActivityUtils.toOrderMain, using the
        // hosting activity.
        rootView.findViewById(R.id.tv_back_to_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toOrderMain(getActivity());
            }
        });
        return rootView;
    }
}
