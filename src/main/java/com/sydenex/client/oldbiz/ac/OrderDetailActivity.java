/*
 * Shows the details of one viewing-appointment order: the agent, the appointment time and place,
 * the listed house and a timeline of tracking entries. The order comes either as a parcelled
 * "orderInfo" extra or, when that is missing, is fetched by "orderItemId" through
 * OrderListPresenter. Presenter results return through the anonymous IBaseView, which dispatches
 * on a tag string. A loaded order fills the views in setOrderData, which then requests the track
 * list that feeds MyOrderTrackAdapter. Clicks dial the agent, open the appraisal screen for a
 * result, or open the house page; the action bar returns result 60 or opens a map chooser.
 */
package com.sydenex.client.oldbiz.ac;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.HouseInfoActivity;
import com.sydenex.client.common.bean.Order;
import com.sydenex.client.common.bean.OrderTrack;
import com.sydenex.client.common.database.DBManager;
import com.sydenex.client.oldbiz.presnter.OrderListPresenter;
import com.sydenex.client.oldbiz.widget.FlowLayout;
import com.sydenex.client.oldbiz.widget.MyListView2;
import com.sydenex.commons.FabricEs;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看订单详情
 */
@SuppressLint("NewApi")
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until the intent extra or the getAgentOrderDetail result supplies it; the route button
     * and every click handler return early while it is null.
     */
    private Order order;
    /**
     * Defaults to 0 when the extra is absent. It is read only when no Order was passed, to fetch
     * the details.
     */
    private long orderItemId;
    private TextView mAppointShowTime, mAppointLocation, mAgentName, mOrderAppraise, mCallAgent, mRentCommunity, mRentHouseModel, mRentSource,
            mRentDistance, mRentPrice, mRentResblockname, mRentSize;
    private TextView mAgentRecommend;
    private SimpleDraweeView mRentImage;
    private SimpleDraweeView mAgentHeader;
    /**
     * Copied from the order in setOrderData before orderState runs; 1 means already evaluated,
     * which orderState's styling and the appraise click both rely on.
     */
    private int isEvaluate;

    private FlowLayout fl_flags;
    private Button mOrderState;
    private RelativeLayout mRentInfo;
    private ImageView mRentDistanceIv;
    private ImageView mTarget;

    private MyListView2 mScheduleTrackLV;
    private MyOrderTrackAdapter myOrderTrackAdapter;
    /**
     * Replaced on each successful track result; the adapter is constructed with the list from the
     * first result.
     */
    private List<OrderTrack> mOrderTrackListData;
    private LayoutInflater mInflater;
    private OrderListPresenter mPresenter;
    private IBaseView mIView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because initView ends in setOrderData, which reads
        // order and orderItemId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        initData();
        initView();
    }


    //*** 子类实现View回调 主P处理逻辑 */
    @Override
    public IBaseView setBaseView() {
        // Created once and cached, so getBaseView and setBaseView hand out the same callback
        // object.
        if (mIView == null) {
            mIView = new IBaseView() {

                @Override
                public void showLoadingDlg() {
                }

                @Override
                public void hideLoadingDlg() {
                }

                @Override
                public void showErrInfo(String text, String tag) {
                }

                @Override
                public void hideErrInfo(String tag) {
                }

                @Override
                public void refreshView(Object result, String tag) {
                }

                // Every presenter result arrives here and is routed by tag; the three tags are
                // checked independently, so an unknown tag does nothing.
                @Override
                public void refreshView(ResultObject result, String tag) {
                    if ("getAgentPhone".equals(tag)) {
                        if (result.getSuccess()) {
                            // The phone result is expected as a map; dialing happens only when it
                            // contains a "phone" key, otherwise nothing visible happens.
                            Map<String, Object> map = (Map<String, Object>) result.getObject();
                            if (map != null && map.containsKey("phone")) {
                                String phone = (String) map.get("phone");
                                // ACTION_DIAL opens the dialer with the number filled in, so no
                                // call starts until the user confirms, and no call permission is
                                // needed.
                                Uri uri = Uri.parse("tel:" + phone);
                                Intent it = new Intent(Intent.ACTION_DIAL, uri);
                                startActivity(it);
                                FabricEs.CusEvent("details_phone");
                                Statistics.onEvent(OrderDetailActivity.this, "SchDetailCotact");
                            }
                        } else {
                            showToast(result.getMessage());
                        }
                    }
                    if ("getOrderTrack".equals(tag)) {
                        // Closes the wait dialog opened by setOrderData or setOrderTrackData, on
                        // success and on failure alike.
                        closeWaitDialog();
                        if (result.getSuccess()) {
                            mOrderTrackListData = (List<OrderTrack>) result.getObject();
                            // Resetting the counter lets the layout listener run its two extra
                            // refreshes again for the new data.
                            mFlag = 0;
                            if (myOrderTrackAdapter == null) {
                                myOrderTrackAdapter = new MyOrderTrackAdapter(OrderDetailActivity.this, mOrderTrackListData);
                                mScheduleTrackLV.setAdapter(myOrderTrackAdapter);
                            } else {
                                myOrderTrackAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(result.getMessage());
                        }
                    }
                    if ("getAgentOrderDetail".equals(tag)) {
                        if (result.getSuccess()) {
                            // With a non-null order, setOrderData now fills the views and requests
                            // the track, so the dialog is left open here and closed by the track
                            // result.
                            order = (Order) result.getObject();
                            setOrderData();
                        } else {
                            // On failure no track request follows, so the dialog must be closed
                            // here.
                            closeWaitDialog();
                            showToast(result.getMessage());
                        }

                    }
                }
            };
        }
        return mIView;
    }

    @Override
    public IBaseView getBaseView() {
        return mIView == null ? setBaseView() : mIView;
    }

    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new OrderListPresenter();
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter == null ? setPresenter() : mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    private void initData() {
        order = (Order) getIntent().getParcelableExtra("orderInfo");
        orderItemId = getIntent().getLongExtra("orderItemId", 0);

    }

    private void initView() {
        initTransActionBar(R.id.trans_bar);
        mActionBar.setTitle("日程详情");
        mActionBar.setRightText("查看路线");
        mActionBar.setLeftListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns result code 60 with the intent this activity was started with.
                setResult(60, getIntent());
                finish();

            }
        });

        mActionBar.setRightListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (order == null) {
                    return;
                }
                Statistics.onEvent(OrderDetailActivity.this, "CheckRoute");
                // Builds a geo URI from latitude, longitude and the community name as a label,
                // e.g. lat 39.9, lng 116.3 gives "geo:39.9,116.3(Name)"; the chooser lets the user
                // pick a map app.
                Uri uri = Uri.parse("geo:" + order.getLat() + "," + order.getLng() + "(" + order.getResblockName() + ")");
                Intent intent = Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), "请选择");
                startActivity(intent);
            }
        });

        mAppointShowTime = (TextView) findViewById(R.id.tv_appointShowTime);
        mAppointLocation = (TextView) findViewById(R.id.tv_appointPlace);
        mOrderState = (Button) findViewById(R.id.order_tv_state_1);
        mAgentName = (TextView) findViewById(R.id.tv_agent_name);
        mAgentHeader = (SimpleDraweeView) findViewById(R.id.agent_header);
        mCallAgent = (TextView) findViewById(R.id.call_agent);
        mOrderAppraise = (TextView) findViewById(R.id.tv_order_or_appraise);

        mRentImage = (SimpleDraweeView) findViewById(R.id.rent_image);
        mRentCommunity = (TextView) findViewById(R.id.rent_community);
        mRentHouseModel = (TextView) findViewById(R.id.rent_houseModel);
        mRentSize = (TextView) findViewById(R.id.rent_areasize);
        mRentResblockname = (TextView) findViewById(R.id.rent_resblockname);
        mRentSource = (TextView) findViewById(R.id.rent_source);
        mRentDistance = (TextView) findViewById(R.id.rent_distance);

        mAgentRecommend = (TextView) findViewById(R.id.rent_newhouse);

        mRentPrice = (TextView) findViewById(R.id.rent_price);
        fl_flags = (FlowLayout) findViewById(R.id.fl_flags);
        mScheduleTrackLV = (MyListView2) findViewById(R.id.lv_scheduleTrack);

        mRentDistanceIv = (ImageView) findViewById(R.id.distance);

        mRentInfo = (RelativeLayout) findViewById(R.id.rent_main_item_all);
        mTarget = (ImageView) findViewById(R.id.iv_status);

        mInflater = LayoutInflater.from(this);

        // Runs after all views are looked up, because it writes to them; it may instead start a
        // network fetch when no order was passed.
        setOrderData();

        mCallAgent.setOnClickListener(this);
        mOrderAppraise.setOnClickListener(this);
        mRentInfo.setOnClickListener(this);

        // 列表布局变化后再刷新两次，使进度线高度与内容高度一致
        mScheduleTrackLV.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Posting defers the refresh until the current layout pass has finished, so
                // rebound rows can read measured heights; mFlag caps this at two refreshes, ending
                // the notify, layout, notify cycle.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        if (myOrderTrackAdapter != null && mFlag < 2) {
                            myOrderTrackAdapter.notifyDataSetChanged();
                            mFlag++;
                        }
                    }
                });
            }
        });
    }

    /**
     * Value 1 greys out the appraise button, makes it unclickable and shows the evaluated text;
     * any other value restores the orange clickable "evaluate now" style.
     */
    private void checkIsEvaluate(int isIsevaluate) {
        if (isIsevaluate == 1) {
            mOrderAppraise.setClickable(false);
            mOrderAppraise.setTextColor(Color.parseColor("#cccccc"));
            mOrderAppraise.setText("已评价");
            mOrderAppraise.setBackgroundResource(R.drawable.shape_has_evalution);
        } else {
            mOrderAppraise.setClickable(true);
            mOrderAppraise.setTextColor(getResources().getColor(R.color.orange_color));
            mOrderAppraise.setText("立即评价");
            mOrderAppraise.setBackgroundResource(R.drawable.shape_evalution_now);
        }
    }

    /**
     * Counts layout-triggered refreshes since the last track load; it stays below 2 only until two
     * refreshes have run.
     */
    private int mFlag = 0;

    private void setOrderData() {
        // Without an order it shows a wait dialog and fetches the details; the result handler sets
        // order and calls this method again, which then takes the else branch. The presenter must
        // already exist by the time initView runs.
        if (order == null) {
            showWaitDialog(this);
            mPresenter.getAgentOrderDetail(orderItemId);
        } else {
            mCallAgent.setVisibility(View.VISIBLE);
            mOrderAppraise.setVisibility(View.VISIBLE);

            isEvaluate = order.getIsEvaluated();
            if (order.getAppointTimeStr() != null) {
                mAppointShowTime.setText(order.getAppointTimeStr());
            } else {
                mAppointShowTime.setText("待预约");
            }
            if (order.getAppointLocation() != null) {
                mAppointLocation.setText(order.getAppointLocation());
            } else {
                mAppointLocation.setText("看房地点待预约");
            }
            orderState(order.getUserStatus());
            setAgentHeader();
            mAgentName.setText(order.getAgentName());
            FrescoUtils.disPlayImage(this, mRentImage, order.getCoverUrl());

            mRentCommunity.setText(order.getResblockName());
            // Joins bedroom and parlor counts, e.g. 2 and 1 give "2室1厅".
            mRentHouseModel.setText(order.getBedroomAmount() + "室" + order.getParlorAmount() + "厅");
            // The cast drops the fraction, e.g. a size of 45.8 shows as "45平米".
            mRentSize.setText((int) order.getProductSize() + "平米");
            mRentResblockname.setText(order.getBizcircleName());
            // For rentType 1 the room type chooses the label (1, 2 and 3 each have one, others add
            // nothing); for rentType 2, publisherType 4 gives one label and everything else the
            // other. The text is appended to what the view already holds.
            if (order.getRentType() == 1) {
                if (order.getRoomType() == 1) {
                    mRentSource.append("主卧");
                } else if (order.getRoomType() == 2) {
                    mRentSource.append("次卧");
                } else if (order.getRoomType() == 3) {
                    mRentSource.append("单间");
                }
            } else if (order.getRentType() == 2) {
                if (order.getPublisherType() == 4) {
                    mRentSource.append("商家");
                } else {
                    mRentSource.append("个人");
                }
            }
            // With no subway line the icon is hidden and the distance text is left unchanged.
            if (TextUtils.isEmpty(order.getSubwayLine())) {
                mRentDistanceIv.setVisibility(View.GONE);
            } else {
                mRentDistanceIv.setVisibility(View.VISIBLE);
                mRentDistance.setText(order.getSubwayLine());
            }
            // The stored rent is divided by 100 before it is turned into display text.
            mRentPrice.setText(order.getMonthRent() / 100 + "");

            // Clears earlier tag views first, so running this method again does not duplicate
            // them.
            fl_flags.removeAllViews();
            if (order.getHouseTags() != null && order.getHouseTags().size() > 0) {
                List<Integer> houseTags = order.getHouseTags();
                // Resolves the numeric house tags to display strings through DBManager, using type
                // 5.
                List<String> tagList = DBManager.getTagListSortByTypeAndList(this, 5, houseTags);
                for (int i = 0; i < tagList.size(); i++) {
                    String tag = tagList.get(i);
                    if (!StringUtils.isNull(tag)) {
                        TextView textView = (TextView) mInflater.inflate(R.layout.order_flag_layout, fl_flags, false);
                        textView.setText(tag);
                        fl_flags.addView(textView);
                        // Stops after four tag views; null or empty strings are skipped and do not
                        // count toward the four.
                        if (fl_flags.getChildCount() == 4) {
                            break;
                        }
                    }
                }
                fl_flags.setVisibility(View.VISIBLE);
            } else {
                fl_flags.setVisibility(View.GONE);
            }

            if (order.getResource() == 2) {
                mAgentRecommend.setVisibility(View.VISIBLE);
            } else {
                mAgentRecommend.setVisibility(View.GONE);
            }
            // These conditions are the same as the checks in onClick for the house card, and each
            // badge matches the toast shown there; the two places need to change together.
            if (order.getIsTarget() == 2 || order.getState() == 3 || order.getState() == 6) {
                mTarget.setVisibility(View.VISIBLE);
                mTarget.setBackgroundResource(R.drawable.icon_yixiajia);
            } else if (order.getState() == 5) {
                mTarget.setVisibility(View.VISIBLE);
                mTarget.setBackgroundResource(R.drawable.icon_yichuzu);
            } else if (order.getState() == 1) {
                mTarget.setVisibility(View.VISIBLE);
                mTarget.setBackgroundResource(R.drawable.icon_shenhezhong);
            } else {
                mTarget.setVisibility(View.GONE);
            }

            setOrderTrackData();
        }

    }

    private void setOrderTrackData() {
        // An orderItemId of 0 skips the track request, so the timeline stays empty.
        if (order.getOrderItemId() != 0) {
            // Shows a wait dialog only when none exists, so the fetch path that already opened one
            // does not open a second.
            if (mPrograssMaterialDialog == null) {
                showWaitDialog(this);
            }
            mPresenter.getOrderTrack(order.getOrderItemId());
        }
    }


    /**
     * Binds OrderTrack entries to timeline rows. Row 0 is drawn green with its placeholder
     * visible; every later row is gray with the placeholder hidden.
     */
    public class MyOrderTrackAdapter extends BaseAdapter {

        private List<OrderTrack> list;
        private Context context;

        public MyOrderTrackAdapter(Context context, List<OrderTrack> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as its id, so ids are not stable across data changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            OrderTrack orderTrack = list.get(position);
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so the row's root layout params come from the list
                // when it is attached.
                convertView = LayoutInflater.from(context).inflate(R.layout.order_track_item, null);
                viewHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
                viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.placeholder = (TextView) convertView.findViewById(R.id.tv_null);
                viewHolder.llContent = (LinearLayout) convertView.findViewById(R.id.view);
                viewHolder.llProgress = (LinearLayout) convertView.findViewById(R.id.progress);
                viewHolder.oval = convertView.findViewById(R.id.view_oval);
                convertView.setTag(viewHolder);
                // Requests another bind pass after a new row is created, so it is rebound once
                // measured and its progress column can take the content height.
                notifyDataSetChanged();
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The measured height is 0 on the first bind, before layout; later binds copy the
            // content height into the progress column so the vertical line spans the whole row.
            if (viewHolder.llContent.getMeasuredHeight() != 0) {
                viewHolder.llProgress.getLayoutParams().height = viewHolder.llContent.getMeasuredHeight();
            }
            if (position == 0) {
                viewHolder.content.setTextColor(context.getResources().getColor(R.color.green_text_color));
                viewHolder.time.setTextColor(context.getResources().getColor(R.color.green_text_color));
                viewHolder.oval.setBackgroundResource(R.drawable.shape_oval_green);
                viewHolder.placeholder.setVisibility(View.VISIBLE);
            } else {
                viewHolder.content.setTextColor(context.getResources().getColor(R.color.gray_text_color6));
                viewHolder.time.setTextColor(context.getResources().getColor(R.color.gray_text_color6));
                viewHolder.oval.setBackgroundResource(R.drawable.shape_oval_gray);
                viewHolder.placeholder.setVisibility(View.GONE);
            }
            viewHolder.content.setText(orderTrack.getTrackContent());
            viewHolder.time.setText(orderTrack.getCreateTime());
            return convertView;
        }

        private class ViewHolder {
            TextView content, time, placeholder;
            LinearLayout llContent, llProgress;
            View oval;
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until an order has been loaded.
        if (order == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.call_agent:
                getAgentPhone(order);

                break;

            case R.id.tv_order_or_appraise:
                // An evaluated order makes no appraisal request; otherwise the appraisal screen
                // starts with request code 1 and the order attached.
                if (isEvaluate == 1) {
                    return;
                } else {
                    Intent intent = new Intent(this, AgentAppraiseActivity.class);
                    intent.putExtra("isFirst", false);
                    intent.putExtra("order", order);
                    intent.putExtra("flag", 2);
                    intent.putExtra("from", "order");
                    // Its outcome is handled in onActivityResult by result code alone.
                    startActivityForResult(intent, 1);
                    FabricEs.CusEvent("details_evaluating");
                    Statistics.onEvent(this, "SchDetailEvaluate");
                }
                break;
            case R.id.rent_main_item_all:
                // Unavailable listings show a toast matching the badge set in setOrderData; only
                // other states open the house page.
                if (order.getIsTarget() == 2 || order.getState() == 3 || order.getState() == 6) {
                    showToast("该房源已下架，去看看别的房子吧");
                    return;
                } else if (order.getState() == 5) {
                    showToast("该房源已出租，去看看别的房子吧");
                    return;
                } else if (order.getState() == 1) {
                    showToast("该房源审核中，去看看别的房子吧");
                    return;
                } else {
                    Intent intent = new Intent(this, HouseInfoActivity.class);
                    // The product id is passed as a string.
                    intent.putExtra("productId", order.getProductId() + "");
                    intent.putExtra("source", 1);
                    intent.putExtra("from", "schedule");
                    startActivity(intent);
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked: 30 switches the button to the evaluated style through
        // checkIsEvaluate(1), and other codes change nothing here.
        switch (resultCode) {
            case 30:
                checkIsEvaluate(1);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void getAgentPhone(Order item) {
        // The phone number comes back asynchronously under the "getAgentPhone" tag and is dialed
        // there.
        mPresenter.getAgentPhone(item.getOrderItemId(), item.getAgentId());
    }

    /**
     * Statuses 1 and 2 hide the appraise button; 3 and 4 show it, styled by isEvaluate. Any other
     * value leaves the status button untouched and the appraise button visible, as setOrderData
     * left it.
     */
    private void orderState(int state) {
        if (state == 1) {
            mOrderState.setText("正在确认");
            mOrderState.setBackgroundResource(R.drawable.icon_tag_red);
            mOrderAppraise.setVisibility(View.GONE);
        } else if (state == 2) {
            mOrderState.setText("等待看房");
            mOrderState.setBackgroundResource(R.drawable.icon_tag_green);
            mOrderAppraise.setVisibility(View.GONE);
        } else if (state == 3) {
            mOrderState.setText("看房完成");
            mOrderState.setBackgroundResource(R.drawable.icon_tag_gary);
            mOrderAppraise.setVisibility(View.VISIBLE);
            checkIsEvaluate(isEvaluate);
        } else if (state == 4) {
            mOrderState.setText("看房取消");
            mOrderState.setBackgroundResource(R.drawable.icon_tag_gary);
            mOrderAppraise.setVisibility(View.VISIBLE);
            checkIsEvaluate(isEvaluate);
        }
    }

    /**
     * Placeholder avatar by gender: 2 picks the girl image and any other value the boy image. The
     * remote head image is set only when its URL is non-null, and any exception is printed and
     * swallowed, so the placeholder stays.
     */
    private void setAgentHeader() {
        try {
            int defaultImg = 0;
            if (order.getAgentGender() == 2) {
                defaultImg = R.drawable.face_gril_tu;
            } else {
                defaultImg = R.drawable.face_boy_tu;
            }
            mAgentHeader.getHierarchy().setPlaceholderImage(defaultImg);

            if (order.getAgentHead() != null) {
                mAgentHeader.setImageURI(Uri.parse(order.getAgentHead()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
