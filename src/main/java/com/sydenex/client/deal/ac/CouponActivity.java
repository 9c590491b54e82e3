/*
 * Shows the user's coupon tickets in a pull-to-refresh list, redeems a code typed into a text box,
 * and opens a usage-rules web page. The activity is the view side of a CouponPresenter. It asks
 * for the first page when it is created and on pull-down, for the next page when the last row
 * scrolls into view, and for a ticket when a code is confirmed. The presenter answers through
 * refreshCouponList, appendCouponList, the loading-dialog callbacks and showErrInfo. Rows come
 * from an inner adapter whose single list is replaced on refresh and extended on append.
 */
package com.sydenex.client.deal.ac;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.CommonWebViewActivity;
import com.sydenex.client.common.bean.CouponTicket;
import com.sydenex.client.deal.presenter.CouponPresenter;
import com.sydenex.client.deal.view.ICouponView;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 优惠券界面
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener,ICouponView {

    private SwipeRefreshLayout mSwipeRefresh;
    private TextView mTvUseRules;
    private EditText mNumber;
    private TextView mTvSure;
    /**
     * Shown in place of the swipe layout whenever there are no tickets to list.
     */
    private TextView mEmptyView;

    private ListView mLvCoupon;

    /**
     * Stays null until the first non-null refreshCouponList; the scroll listener and
     * appendCouponList treat null as an empty list.
     */
    private CouponAdapter mAdapter;

    /**
     * Assigned only in setPresenter, yet initViews and onCreate call it directly, so setPresenter
     * must already have run by then.
     */
    private CouponPresenter mPresenter;
    /**
     * Read from the "isOwner" intent extra, default false; used only to tag the exchange
     * statistics event as "owner" or "rent".
     */
    private boolean isOwner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deal_coupon_main);


        isOwner = getIntent().getBooleanExtra("isOwner", false);
        initViews();


        Statistics.onEvent(this, "ClickCoupon");

        // Runs after initViews has already issued the first getTicketList request.
        mPresenter.modDDCouponRead();
    }

    private void initViews() {
        mNumber = (EditText) findViewById(R.id.et_coupon_number);
        mTvSure = (TextView) findViewById(R.id.btn_sure);

        mEmptyView = (TextView) findViewById(R.id.tv_empty);
        mLvCoupon = (ListView) findViewById(R.id.lv_coupon);
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        mTvUseRules = (TextView) findViewById(R.id.tv_use_rules);

        // mActionBar is used on the next line, so the action bar has to be set up first.
        initActionBar();
        mActionBar.setTitle("优惠券");

        mTvSure.setOnClickListener(this);
        mTvUseRules.setOnClickListener(this);

        // Pull-down reloads the first page; the spinner is stopped in hideLoadingDlg, not here.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getTicketList();
            }
        });
        mLvCoupon.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Uses the list's own last visible position, not the callback arguments. With 10
                // rows, position 9 equals count - 1 and requests the next page. With no rows,
                // count - 1 is -1, and the count > 0 check keeps that from matching.
                int position = mLvCoupon.getLastVisiblePosition();
                int count = mAdapter == null ? 0 : mAdapter.getCount();

                // load the next page once the last item becomes visible
                if (position == count - 1 && count > 0) {
                    mPresenter.getNextPage();
                }

            }
        });
        mNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                // Only the button background reacts to empty input; the button stays clickable,
                // and onClickTicket is what ignores an empty code.
                String numberStr = mNumber.getText().toString();
                if (numberStr.length() == 0) {
                    mTvSure.setBackgroundResource(R.drawable.shape_coupon_btn_disable_bg);
                } else {
                    mTvSure.setBackgroundResource(R.drawable.shape_coupon_btn_bg);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // The first page is requested only after every listener above is attached, so results can
        // arrive at any point afterwards.
        mPresenter.getTicketList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                onClickTicket();
                break;
            case R.id.tv_use_rules:
                // Rules open in the shared web view activity, which receives its page through the
                // "title" and "url" extras.
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                intent.putExtra("title", "使用规则");
                intent.putExtra("url", "http://m.coupon-host.example/bj/adapter/privilegeUsage");
                startActivity(intent);
                Statistics.onEvent(this, "Readme");
                break;
            default:
                break;
        }
    }


    /**
     * 使用优惠券按钮事件
     */
    private void onClickTicket() {
        String numberStr = mNumber.getText().toString();
        // An empty code sends no request and records no statistics event.
        if (numberStr.length() != 0) {

            mPresenter.getTicketByCode(numberStr);

            HashMap<String, String> map = new HashMap<>();
            // The event records which role the screen was opened for, taken from isOwner.
            map.put("roll", isOwner ? "owner" : "rent");
            Statistics.onEvent(this, "ClickExchange", map);
        }


    }

    @Override
    public void showLoadingDlg() {
        try {
            // A failure to show the dialog is only logged, so the request still proceeds.
            showWaitDialog(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void hideLoadingDlg() {
        try {
            // Also ends the pull-to-refresh spinner, so every finished request stops it, whether
            // refresh, next page or code lookup.
            mSwipeRefresh.setRefreshing(false);
            closeWaitDialog();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both generic refreshView overloads are no-ops; coupon data arrives through the ICouponView
     * callbacks below.
     */
    @Override
    public void refreshView(Object object, String tag) {

    }

    @Override
    public void refreshView(ResultObject result, String tag) {

    }

    @Override
    public void showErrInfo(String errorMsg, String tag) {
        // The tag is ignored; every error becomes a toast of the given message.
        ToastUtils.toast(this, errorMsg);
    }

    @Override
    public void hideErrInfo(String tag) {

    }


    @Override
    public void refreshCouponList(Object object) {

        // A null result counts as no tickets: the empty text is shown and the whole swipe layout
        // is hidden.
        if (object == null) {
            mEmptyView.setVisibility(View.VISIBLE);
            mSwipeRefresh.setVisibility(View.GONE);
            return;
        }
        // Unchecked cast; the presenter must pass a List of CouponTicket here.
        List<CouponTicket> datas = (List<CouponTicket>) object;

        // The first call hands this list object itself to the adapter; later calls copy its items
        // into the adapter's existing list.
        if (mAdapter == null) {
            mAdapter = new CouponAdapter(this, datas);
            mLvCoupon.setAdapter(mAdapter);
        } else {
            mAdapter.setDataList(datas);
            mAdapter.notifyDataSetChanged();
        }

        if (mAdapter.getCount() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mSwipeRefresh.setVisibility(View.VISIBLE);

            // After a refresh the list jumps back to its first row.
            mLvCoupon.smoothScrollToPosition(0);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mSwipeRefresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void appendCouponList(Object object) {

        // Appends are dropped until a first refresh has created the adapter.
        if (object == null || mAdapter == null) {
            return;
        }
        List<CouponTicket> datas = (List<CouponTicket>) object;

        mAdapter.appendDataList(datas);
        mAdapter.notifyDataSetChanged();

        // The toast needs both an empty page and more than 20 rows already shown. For example, 25
        // rows plus an empty page shows it, but 15 rows plus an empty page does not.
        if (datas.size() == 0 && mAdapter.getCount() > 20) {
            ToastUtils.toast(this, "没有更多了");
        }
    }

    /**
     * Redeem-list callbacks are no-ops on this screen.
     */
    @Override
    public void refreshRedeemList(Object object) {

    }

    @Override
    public void appendRedeemList(Object object) {

    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public BasePresenter setPresenter() {
        // Created lazily once; later calls return the same presenter.
        if (mPresenter == null) {
            mPresenter = new CouponPresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        // No extra request parameters are supplied.
        return null;
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        public TextView mTvPrice;
        public TextView mTvUnit;
        public TextView mTvDate;
        public TextView mTvTitle;
        public ImageView mIvStatus;
        public TextView mTvSummary;
    }

    /**
     * Backs the coupon list with one mutable list that refreshes replace and pages extend.
     */
    private class CouponAdapter extends BaseAdapter {
        private Context mContext;
        private List<CouponTicket> mListData;

        CouponAdapter(Context context, List<CouponTicket> list) {
            mContext = context;
            mListData = list;
        }

        /**
         * Clears, then copies, keeping the same list instance that the adapter already holds.
         */
        public void setDataList(List<CouponTicket> list) {
            mListData.clear();
            mListData.addAll(list);
        }

        /**
         * Creates the list if it is missing, then appends the page after the current rows.
         */
        public void appendDataList(List<CouponTicket> list) {
            if (mListData == null) {
                mListData = new ArrayList<CouponTicket>();
            }
            mListData.addAll(list);
        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.coupon_list_item, null);
                holder = new ViewHolder();
                holder.mTvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                holder.mTvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
                holder.mTvDate = (TextView) convertView.findViewById(R.id.tv_valid_time);
                holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.mIvStatus = (ImageView) convertView.findViewById(R.id.iv_status);
                holder.mTvSummary = (TextView) convertView.findViewById(R.id.tv_summary);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CouponTicket ticket = mListData.get(position);

            // Concatenating with "" turns the denomination into text, whatever its type.
            holder.mTvPrice.setText(ticket.getDenomination() + "");
            holder.mTvTitle.setText(ticket.getItemName() == null ? "" : ticket.getItemName());
            holder.mTvSummary.setText(ticket.getItemDesc() == null ? "" : ticket.getItemDesc());

            StringBuilder dateStr = new StringBuilder();

            // Every branch sets the text colours, the stamp visibility and the row background,
            // because a recycled row otherwise keeps the previous ticket's styling. Each branch
            // builds the same validity text: start and end times converted from TIME_FORMAT to
            // DATE1_FORMAT.
            switch (ticket.getUseType()) {
                case 1:// 已使用
                    holder.mTvPrice.setTextColor(getResources().getColor(R.color.color_coupon_disable));
                    holder.mTvUnit.setTextColor(getResources().getColor(R.color.color_coupon_disable));
                    holder.mTvTitle.setTextColor(getResources().getColor(R.color.color_coupon_disable));

                    holder.mIvStatus.setImageResource(R.drawable.pic_stamp_use);
                    holder.mIvStatus.setVisibility(View.VISIBLE);
                    convertView.setBackgroundResource(R.drawable.bg_ticket_gary);

                    dateStr.append("有效期：");
                    dateStr.append(DateFormatUtils.getDateStr(ticket.getStartTime(),
                                                              DateFormatUtils.TIME_FORMAT,
                                                              DateFormatUtils.DATE1_FORMAT));
                    dateStr.append("至");
                    dateStr.append(DateFormatUtils.getDateStr(ticket.getEndTime(),
                                                              DateFormatUtils.TIME_FORMAT,
                                                              DateFormatUtils.DATE1_FORMAT));
                    holder.mTvDate.setText(dateStr.toString());
                    break;
                case 2:// 已过期
                    holder.mTvPrice.setTextColor(getResources().getColor(R.color.color_coupon_disable));
                    holder.mTvUnit.setTextColor(getResources().getColor(R.color.color_coupon_disable));
                    holder.mTvTitle.setTextColor(getResources().getColor(R.color.color_coupon_disable));

                    holder.mIvStatus.setImageResource(R.drawable.pic_stamp_expired);
                    holder.mIvStatus.setVisibility(View.VISIBLE);
                    convertView.setBackgroundResource(R.drawable.bg_ticket_gary);

                    dateStr.append("有效期：");
                    dateStr.append(DateFormatUtils.getDateStr(ticket.getStartTime(),
                                                              DateFormatUtils.TIME_FORMAT,
                                                              DateFormatUtils.DATE1_FORMAT));
                    dateStr.append("至");
                    dateStr.append(DateFormatUtils.getDateStr(ticket.getEndTime(),
                                                              DateFormatUtils.TIME_FORMAT,
                                                              DateFormatUtils.DATE1_FORMAT));
                    holder.mTvDate.setText(dateStr.toString());
                    break;
                // Styled grey like cases 1 and 2, but with the pic_stamp_not image.
                case 3:
                    holder.mTvPrice.setTextColor(getResources().getColor(R.color.color_coupon_disable));
                    holder.mTvUnit.setTextColor(getResources().getColor(R.color.color_coupon_disable));
                    holder.mTvTitle.setTextColor(getResources().getColor(R.color.color_coupon_disable));

                    holder.mIvStatus.setVisibility(View.VISIBLE);
                    holder.mIvStatus.setImageResource(R.drawable.pic_stamp_not);
                    convertView.setBackgroundResource(R.drawable.bg_ticket_gary);


                    dateStr.append("有效期：");
                    dateStr.append(DateFormatUtils.getDateStr(ticket.getStartTime(),
                                                              DateFormatUtils.TIME_FORMAT,
                                                              DateFormatUtils.DATE1_FORMAT));
                    dateStr.append("至");
                    dateStr.append(DateFormatUtils.getDateStr(ticket.getEndTime(),
                                                              DateFormatUtils.TIME_FORMAT,
                                                              DateFormatUtils.DATE1_FORMAT));
                    holder.mTvDate.setText(dateStr.toString());
                    break;
                // Covers 0 and any unrecognised use type: price colours, red background and no
                // stamp.
                case 0:
                default:// 未使用

                    holder.mTvPrice.setTextColor(getResources().getColor(R.color.color_coupon_price));
                    holder.mTvUnit.setTextColor(getResources().getColor(R.color.color_coupon_price));
                    holder.mTvTitle.setTextColor(getResources().getColor(R.color.color_coupon_enable));

                    holder.mIvStatus.setVisibility(View.GONE);
                    convertView.setBackgroundResource(R.drawable.bg_ticket_red);

                    dateStr.append("有效期：");
                    dateStr.append(DateFormatUtils.getDateStr(ticket.getStartTime(),
                                                              DateFormatUtils.TIME_FORMAT,
                                                              DateFormatUtils.DATE1_FORMAT));
                    dateStr.append("至");
                    dateStr.append(DateFormatUtils.getDateStr(ticket.getEndTime(),
                                                              DateFormatUtils.TIME_FORMAT,
                                                              DateFormatUtils.DATE1_FORMAT));
                    holder.mTvDate.setText(dateStr.toString());
                    break;
            }

            return convertView;
        }
    }
}
