/*
 * Lists monthly-pay rent records passed in through the intent, either pending or history, and
 * shows a detail popup for the tapped record. The rent type from the intent picks the action bar
 * title and the empty-list text, and the list itself goes straight to MonthPayRentListAdapter.
 * Tapping a row asks the rent presenter for that record's detail by its pay info id. The reply
 * comes back through refreshView, which passes the PayDetailSelect to setPopData and then showpop.
 * The popup is built once and reused, and its amount and detail list are refreshed on every show.
 */
package com.sydenex.client.deal.ac;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.renter.widget.ContractDetailListView;
import com.sydenex.client.common.bean.PayDetailSelect;
import com.sydenex.client.common.bean.RentPayRecord;
import com.sydenex.client.deal.adapter.MonthPayRentListAdapter;
import com.sydenex.client.deal.adapter.PayDetailAdapter;
import com.sydenex.client.deal.presenter.MonthPayRentPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MonthPayRentListActivity extends BaseActivity {

    /**
     * These are the values of the rentType extra. Any other value leaves the title and the
     * empty-list text unset.
     */
    public static int MONTH_PAY_RENT_STAY_PAY = 0;
    public static int MONTH_PAY_RENT_HISTORY = 1;
    private ListView mLvRentList;
    private TextView mTvRentDefaultBg;

    private MonthPayRentPresenter mMonthPayRentPresenter;
    private IBaseView mIBaseView;

    /**
     * 待支付或历史租金
     */
    private int mRentPayState;

    private MonthPayRentListAdapter mMonthPayRentListAdapter;
    /**
     * Taken from the intent. A row click indexes into it by position, so the adapter must show
     * this same list in the same order.
     */
    private List<RentPayRecord.PayRecordEntity> mRentPayList;
    private PopupWindow popupWindow;

    private PayDetailSelect payDetailSelect;

    private PayDetailAdapter payDetailAdapter;
    /**
     * One list object that is reused: setPopData clears and refills it for each detail reply.
     */
    private List<PayDetailSelect.PayDetailListEntity> payDetailList = new ArrayList<PayDetailSelect.PayDetailListEntity>();

    private ContractDetailListView lv_paydetail;
    private TextView tv_payinfo, tv_couponamt_info;
    private TextView tv_couponAmt;
    private TextView tv_realPayAmt;
    private LinearLayout ll_couponamt_line;
    /**
     * A whole number that showpop divides by 100 for display. For example, 123456 shows as 1234.56
     * and 150 shows as 1.5.
     */
    private int payableAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_month_pay_rent_list);

        initActionBar();
        assignView();
        setListeners();
        initData();
    }

    private void assignView() {
        mLvRentList = (ListView) findViewById(R.id.lv_month_pay_rent_list);
        mTvRentDefaultBg = (TextView) findViewById(R.id.tv_month_pay_rent_default_bg);
        // The default text shows in place of the list whenever the adapter has no rows.
        mLvRentList.setEmptyView(mTvRentDefaultBg);
    }

    private void setListeners() {
        mLvRentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The pay info id is turned into a String by concatenation. The reply is handled
                // under tag_get_month_pay_some_rent_detail.
                mMonthPayRentPresenter.getMonthPaySomeRentDetail(mRentPayList.get(position).getDdwhiltePayInfoId() + "");
            }
        });
    }

    private void initData() {
        // With no extra, the screen defaults to the pending (stay-pay) type.
        mRentPayState = getIntent().getIntExtra("rentType", MONTH_PAY_RENT_STAY_PAY);
        // An unchecked cast of the serializable extra. A missing extra gives a null list to the
        // adapter.
        mRentPayList = (List<RentPayRecord.PayRecordEntity>) getIntent().getSerializableExtra("rentPayList");

        if (mRentPayState == MONTH_PAY_RENT_STAY_PAY) {
            mActionBar.setTitle("全部待支付房租");
            mTvRentDefaultBg.setText(R.string.tip_month_pay_have_pay_complete);
        } else if (mRentPayState == MONTH_PAY_RENT_HISTORY) {
            mActionBar.setTitle("历史支付房租");
            mTvRentDefaultBg.setText(R.string.tip_month_pay_rent_no_history);
        }

        mMonthPayRentListAdapter = new MonthPayRentListAdapter(this, mRentPayList, mRentPayState);
        mLvRentList.setAdapter(mMonthPayRentListAdapter);
    }

    @Override
    public IBaseView setBaseView() {
        // Built once and cached. getBaseView returns the cached instance, which is null until
        // setBaseView has run.
        if (mIBaseView == null) {
            mIBaseView = new IBaseView() {

                @Override
                public void showLoadingDlg() {
                    showWaitProgress(MonthPayRentListActivity.this);
                }

                @Override
                public void hideLoadingDlg() {
                    closeWaitDialog();
                }

                @Override
                public void showErrInfo(String msg, String tag) {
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
                    // A null or unsuccessful result ends here with a toast. Only the detail tag
                    // goes on to open the popup.
                    if (result == null) {
                        showToast(getString(R.string.load_failed));
                        return;
                    }
                    if (!result.getSuccess()) {
                        showToast(result.getMessage() + "");
                        return;
                    }
                    switch (tag) {
                        case "tag_get_month_pay_some_rent_detail":
                            payDetailSelect = (PayDetailSelect) result.getObject();
                            setPopData(payDetailSelect);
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
        return mMonthPayRentPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created lazily here. setPresenter returns whatever already exists,
        // which may be null.
        if (mMonthPayRentPresenter == null) {
            mMonthPayRentPresenter = new MonthPayRentPresenter(this);
        }
        return mMonthPayRentPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    private void setPopData(PayDetailSelect payDetailSelect) {

        // A null detail shows nothing. A null detail list leaves payDetailList and
        // payDetailAdapter as they were before showing.
        if (payDetailSelect != null) {
            payableAmount = payDetailSelect.getPayableAmount();
            List<PayDetailSelect.PayDetailListEntity> payDetaildataList = payDetailSelect.getPayDetailList();
            if (payDetaildataList != null) {
                payDetailList.clear();
                payDetailList.addAll(payDetaildataList);
                // A new adapter is made over the same shared list each time, and showpop attaches
                // it.
                payDetailAdapter = new PayDetailAdapter(this, payDetailList);
            }
            showpop();
        }

    }


    private void showpop() {
        // The first call inflates the layout, finds its views, hides the coupon row and sets the
        // header. Later calls reuse those views.
        if (popupWindow == null) {
            // 一个自定义的布局，作为显示的内容
            View popupWindow_view = getLayoutInflater().inflate(R.layout.aarenter_pop_seletepay, null, false);
            // A full-screen window. The last argument makes it focusable, so it receives touches
            // and the back key while shown.
            popupWindow = new PopupWindow(popupWindow_view, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, true);
            popupWindow.setAnimationStyle(R.style.AppBaseTheme);

            RelativeLayout ib_close_pop = (RelativeLayout) popupWindow_view.findViewById(R.id.ib_close_pop);
            tv_payinfo = (TextView) popupWindow_view.findViewById(R.id.tv_payinfo);
            tv_couponAmt = (TextView) popupWindow_view.findViewById(R.id.tv_couponAmt);
            tv_couponamt_info = (TextView) popupWindow_view.findViewById(R.id.tv_couponamt_info);
            tv_realPayAmt = (TextView) popupWindow_view.findViewById(R.id.tv_realPayAmt);
            lv_paydetail = (ContractDetailListView) popupWindow_view.findViewById(R.id.lv_paydetail);
            ll_couponamt_line = (LinearLayout) popupWindow_view.findViewById(R.id.ll_couponamt_line);

            tv_couponAmt.setVisibility(View.GONE);
            tv_couponamt_info.setVisibility(View.GONE);
            ll_couponamt_line.setVisibility(View.GONE);
            tv_payinfo.setText("金额明细");


            ib_close_pop.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The close button only dismisses the window. The built views stay cached for
                    // the next show.
                    popupWindow.dismiss();
                }
            });
        }

        // 每次显示时刷新金额和明细
        BigDecimal bdPayableAmount = new BigDecimal(payableAmount).divide(new BigDecimal(100));
        // Refreshed on every call, so a reused popup shows the newest record's amount and lines.
        tv_realPayAmt.setText("" + bdPayableAmount);
        lv_paydetail.setAdapter(payDetailAdapter);

        // Shown only when it is not already showing, so a repeated reply just refreshes the
        // contents.
        if (!popupWindow.isShowing()) {
            // 设置好坐标之后显示  
            popupWindow.showAtLocation(mLvRentList, Gravity.CENTER, 0, 0);
        }
    }

}
