/*
 * Shows one published house as a summary header above a ListView timeline of its track events,
 * with a sign-in button that counts down while the house is pinned. setCurrentHouseInfo fills the
 * header, starts or zeroes the countdown and calls getHousingTrackList, which empties the shown
 * list and asks MyHouseTrackPresenter for entries. Results return through the IBaseView from
 * setBaseView, whose refreshView dispatches on the tag. A Timer thread decrements the shared count
 * under the fragment's lock and messages a Handler, which updates or resets the sign label.
 * setCurrentHouseInfo needs onAttach and onCreateView to have run first.
 */
package com.sydenex.client.biz.landlord.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.landlord.activity.OrderLandlordHouseListActivity;
import com.sydenex.client.biz.landlord.enums.HouseStateType;
import com.sydenex.client.biz.landlord.enums.HouseTrack;
import com.sydenex.client.biz.landlord.listener.OnFragmentListener;
import com.sydenex.client.biz.landlord.presenter.MyHouseTrackPresenter;
import com.sydenex.client.common.bean.HouseList;
import com.sydenex.client.common.bean.HouseTrackInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.deal.ac.MyContractInfoActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.NetUtils;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

/**
 * 已发布房源---房源轨迹TAB
 */
public class MyHouseTrackFragment extends BaseFragment {
    /**
     * Bound in onCreateView. It shows the summary header followed by one row per track entry.
     */
    @Bind(R.id.lv_release_house_track)
    ListView lvReleaseHouseTrack;
    /**
     * These header views are found by hand in initHeader rather than by ButterKnife, so
     * ButterKnife.unbind leaves them set.
     */
    SimpleDraweeView ivPhoto;
    TextView houseState;
    TextView tvResblock;
    TextView tvSize;
    TextView tvAddress;
    TextView tvRent;
    TextView tvYuan;
    TextView tvBrowses;
    TextView tvFollow;
    TextView tvOrder;
    TextView tvCalls;
    RelativeLayout rlEntire;
    TextView tvSign;

    private OrderLandlordHouseListActivity mActivity;
    private MyHouseTrackPresenter mPresenter;
    private View mRootView;
    private HouseTrackAdapter mHouseTrackAdapter;
    private IBaseView mIView;
    /**
     * Entries from the latest list result. The adapter may hold this same object or a copy of it,
     * depending on whether it was built with the list or refreshed through setHouseTrackInfoList.
     */
    private List<HouseTrackInfo> mHouseTrackList = new ArrayList<>();
    private OnFragmentListener mListener; // 接口回调
    private View.OnClickListener mOnClickListener;
    /**
     * Stored by setCurrentHouseInfo even when the house info is null. The sign-in click does
     * nothing while it is empty.
     */
    private String productId;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Message codes sent by the timer task: CHANGE redraws the countdown and ENDOVER tears the
     * timer down.
     */
    private final int CHANGE = 0;
    private final int ENDOVER = 1;
    /**
     * Seconds left on the countdown. setCurrentHouseInfo and the timer task write it under the
     * fragment's lock; it is volatile so the handler's unlocked read sees the latest value. The
     * sign-in click only acts while it is zero or below.
     */
    volatile long count = 0;//倒计时总秒数

    /**
     * Bound to the looper of the thread that constructs the fragment, so the timer thread never
     * touches tvSign directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CHANGE:
                    // Shows count as read when the message is handled, by which time the sending
                    // tick has already decremented it.
                    tvSign.setText("置顶倒计时  " + DateFormatUtils.formatSec(count));
                    break;
                case ENDOVER:
                    clearTimer();
                    break;
            }
        }
    };

    /**
     * Stops the countdown and restores the sign label. Both fields are nulled so that initTimer
     * creates a fresh Timer next time.
     */
    private void clearTimer() {
        if (null != timer) {
            timer.cancel();
        }
        timer = null;
        if (null != timerTask) {
            timerTask.cancel();
        }
        timerTask = null;
        tvSign.setText("签到置顶");
    }

    // 布局变化后刷新列表的次数
    private int mFlag;

