/*
 * Screen shown when the first monthly-payment charge fails, offering retry or a return to the
 * order main page. Retry is not handled here: the host registers an OnApplyFailedListener with
 * setOnApplyFailedListener and receives onApplyFailedSuccess when the retry button is pressed.
 * Without a listener, retry does nothing.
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
 * 月付首期支付失败：重新激活或返回首页
 */
public class PayFailedFragment extends Fragment {

    /**
     * Set by the host; it is not saved with the fragment, so after the system recreates the
     * fragment it stays null until the host sets it again.
     */
    private OnApplyFailedListener mOnApplyFailedListener;

    public static PayFailedFragment newInstance() {
        return new PayFailedFragment();
    }

    public PayFailedFragment() {
    }

    public void setOnApplyFailedListener(OnApplyFailedListener onApplyFailedListener) {
        mOnApplyFailedListener = onApplyFailedListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_month_pay_pay_failed, container, false);
        rootView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check makes the retry button do nothing, rather than crash, when no
                // listener is registered.
                if (mOnApplyFailedListener != null) {
                    mOnApplyFailedListener.onApplyFailedSuccess();
                }
            }
        });
        // Returning home does not go through the listener; it calls ActivityUtils.toOrderMain
        // directly with the hosting activity.
        rootView.findViewById(R.id.tv_back_to_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.toOrderMain(getActivity());
            }
        });
        return rootView;
    }

    /**
     * Host callback; of its two methods, the retry button in this fragment calls
     * onApplyFailedSuccess.
     */
    public interface OnApplyFailedListener {
        /** 选择重新激活*/
        void onApplyFailedSuccess();

        void onApplyFailedFailed();
    }
}
