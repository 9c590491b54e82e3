/*
 * Shows one of the landlord's published houses as a summary card with its track timeline, plus a
 * drop-down popup of all houses for switching between them or starting a new release. Requests go
 * through ReleaseHouseListPresenter, and every reply comes back to refreshView in setBaseView,
 * which branches on a string tag. The selected house lives in the shared fields productId,
 * position and houseList; item clicks, list replies and the click handlers all read or overwrite
 * them. initData must run before setListeners because setListeners hooks the popup list that
 * initData inflates, and on first run both wait until the intro mask is dismissed.
 */
package com.sydenex.client.biz.landlord.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.LandlordHouseDetailActivity;
import com.sydenex.client.biz.landlord.adapter.ReleaseHouseAdapter;
import com.sydenex.client.biz.landlord.enums.HouseStateType;
import com.sydenex.client.biz.landlord.enums.HouseTrack;
import com.sydenex.client.biz.landlord.presenter.ReleaseHouseListPresenter;
import com.sydenex.client.common.bean.HouseList;
import com.sydenex.client.common.bean.HouseTrackInfo;
import com.sydenex.client.common.consts.Constant;
import com.sydenex.client.deal.ac.MyContractInfoActivity;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.NetUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * @descpt 发布房源列表界面(房东)
 */