    @Override
    public void onAttach(Activity activity) {
        // Cast before super.onAttach, so an activity of another type fails here with a plain
        // ClassCastException.
        mActivity = (OrderLandlordHouseListActivity) activity;
        super.onAttach(activity);
        try {
            // The same activity must also implement OnFragmentListener. A failing cast is rethrown
            // with a message naming the missing interface.
            mListener = (OnFragmentListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(R.layout.fragment_house_track, container, false);
        // Binding must come first because initHeader adds the header to lvReleaseHouseTrack.
        // initHeader must come before initListener, which attaches to the tvSign created there.
        ButterKnife.bind(this, mRootView);
        initHeader();
        initListener();
        lvReleaseHouseTrack.setFocusable(false);
        return mRootView;
    }


    private void initHeader() {
        View hearderViewLayout = (RelativeLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_mytrack_header, null);
        ivPhoto = (SimpleDraweeView) getView(hearderViewLayout, R.id.iv_photo);
        houseState = (TextView) getView(hearderViewLayout, R.id.house_state);
        tvResblock = (TextView) getView(hearderViewLayout, R.id.tv_resblock);
        tvSize = (TextView) getView(hearderViewLayout, R.id.tv_size);
        tvAddress = (TextView) getView(hearderViewLayout, R.id.tv_address);
        tvRent = (TextView) getView(hearderViewLayout, R.id.tv_rent);
        tvYuan = (TextView) getView(hearderViewLayout, R.id.tv_yuan);
        tvBrowses = (TextView) getView(hearderViewLayout, R.id.tv_browses);
        tvFollow = (TextView) getView(hearderViewLayout, R.id.tv_follow);
        tvOrder = (TextView) getView(hearderViewLayout, R.id.tv_order);
        tvCalls = (TextView) getView(hearderViewLayout, R.id.tv_calls);
        rlEntire = (RelativeLayout) getView(hearderViewLayout, R.id.rl_entire);
        tvSign = (TextView) getView(hearderViewLayout, R.id.tv_sign);
        // Added here, before getHousingTrackList or refreshView sets any adapter on the list.
        lvReleaseHouseTrack.addHeaderView(hearderViewLayout);
    }

    /**
     * Casts the found view to whatever type the caller assigns it to. A wrong target type fails at
     * that assignment.
     */
    private <E extends View> E getView(View v, int id) {
        return (E) v.findViewById(id);
    }

    private void initListener() {
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_sign:
                        // A tap only requests sign-in when the network is up, productId is set and
                        // no countdown is running (count zero or below). The wait dialog it opens
                        // is closed in refreshView.
                        if (NetUtils.isNetworkConnected(mActivity)) {
                            if (!StringUtils.isNull(productId) && count <= 0) {
                                showWaitDialog(mActivity);
                                mPresenter.modHouseOwnerSignIn(productId);
                                Statistics.onEvent(mActivity, "SignTop");
                            }
                        } else {
                            showToast("网络未连接");
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        tvSign.setOnClickListener(mOnClickListener);

        // Each layout pass posts a refresh, so rows are rebound after measuring and getView can
        // copy llContent's measured height into llTime. mFlag caps this at two refreshes per
        // loaded list, because each refresh can trigger another layout.
        lvReleaseHouseTrack.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mHouseTrackAdapter && mFlag < 2) {
                            mHouseTrackAdapter.notifyDataSetChanged();
                            LogUtils.e("zk", "requestLayout");
                            mFlag++;
                        }
                    }
                });
            }
        });
    }

    /**
     * Fills the header from houseInfo and reloads the track list. With null houseInfo only
     * productId is updated.
     */
    public void setCurrentHouseInfo(HouseList houseInfo, String productId) {
        this.productId = productId;
        if (null != houseInfo) {
            rlEntire.setVisibility(View.VISIBLE);
            // Only a null community name gets the not-filled text; an empty string is shown as it
            // is.
            String resblockName = "未填写";
            if (houseInfo.getResblockName() != null) {
                resblockName = houseInfo.getResblockName();
            }

            tvResblock.setText(resblockName);
            // Joins the room counts; for example, 2 bedrooms, 1 parlor and 1 toilet give 2室1厅1卫.
            String s = houseInfo.getBedroomAmount() + "室";
            String s1 = houseInfo.getParlorAmount() + "厅";
            String s2 = houseInfo.getToiletAmount() + "卫";
            tvSize.setText(s + s1 + s2);
            if (!StringUtils.isNull(houseInfo.getResblockAddress())) {
                tvAddress.setText(houseInfo.getResblockAddress());
            } else {
                tvAddress.setText("");
            }
            // A zero rent means none was entered, so the amount is blanked and the unit label
            // carries the not-filled text instead. Otherwise the rent is shown divided by 100.
            if (houseInfo.getMonthRent() != 0) {
                tvRent.setText("" + (houseInfo.getMonthRent() / 100));
                tvYuan.setText("元/月");
            } else {
                tvRent.setText("");
                tvYuan.setText("未填写月租金");
            }
            tvBrowses.setText("" + houseInfo.getBrowerCount());
            tvFollow.setText("" + houseInfo.getFollowCount());
            tvOrder.setText("" + houseInfo.getOrderCount());
            tvCalls.setText("" + houseInfo.getSignCount());
            FrescoUtils.disPlayImage(mActivity, ivPhoto, houseInfo.getCoverUrl());

            // A signed-in house (isSignIn 2) shows the recommended badge whatever its state.
            // Otherwise state 4 hides rlEntire and any other state takes its badge from
            // HouseStateType.
            if (houseInfo.getIsSignIn() == 2) {
                rlEntire.setVisibility(View.VISIBLE);
                houseState.setText("房东力荐");
                houseState.setBackgroundResource(R.mipmap.icon_landlord_sign);
            } else {
                if (houseInfo.getState() != 4) {
                    rlEntire.setVisibility(View.VISIBLE);
                    // States count from 1 and enum ordinals from 0, so state 3 uses
                    // HouseStateType.values()[2].
                    houseState.setText(HouseStateType.values()[houseInfo.getState() - 1].getState());
                    houseState.setBackgroundResource(HouseStateType.values()[houseInfo.getState() - 1].getBackground());
                } else {
                    rlEntire.setVisibility(View.GONE);
                }
            }

            if (houseInfo.getIsSignIn() == 2) {
                synchronized (this) {
                    // Divided by 1000 to give whole seconds; for example, 90500 gives 90. It uses
                    // the same lock that the timer task decrements under.
                    count = houseInfo.getLeftTopTime() / 1000;
                }
                initTimer();
            }else{
                synchronized (this) {
                    count = 0;
                }
            }
            // Loads the track list for houseInfo's own product ID, not for the productId argument.
            getHousingTrackList(houseInfo.getProductId());
        }
    }

    /**
     * Does nothing while a timer exists, so repeated calls never stack ticking tasks. clearTimer
     * and onDestroyView null the timer to allow a restart.
     */
    private void initTimer() {
        if (null == timer) {
            timer = new Timer();
            timerTask = new TimerTask() {
                public void run() {
                    Message msg = Message.obtain();
                    // Picks the message and decrements count in one locked step. With count 2,
                    // ticks one and two send CHANGE and leave 1 and then 0; tick three sends
                    // ENDOVER and leaves -1.
                    synchronized (MyHouseTrackFragment.this) {
                        if (count > 0) {
                            msg.what = CHANGE;
                        } else {
                            msg.what = ENDOVER;
                        }
                        count--;
                    }
                    handler.sendMessage(msg);
                }
            };
            // The first tick runs at once and the rest follow every 1000 ms on the Timer's own
            // thread.
            timer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * Empties the rows shown while the request runs. The entries arrive later in refreshView under
     * the tag housingTrackList.
     */
    private void getHousingTrackList(String productId) {
        mHouseTrackList.clear();
        if (mHouseTrackAdapter == null) {
            mHouseTrackAdapter = new HouseTrackAdapter(mActivity, mHouseTrackList);
            lvReleaseHouseTrack.setAdapter(mHouseTrackAdapter);
        } else {
            // The adapter field outlives the view, so a ListView recreated by onCreateView gets
            // the adapter attached again here.
            if (lvReleaseHouseTrack.getAdapter() == null) {
                lvReleaseHouseTrack.setAdapter(mHouseTrackAdapter);
            }
            mHouseTrackAdapter.setHouseTrackInfoList(mHouseTrackList);
            mHouseTrackAdapter.notifyDataSetChanged();
        }
        mPresenter.getHousingTrackList(productId);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Turns each HouseTrackInfo into a timeline row. It uses the fragment's getResources,
     * mActivity and mListener through its outer instance.
     */
    class HouseTrackAdapter extends BaseAdapter {
        private Context context;
        private List<HouseTrackInfo> houseTrackInfoList = new ArrayList<HouseTrackInfo>();
        private ViewHolder viewHolder;

        /**
         * Copies the given entries into the adapter's own list instead of adopting the caller's
         * list object.
         */
        public void setHouseTrackInfoList(List<HouseTrackInfo> houseTrackInfoList) {
            this.houseTrackInfoList.clear();
            this.houseTrackInfoList.addAll(houseTrackInfoList);
        }

        /**
         * Keeps the passed list itself, so later changes to that list appear after
         * notifyDataSetChanged.
         */
        public HouseTrackAdapter(Context context, List<HouseTrackInfo> houseTrackInfoList) {
            this.context = context;
            this.houseTrackInfoList = houseTrackInfoList;
        }

        @Override
        public int getCount() {
            return houseTrackInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return houseTrackInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one row. position counts adapter entries only, so the ListView header is never
         * position 0 here.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int trackType;
            HouseTrackInfo houseTrackInfo;
            String createTime;
            String trackTitle;
            String trackContent;

            // Rows are recycled: a new one is inflated and tagged with its ViewHolder, and a
            // reused one supplies its holder from the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.release_house_track_item_layout, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
                notifyDataSetChanged();
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            houseTrackInfo = houseTrackInfoList.get(position);
            trackType = houseTrackInfo.getTrackType();
            createTime = houseTrackInfo.getCreateTime();
            trackTitle = houseTrackInfo.getTrackTitle();
            trackContent = houseTrackInfo.getTrackContent();

            // The first entry is highlighted. Every other row gets the normal style explicitly,
            // because a recycled view may still carry the highlight.
            if (position == 0) {
                showHighLight(viewHolder);
            } else {
                showNormal(viewHolder);
            }


            // Only audit-not-passed, signed and edit-house entries get an action button, each with
            // its own label; all other types hide the button.
            if (trackType == HouseTrack.HOUSING_AUDIT_NOT_PASS.getIndex()) {
                showButton(viewHolder, "重新填写");
            } else if (trackType == HouseTrack.HOUSING_SIGNED.getIndex()) {
                showButton(viewHolder, "查看合同");
            } else if (trackType == HouseTrack.HOUSING_EDIT_HOUSE.getIndex()) {
                showButton(viewHolder, "进入详情页");
            } else {
                hideButton(viewHolder);
            }

            if (!StringUtils.isNull(createTime)) {
                // Reformats the timestamp from TIME_FORMAT to TRACK_TIME. An empty time clears the
                // field so a recycled row shows no stale text.
                createTime = DateFormatUtils.getDateStr(createTime, DateFormatUtils.TIME_FORMAT, DateFormatUtils.TRACK_TIME);
                viewHolder.tvTime.setText(createTime);
            } else {
                viewHolder.tvTime.setText("");
            }

            if (!StringUtils.isNull(trackTitle)) {
                viewHolder.tvType.setText(trackTitle);
            } else {
                viewHolder.tvType.setText("");
            }
            if (!StringUtils.isNull(trackContent)) {
                viewHolder.tvContent.setText(trackContent);
                // Turns phone numbers in the content into tel: links: a 3-digit area code with 8
                // digits (010-12345678), a 4-digit code with 7 digits, an 11-digit mobile number
                // such as 13812345678, or 400 followed by 7 digits.
                String regex = "((\\d{3}-)\\d{8})|((\\d{4}-)\\d{7})|([1][3,4,5,7,8][0-9]{9})|(400\\d{7})";
                Pattern pattern = Pattern.compile(regex);
                Linkify.addLinks(viewHolder.tvContent, pattern, "tel:");
            } else {
                viewHolder.tvContent.setText("");
            }
            // The measured height comes from an earlier layout pass and is 0 before the first one.
            // The layout listener's extra refreshes rebind the rows so the time column can match
            // the content height.
            if (viewHolder.llContent.getMeasuredHeight() != 0) {
                viewHolder.llTime.getLayoutParams().height = viewHolder.llContent.getMeasuredHeight();
            }
            // Set on every bind so the listener captures this row's trackType, not the trackType
            // of the row the recycled view last showed.
            viewHolder.tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Audit-not-passed and edit-house entries go to the house detail through the
                    // activity listener; signed entries open MyContractInfoActivity.
                    if (trackType == HouseTrack.HOUSING_AUDIT_NOT_PASS.getIndex() || trackType == HouseTrack.HOUSING_EDIT_HOUSE.getIndex() || trackType == HouseTrack.HOUSING_EDIT_HOUSE.getIndex()) {
                        mListener.toHouseDetail();
                    } else if (trackType == HouseTrack.HOUSING_SIGNED.getIndex()) {
                        Intent intent = new Intent(mActivity, MyContractInfoActivity.class);
                        intent.putExtra("userType", 5);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        private void showButton(ViewHolder viewHolder, String title) {
            viewHolder.tvButton.setVisibility(View.VISIBLE);
            viewHolder.tvButton.setText(title);
        }

        private void hideButton(ViewHolder viewHolder) {
            viewHolder.tvButton.setVisibility(View.GONE);
        }

        /**
         * Its fields are filled by ButterKnife.bind through the ViewBinder for this class, and a
         * missing view ID fails at bind time.
         */
        class ViewHolder {
            @Bind(R.id.iv_time)
            ImageView ivTime;
            @Bind(R.id.tv_time)
            TextView tvTime;
            @Bind(R.id.tv_type)
            TextView tvType;
            @Bind(R.id.tv_content)
            TextView tvContent;
            @Bind(R.id.ll_content)
            LinearLayout llContent;
            @Bind(R.id.tv_button)
            TextView tvButton;
            @Bind(R.id.ll_time)
            LinearLayout llTime;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Sets every styled part to orange and uses the current-node icon. showNormal touches the
         * same views, so the two styles fully replace each other.
         */
        private void showHighLight(ViewHolder viewHolder) {
            viewHolder.ivTime.setBackgroundResource(R.drawable.timenode_now);
            viewHolder.tvTime.setTextColor(getResources().getColor(R.color.orange_color));
            viewHolder.tvType.setTextColor(getResources().getColor(R.color.orange_color));
            viewHolder.tvContent.setTextColor(getResources().getColor(R.color.orange_color));
            viewHolder.tvButton.setBackgroundResource(R.drawable.shape_orange_line);
            viewHolder.tvButton.setTextColor(getResources().getColor(R.color.orange_color));
        }

        private void showNormal(ViewHolder viewHolder) {
            viewHolder.ivTime.setBackgroundResource(R.drawable.timenode);
            viewHolder.tvTime.setTextColor(getResources().getColor(R.color.gray_text_color5));
            viewHolder.tvType.setTextColor(getResources().getColor(R.color.gray_text_color5));
            viewHolder.tvContent.setTextColor(getResources().getColor(R.color.main_gray_color));
            viewHolder.tvButton.setBackgroundResource(R.drawable.shape_black_line);
            viewHolder.tvButton.setTextColor(getResources().getColor(R.color.main_black_color));
        }


    }

    /**
     * Builds the view callback once and caches it. Only refreshView(ResultObject, String) does any
     * work; the other callbacks are empty.
     */
    @Override
    public IBaseView setBaseView() {
        if (mIView == null) {
            mIView = new IBaseView() {
                @Override
                public void showLoadingDlg() {

                }

                @Override
                public void hideLoadingDlg() {

                }

                @Override
                public void showErrInfo(String msg, String tag) {

                }

                @Override
                public void hideErrInfo(String tag) {

                }

                @Override
                public void refreshView(Object result, String tag) {

                }

                @Override
                public void refreshView(ResultObject result, String tag) {
                    // Closes the wait dialog for every result, whether or not a sign-in tap opened
                    // one.
                    closeWaitDialog();
                    if (tag.equals("housingTrackList")) {
                        if (result.getCode() == Constant.RESULT_OK) {
                            if (result.getObject() != null) {
                                // Replaces mHouseTrackList with the returned list. A non-OK code
                                // or a null object leaves the current rows in place.
                                mHouseTrackList = (List<HouseTrackInfo>) result.getObject();
                                // Resets the refresh cap so the layout listener may rebind the new
                                // rows twice.
                                mFlag = 0;
                                if (mHouseTrackAdapter == null) {
                                    mHouseTrackAdapter = new HouseTrackAdapter(mActivity, mHouseTrackList);
                                    lvReleaseHouseTrack.setAdapter(mHouseTrackAdapter);
                                } else {
                                    mHouseTrackAdapter.setHouseTrackInfoList(mHouseTrackList);
                                    mHouseTrackAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } else if (tag.equals("houseSignIn")) {
                        // Shows the server message in either case; only success calls
                        // onFragmentAction on the activity listener.
                        if (result != null) {
                            if (result.getCode() == Constant.RESULT_OK) {
                                showToast(result.getMessage());
                                mListener.onFragmentAction();
                            } else {
                                showToast(result.getMessage());
                            }
                        }
                    }
                }
            };
        }
        return mIView;
    }

    /**
     * Creates the callback on first use, so every later call returns the same instance.
     */
    @Override
    public IBaseView getBaseView() {
        return (mIView == null) ? setBaseView() : mIView;
    }


    @Override
    public BasePresenter setPresenter() {
        // Built on mActivity, so onAttach must have run before the first call.
        if (mPresenter == null) {
            mPresenter = new MyHouseTrackPresenter(mActivity);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return (mPresenter == null) ? setPresenter() : mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    /**
     * Cancels the countdown without touching tvSign, unlike clearTimer, because the view is being
     * torn down; count keeps its value.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != timer) {
            timer.cancel();
        }
        if (null != timerTask) {
            timerTask.cancel();
        }
        timer = null;
        timerTask = null;
        // Clears lvReleaseHouseTrack through the ViewBinder. The header fields keep their
        // references.
        ButterKnife.unbind(this);
    }
}
