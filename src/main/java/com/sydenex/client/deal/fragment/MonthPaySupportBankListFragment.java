/*
 * Shows a dialog that lists bank limits taken from a SupportBankInfo passed as a serializable
 * argument. onCreate sets the dialog style and pulls out the BankLimit list. onCreateView inflates
 * and binds the views and sets up dismissal. onActivityCreated sizes the dialog window and
 * attaches the adapter. The dialog only displays data: a tap on the background, on any row, or
 * outside the window closes it.
 */
package com.sydenex.client.deal.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.common.bean.SupportBankInfo;
import com.sydenex.client.deal.adapter.MonthPaySupportBankAdapter;
import com.lorletec.ddbase.utils.Utils;

import java.util.List;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link MonthPaySupportBankListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MonthPaySupportBankListFragment extends DialogFragment {

    private View mRootView;
    private SupportBankInfo mSupportBankInfo;
    private List<SupportBankInfo.BankLimit> mSupportBankInfoList;
    private TextView tvSupportBankTitle;
    private View viewLineSupportBankTitle;
    private TextView tvSupportBankName;
    private TextView tvSupportBankMonthRentLimit;
    private ListView lvSupportBankList;
    private MonthPaySupportBankAdapter mMonthPaySupportBankAdapter;

    private void assignViews() {
        tvSupportBankTitle = (TextView) mRootView.findViewById(R.id.tv_support_bank_title);
        viewLineSupportBankTitle =  mRootView.findViewById(R.id.view_line_support_bank_title);
        tvSupportBankName = (TextView) mRootView.findViewById(R.id.tv_support_bank_name);
        tvSupportBankMonthRentLimit = (TextView) mRootView.findViewById(R.id.tv_support_bank_month_rent_limit);
        lvSupportBankList = (ListView) mRootView.findViewById(R.id.lv_support_bank_list);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MonthPaySupportBankListFragment.
     */
    public static MonthPaySupportBankListFragment newInstance(SupportBankInfo supportBankInfo) {
        MonthPaySupportBankListFragment fragment = new MonthPaySupportBankListFragment();
        Bundle args = new Bundle();
        args.putSerializable("supportBankInfo", supportBankInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public MonthPaySupportBankListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is created, which is why it is set in onCreate
        // and not in a later callback.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.style_month_pay_apply_failed_content);
        if (getArguments() != null) {
            // This cast matches the putSerializable call in newInstance. A missing value leaves
            // both fields null, and initData then shows no rows.
            mSupportBankInfo = (SupportBankInfo) getArguments().getSerializable("supportBankInfo");
            if (mSupportBankInfo != null) {
                mSupportBankInfoList = mSupportBankInfo.getBankLimitInfoDTOList();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_month_pay_support_bank_list, container, false);
        assignViews();
        setListeners();
        return mRootView;
    }

    private void setListeners() {
        // A tap that lands on the root view itself closes the dialog.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Rows cannot be selected; tapping any row just closes the dialog.
        lvSupportBankList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Touching outside the window also cancels the dialog, on top of the tap handlers set in
        // setListeners.
        getDialog().setCanceledOnTouchOutside(true);
        // The size is the screen minus the margin on both sides. For example, a 1080 px wide
        // screen with a 40 px horizontal margin gives a 1000 px wide dialog; the height is worked
        // out the same way with the vertical margin.
        int dialogWidth = Utils.getScreenWidth(getActivity())
                - this.getResources().getDimensionPixelOffset(R.dimen.margin_support_bank_horizontal) * 2;
        int dialogHeight = Utils.getScreenHeight(getActivity())
                - this.getResources().getDimensionPixelOffset(R.dimen.margin_support_bank_vertical) * 2;

        // The window size is applied here, once the dialog and its content view exist.
        getDialog().getWindow().setLayout(dialogWidth, dialogHeight);

        initData();
    }

    private void initData() {
        // A null or empty list leaves the ListView without an adapter, so the dialog shows only
        // its header.
        if (mSupportBankInfoList == null || mSupportBankInfoList.isEmpty()) {
            return;
        }

        mMonthPaySupportBankAdapter = new MonthPaySupportBankAdapter(getActivity(), mSupportBankInfoList);
        lvSupportBankList.setAdapter(mMonthPaySupportBankAdapter);
    }




}