public class ReleaseHouseListActivity extends BaseActivity {
    /**
     * These fields are written directly by ReleaseHouseListActivity$$ViewBinder when onCreate
     * calls ButterKnife.bind, which is why they are package-visible rather than private.
     */
    @Bind(R.id.iv_back)
    TextView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.iv_photo)
    SimpleDraweeView ivPhoto;
    @Bind(R.id.house_state)
    TextView houseState;
    @Bind(R.id.tv_resblock)
    TextView tvResblock;
    @Bind(R.id.tv_size)
    TextView tvSize;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_rent)
    TextView tvRent;
    @Bind(R.id.tv_yuan)
    TextView tvYuan;
    @Bind(R.id.tv_browses)
    TextView tvBrowses;
    @Bind(R.id.tv_meets)
    TextView tvMeets;
    @Bind(R.id.tv_calls)
    TextView tvCalls;
    @Bind(R.id.ll_1)
    LinearLayout ll1;
    @Bind(R.id.rl_entire)
    RelativeLayout rlEntire;
    @Bind(R.id.tv_sign)
    TextView tvSign;
    @Bind(R.id.lv_release_house_track)
    ListView lvReleaseHouseTrack;
    @Bind(R.id.view_bg)
    View viewBg;
    @Bind(R.id.bg_mask_item2)
    ImageView bgMaskItem2;
    @Bind(R.id.bg_mask)
    LinearLayout bgMask;
    @Bind(R.id.tv_competitiveness)
    TextView tvCompetitiveness;
    @Bind(R.id.linearlayout)
    LinearLayout linearlayout;
    /**
     * Id of the house shown in the card. It starts as the intent's productId extra and is replaced
     * whenever another house is picked or the list reloads.
     */
    private String productId;
    private DDLoginSDK mDDLoginSDK;
    private ReleaseHouseAdapter mReleaseHouseAdapter;
    private IBaseView mIBaseView;
    private ReleaseHouseListPresenter mReleaseHouseListPresenter;
    private PopupWindow mPopupWindow;
    private View.OnClickListener mOnClickListener;
    private HouseTrackAdapter mHouseTrackAdapter;
    private HouseList houseList;
    /**
     * Backing list for the popup. After a load it holds the server's houses plus one placeholder
     * item at the end, which opens the release flow.
     */
    private ArrayList<HouseList> mHouseList = new ArrayList<>();
    /**
     * Latest track entries for the selected house. The track adapter built from it shares this
     * same list object until refreshView assigns a new one.
     */
    private List<HouseTrackInfo> mHouseTrackList = new ArrayList<HouseTrackInfo>();
    private ListView mLvHouseList;
    /**
     * Sent as the flag extra to RentInfoActivity in toReleaseHouse.
     */
    private static int TO_RELEASE = 4;
    /**
     * Index of the selected house in mHouseList. It is also sent to the competitiveness screen.
     */
    private int position = 0;
    /**
     * Counts the refreshes made by the track list's layout listener. It is reset to 0 whenever a
     * new track list arrives.
     */
    private int mFlag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_house_list);
        ButterKnife.bind(this);
        productId = getIntent().getStringExtra("productId");
        // A shared-preference flag decides whether the intro mask shows first. If it does, loading
        // and listeners start only from the mask's fade-out callback, so the tracked views have no
        // click handlers while the mask is up.
        if (SharedPreferenceManager.getInstance(this).getIsReleaseMaskShow()) {
            showReleaseMask();
        } else {
            initData();
            setListeners();

        }
    }

    //显示发布房源蒙板逻辑
    private void showReleaseMask() {
        // The dismiss listener is installed only when bgMaskItem2's fade-in ends, 3 s after start
        // (1 s delay plus 2 s fade), so the mask cannot be closed mid-animation.
        bgMask.setClickable(false);
        bgMask.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(bgMaskItem2, "alpha", 0f, 1f);
        animator.setDuration(2000);
        animator.setStartDelay(1000);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bgMask.setClickable(true);
                bgMask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clickability is dropped first so that repeated taps during the 1 s
                        // fade-out start no second animation.
                        bgMask.setClickable(false);
                        ObjectAnimator animator = ObjectAnimator.ofFloat(bgMask, "alpha", 1f, 0f);
                        animator.setDuration(1000);
                        animator.start();
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Clears the preference so later launches skip the mask, then runs
                                // the deferred initData and setListeners in that order.
                                SharedPreferenceManager.getInstance(ReleaseHouseListActivity.this).setIsReleaseMaskShow(false);
                                initData();
                                setListeners();
                                super.onAnimationEnd(animation);
                            }
                        });
                    }
                });
            }

        });
    }

    private void setListeners() {
        // One listener serves all five clickable views and branches on the view id.
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.rl_entire:
                        if (!StringUtils.isNull(productId)) {
                            toHouseDetail();
                        }
                        break;
                    case R.id.iv_back:
                        ReleaseHouseListActivity.this.finish();
                        break;
                    // The popup is built lazily on the first title tap. A second tap while it
                    // shows dismisses it, and its dismiss listener undoes the dimming and the
                    // arrow.
                    case R.id.tv_title:
                        if (mPopupWindow == null) {
                            initHouseListPop();
                        }
                        if (!mPopupWindow.isShowing()) {
                            mPopupWindow.showAsDropDown(rlTitle, 0, 1);
                            setBackDimming(true);
                            setArrowDirection(true);
                        } else {
                            mPopupWindow.dismiss();
                        }
                        break;
                    case R.id.tv_sign:
                        // Sign-in needs a network connection. On success, refreshView reloads the
                        // whole house list so the card picks up the new state.
                        if (!NetUtils.isNetworkConnected(ReleaseHouseListActivity.this)) {
                            showToast("网络未连接");
                            return;
                        }
                        if (!StringUtils.isNull(productId)) {
                            showWaitDialog(ReleaseHouseListActivity.this);
                            mReleaseHouseListPresenter.modHouseOwnerSignIn(productId);
                            Statistics.onEvent(ReleaseHouseListActivity.this,"SignTop");
                        }
                        break;
                    case R.id.tv_competitiveness:
                        if (!NetUtils.isNetworkConnected(ReleaseHouseListActivity.this)) {
                            showToast("网络未连接");
                            return;
                        }
                        if (!StringUtils.isNull(productId)) {
                            // The competitiveness screen opens only for houses whose state is 2.
                            // houseList stays null until a house has been loaded or picked, and
                            // that case also gets the toast.
                            if (null != houseList&&houseList.getState()==2) {
                                toCompetitiveness();
                            } else {
                                showToast("只有上架房源才能查看出租竞争力");
                            }

                        }
                        break;
                    default:
                        break;
                }
            }
        };
        ivBack.setOnClickListener(mOnClickListener);
        tvTitle.setOnClickListener(mOnClickListener);
        rlEntire.setOnClickListener(mOnClickListener);
        tvSign.setOnClickListener(mOnClickListener);
        tvCompetitiveness.setOnClickListener(mOnClickListener);
        mLvHouseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last row is the placeholder appended after the real houses, so tapping it
                // checks the publish limit instead of selecting a house. Any other row becomes the
                // current house and its track list is fetched. Every tap closes the popup.
                if (position == mHouseList.size() - 1) {
                    checkHouseLimit();
                } else {
                    houseList = mHouseList.get(position);
                    setCurrentHouseInfo(houseList);
                    productId = houseList.getProductId();
                    if (!StringUtils.isNull(productId)) {
                        getHousingTrackList(productId);
                    }
                    ReleaseHouseListActivity.this.position = position;
                }
                mPopupWindow.dismiss();
            }
        });
        //布局变化后刷新轨迹列表，最多刷新两次
        lvReleaseHouseTrack.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The refresh is posted so it runs after the current layout pass. mFlag caps it at
                // two per loaded list, because each refresh can change the layout and call this
                // listener again.
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mHouseTrackAdapter != null && mFlag < 2) {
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
     * The presenter's answer arrives in refreshView under the houseLimit tag, which either opens
     * the release screen or shows the limit message.
     */
    private void checkHouseLimit() {
        if (!NetUtils.isNetworkConnected(ReleaseHouseListActivity.this)) {
            showToast("网络连接异常");
        } else {
            showWaitDialog(ReleaseHouseListActivity.this);
            mReleaseHouseListPresenter.checkPublishByPhone();
        }
    }

    /**
     * When offline, the timeline is emptied at once instead of keeping the previous house's
     * entries. When online, the entries arrive later through the housingTrackList tag.
     */
    private void getHousingTrackList(String productId) {
        if (!NetUtils.isNetworkConnected(ReleaseHouseListActivity.this)) {
            showToast("网络连接异常");
            mHouseTrackList.clear();
            if (mHouseTrackAdapter == null) {
                mHouseTrackAdapter = new HouseTrackAdapter(ReleaseHouseListActivity.this, mHouseTrackList);
                lvReleaseHouseTrack.setAdapter(mHouseTrackAdapter);
            } else {
                mHouseTrackAdapter.setHouseTrackInfoList(mHouseTrackList);
                mHouseTrackAdapter.notifyDataSetChanged();
            }
        } else {
            mReleaseHouseListPresenter.getHousingTrackList(productId);
        }
    }

    /**
     * Adapter for the selected house's timeline. Rows are recycled through ViewHolder, and the
     * first row is drawn as the current step.
     */
    class HouseTrackAdapter extends BaseAdapter {
        private List<HouseTrackInfo> houseTrackInfoList = new ArrayList<>();
        private Context context;
        private ViewHolder viewHolder;

        /**
         * Copies the entries into the adapter's own list, so later changes to the caller's list do
         * not reach the adapter.
         */
        public void setHouseTrackInfoList(List<HouseTrackInfo> houseTrackInfoList) {
            this.houseTrackInfoList.clear();
            this.houseTrackInfoList.addAll(houseTrackInfoList);
        }

        /**
         * Keeps the given list object itself rather than a copy, so changes the caller makes to
         * that same object show through.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when no recycled view is offered. The holder is stored as
            // the tag so that later binds skip the id lookups.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.release_house_track_item_layout, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
                notifyDataSetChanged();
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Recycled rows keep old text, buttons and colours. The branches below reset highlight,
            // button, time, title and content on every bind.
            final HouseTrackInfo houseTrackInfo = houseTrackInfoList.get(position);
            final int trackType = houseTrackInfo.getTrackType();
            String createTime = houseTrackInfo.getCreateTime();
            String trackTitle = houseTrackInfo.getTrackTitle();
            String trackContent = houseTrackInfo.getTrackContent();
            // Only the first entry uses the highlight colours and node icon. The else branch
            // restores normal styling on a row recycled from position 0.
            if (position == 0) {
                showHighLight(viewHolder);
            } else {
                showNormal(viewHolder);
            }
            // The button label depends on the track type: audit failure, signed contract, and edit
            // or off-shelf each show a button, and every other type hides it.
            if (trackType == HouseTrack.HOUSING_AUDIT_NOT_PASS.getIndex()) {
                showButton(viewHolder, "重新填写");//审核不通过，重新填写
            } else if (trackType == HouseTrack.HOUSING_SIGNED.getIndex()) {
                showButton(viewHolder, "查看合同");//查看合同
            } else if (trackType == HouseTrack.HOUSING_EDIT_HOUSE.getIndex()
                    || trackType == HouseTrack.HOUSING_OFF_SHELVE.getIndex()) {
                showButton(viewHolder, "进入详情页");//进入详情页
            } else {
                hideButton(viewHolder);
            }
            if (!StringUtils.isNull(createTime)) {
                // createTime is reparsed from DateFormatUtils.TIME_FORMAT into TRACK_TIME before
                // display.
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
                // Phone-like numbers in the content become tel: links. The pattern accepts 3
                // digits, a dash and 8 digits; 4 digits, a dash and 7 digits; 11 digits starting
                // with 1 and a second digit from the listed set; or 400 followed by 7 digits. For
                // example, 4001234567 is linked, but a 10-digit number starting with 1 is not.
                Pattern pattern = Pattern.compile("((\\d{3}-)\\d{8})|((\\d{4}-)\\d{7})|([1][3,4,5,7,8][0-9]{9})|(400\\d{7})");
                Linkify.addLinks(viewHolder.tvContent, pattern, "tel:");
            } else {
                viewHolder.tvContent.setText("");
            }
            // Measured height is 0 until the row has been laid out once. So on the first bind
            // llTime keeps its layout height, and only later rebinds, such as those the layout
            // listener triggers, match it to the content height.
            if (viewHolder.llContent.getMeasuredHeight() != 0) {
                viewHolder.llTime.getLayoutParams().height = viewHolder.llContent.getMeasuredHeight();
            }
            // A new listener is set on every bind, so a recycled row acts on its current entry's
            // track type, which is captured as a final local.
            viewHolder.tvButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (trackType == HouseTrack.HOUSING_AUDIT_NOT_PASS.getIndex()
                            || trackType == HouseTrack.HOUSING_EDIT_HOUSE.getIndex()
                            || trackType == HouseTrack.HOUSING_EDIT_HOUSE.getIndex()
                            || trackType == HouseTrack.HOUSING_OFF_SHELVE.getIndex()) {//审核不通过、修改房源和下架，进入详情页
                        // toHouseDetail opens the activity's current productId, which is the house
                        // this timeline belongs to.
                        toHouseDetail();
                    } else if (trackType == HouseTrack.HOUSING_SIGNED.getIndex()) {//看合同
                        Intent intent = new Intent(ReleaseHouseListActivity.this,MyContractInfoActivity.class);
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
         * showHighLight and showNormal set exactly the same six properties, so whichever one runs
         * fully overwrites the other's styling on a recycled row.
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

        class ViewHolder {
            @Bind(R.id.iv_time)
            ImageView ivTime;
            @Bind(R.id.ll_time)
            LinearLayout llTime;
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

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    private void initData() {
        // Inflates the popup list once here. setListeners hooks its item clicks, so the list must
        // exist before that call.
        mLvHouseList = (ListView) View.inflate(this, R.layout.release_house_list_layout, null);
        // Until the first reply arrives, the popup holds only the placeholder that opens the
        // release flow. refreshView later rebuilds the list with the same placeholder last.
        HouseList houseListLast = new HouseList();
        houseListLast.setResblockName("发布房源");
        mHouseList.add(houseListLast);
        mReleaseHouseAdapter = new ReleaseHouseAdapter(this, mHouseList);
        mLvHouseList.setAdapter(mReleaseHouseAdapter);
        getHouseList();
    }

    private void getHouseList() {
        showWaitDialog(ReleaseHouseListActivity.this);
        // Relies on mReleaseHouseListPresenter and mDDLoginSDK, which setPresenter creates. The
        // reply arrives under tagGetMyHouseInfo.
        mReleaseHouseListPresenter.getHouseList(DdbaseManager.getCityId(ReleaseHouseListActivity.this), mDDLoginSDK.getUserID());
    }


    private void setCurrentHouseInfo(HouseList houseInfo) {
        if (houseInfo != null) {
            rlEntire.setVisibility(View.VISIBLE);
            // Fallback label used when the house has no community name. It also becomes the start
            // of the title.
            String resblockName = "未填写";
            if (houseInfo.getResblockName() != null) {
                resblockName = houseInfo.getResblockName();
            }
            tvResblock.setText(resblockName);
            StringBuilder sb = new StringBuilder();
            // Builds the layout string from the three counts; for example, 2, 1 and 1 give 2室1厅1卫,
            // and the title becomes the name followed by that string.
            String bedroomAmount = houseInfo.getBedroomAmount() + "室";
            sb.append(bedroomAmount);
            String parlorAmount = houseInfo.getParlorAmount() + "厅";
            sb.append(parlorAmount);
            String toiletAmount = houseInfo.getToiletAmount() + "卫";
            sb.append(toiletAmount);
            tvSize.setText(sb.toString());
            tvTitle.setText(resblockName + sb.toString());
            if (!StringUtils.isNull(houseInfo.getResblockAddress())) {
                tvAddress.setText(houseInfo.getResblockAddress());
            } else {
                tvAddress.setText("");
            }
            if (houseInfo.getMonthRent() != 0) {
                // Integer division by 100 drops the remainder, so 350050 shows as 3500. A rent of
                // 0 instead shows an empty amount and the not-filled hint.
                tvRent.setText(houseInfo.getMonthRent() / 100 + "");
                tvYuan.setText("元/月");
            } else {
                tvRent.setText("");
                tvYuan.setText("未填写月租金");
            }

            tvBrowses.setText(houseInfo.getBrowerCount() + "");
            tvMeets.setText(houseInfo.getFollowCount() + "");
            tvCalls.setText(houseInfo.getSignCount() + "");
            FrescoUtils.disPlayImage(this, ivPhoto, houseInfo.getCoverUrl());

            // isSignIn 2 overrides the state label. Otherwise state picks a HouseStateType entry
            // by state minus 1, so state must lie between 1 and the number of entries, and state 4
            // hides the card instead.
            if (houseInfo.getIsSignIn() == 2) {
                rlEntire.setVisibility(View.VISIBLE);
                houseState.setText("房东力荐");
                houseState.setBackgroundResource(R.mipmap.icon_landlord_sign);
            } else {

                if (houseInfo.getState() != 4) {
                    rlEntire.setVisibility(View.VISIBLE);
                    HouseStateType[] values = HouseStateType.values();
                    String state = values[houseInfo.getState() - 1].getState();
                    houseState.setText(state);
                    houseState.setBackgroundResource(values[houseInfo.getState() - 1].getBackground());
                } else {
                    rlEntire.setVisibility(View.GONE);
                }
            }
        }

    }

    private void updateHouseListAdapter(List<HouseList> infos) {
        mHouseList.clear();
        mHouseList.addAll(infos);
        mReleaseHouseAdapter.notifyDataSetChanged();
    }

    private void initHouseListPop() {
        // The popup is focusable and outside-touchable, so a tap outside it or Back closes it and
        // fires the dismiss listener.
        mPopupWindow = new PopupWindow(mLvHouseList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Drawable drawable = new ColorDrawable(getResources().getColor(R.color.transparent));
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xA0838383));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // Every dismissal, including the one after an item click or a second title tap, restores
        // the background and the arrow here.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackDimming(false);
                setArrowDirection(false);
            }
        });
    }

    /**
     * viewBg fades in while the popup is shown and fades out when it closes.
     */
    private void setBackDimming(boolean isShowPop) {
        if (isShowPop) {
            viewBg.setVisibility(View.VISIBLE);
            viewBg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        } else {
            viewBg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
            viewBg.setVisibility(View.GONE);
        }
    }

    /**
     * The arrow beside the title points up while the popup is open and down otherwise.
     */
    private void setArrowDirection(boolean isShowPop) {
        Drawable drawable = isShowPop ? getResources().getDrawable(R.mipmap.icon_up_yellow)
                : getResources().getDrawable(R.mipmap.icon_down_yellow);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Opens the release form with request code 1. Whatever it returns, onActivityResult reloads
     * the house list.
     */
    private void toReleaseHouse() {
        Intent intent = new Intent(ReleaseHouseListActivity.this, RentInfoActivity.class);
        intent.putExtra("flag", TO_RELEASE);
        intent.putExtra("oldCityId", DdbaseManager.getCityId(ReleaseHouseListActivity.this));
        startActivityForResult(intent, 1);
        Statistics.onEvent(this,"ClickRelease");
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        // Creates the presenter and the login SDK only once; later calls return the same
        // presenter.
        if (mReleaseHouseListPresenter == null) {
            mDDLoginSDK = DDLoginSDK.initDDSDK(this);
            mReleaseHouseListPresenter = new ReleaseHouseListPresenter(getApplicationContext());
        }
        return mReleaseHouseListPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mReleaseHouseListPresenter;
    }

    @Override
    public IBaseView setBaseView() {
        // Only hideLoadingDlg and the ResultObject form of refreshView do anything; the other
        // callbacks are left empty.
        mIBaseView = new IBaseView() {
            @Override
            public void showLoadingDlg() {

            }

            @Override
            public void hideLoadingDlg() {
                closeWaitDialog();

            }

            @Override
            public void showErrInfo(String errorMsg, String tag) {

            }

            @Override
            public void hideErrInfo(String tag) {

            }

            @Override
            public void refreshView(Object retValue, String tag) {

            }

            @Override
            public void refreshView(ResultObject retValue, String tag) {
                closeWaitDialog();
                // Branches on the tag string the presenter attached to the reply.
                if (tag.equals("tagGetMyHouseInfo")) {
                    // A failed reply, a null object or an empty list all fall through to finish. A
                    // non-empty list returns before reaching it.
                    if (retValue.getCode() == Constant.RESULT_OK && null != retValue.getObject()) {
                        // mHouseList is replaced with the reply's list object, so the placeholder
                        // appended below goes into that new list.
                        mHouseList = (ArrayList<HouseList>) retValue.getObject();
                        if (mHouseList != null && mHouseList.size() > 0) {
                            for (int i = 0; i < mHouseList.size(); i++) {
                                HouseList houseList = mHouseList.get(i);
                                // Selects the house whose productId came with the intent. If none
                                // matches, the previous position is kept while still in range,
                                // otherwise 0.
                                if (!StringUtils.isNull(productId) && null != houseList) {
                                    if (productId.equals(mHouseList.get(i).getProductId())) {
                                        position = i;
                                        break;
                                    }
                                }
                            }
                            // For example, with three houses, no match and a previous position of
                            // 2, position stays 2. If a later reload returns only two houses, it
                            // resets to 0.
                            if (position >= mHouseList.size()) {
                                position = 0;
                            }
                            houseList = mHouseList.get(position);
                            setCurrentHouseInfo(houseList);
                            productId = houseList.getProductId();
                            if (!StringUtils.isNull(productId)) {
                                getHousingTrackList(productId);
                            }

                            // The placeholder is added after selection, so position never points
                            // at it. setHouseInfos tells the popup adapter which row is current.
                            HouseList houseListLast = new HouseList();
                            houseListLast.setResblockName("发布房源");
                            mHouseList.add(houseListLast);
                            mReleaseHouseAdapter.setHouseInfos(mHouseList, position);
                            mReleaseHouseAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                        finish();
                } else if (tag.equals("housingTrackList")) {
                    if (retValue.getCode() == Constant.RESULT_OK && null != retValue.getObject()) {
                        mHouseTrackList = (List<HouseTrackInfo>) retValue.getObject();
                        if (mHouseTrackList != null) {
                            // Resetting mFlag gives the layout listener two fresh refreshes for
                            // this list.
                            mFlag = 0;

                            // The adapter is created once. Later lists are copied into it, and the
                            // ListView keeps the same adapter.
                            if (mHouseTrackAdapter == null) {
                                mHouseTrackAdapter = new HouseTrackAdapter(ReleaseHouseListActivity.this, mHouseTrackList);
                                lvReleaseHouseTrack.setAdapter(mHouseTrackAdapter);
                            } else {
                                mHouseTrackAdapter.setHouseTrackInfoList(mHouseTrackList);
                                mHouseTrackAdapter.notifyDataSetChanged();
                                }
                        }
                    }
                } else if (tag.equals("houseLimit")) {
                    if (retValue != null) {
                        if (retValue.getCode() == Constant.RESULT_OK) {
                            if (retValue.getObject() != null) {
                                // A result of 1 opens the release form, 2 shows the house-limit
                                // message, and any other value does nothing.
                                Map<String, Object> map = (Map) retValue.getObject();
                                if (map.get("result") != null) {
                                    int houseLimitRsult = (int) map.get("result");
                                    if (houseLimitRsult == 1) {
                                        toReleaseHouse();
                                    } else if (houseLimitRsult == 2) {
                                        showToast(getResources().getString(R.string.house_limit));
                                    }
                                }

                            }

                        } else {
                            showToast(retValue.getMessage());
                        }
                    }

                } else if (tag.equals("houseSignIn")) {
                    if (retValue != null) {
                        // After a successful sign-in the whole list is reloaded, so the card and
                        // popup show the updated sign-in value.
                        if (retValue.getCode() == Constant.RESULT_OK) {
                            showToast(retValue.getMessage());
                            getHouseList();
                        } else {
                            showToast(retValue.getMessage());
                        }
                    }

                }

            }
        };
        return mIBaseView;
    }

    @Override
    public IBaseView getBaseView() {
        return mIBaseView;
    }

    /**
     * Source 2 and from owner are passed through to the detail screen. Request code 1 makes
     * onActivityResult reload the list on return.
     */
    private void toHouseDetail() {
        Intent intent = new Intent(this, LandlordHouseDetailActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("source", 2);
        intent.putExtra("from", "owner");
        startActivityForResult(intent, 1);
    }
    private void toCompetitiveness() {
        Intent intent = new Intent(this, HouseRentCompetitivenessActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("productId", productId);
        // Passes the full list, including the trailing placeholder, with position as the index of
        // the current house in it.
        intent.putExtra("mHouseList", mHouseList);
        intent.putExtra("source", 2);
        intent.putExtra("from", "owner");
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a started screen, whatever the requestCode or resultCode, reloads the
        // houses, which also refreshes the selected card and its timeline.
        getHouseList();
    }
}
