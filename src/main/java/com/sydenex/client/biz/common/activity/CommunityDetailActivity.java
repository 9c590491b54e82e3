/*
 * Shows the detail page for one residential block, identified by the "resblockId" extra, through a
 * presenter and view-callback pair. onCreate binds views, wires listeners, reads the launch extras
 * and then asks the presenter for the block details and its follow state. The success callback
 * fills in the photo pager, info rows, price line chart and nearby-block list. The Baidu map is
 * animated to the block's coordinates only after both the map has loaded and coordinates are
 * known; when it stops moving it is replaced by a static snapshot. The bedroom radio group redraws
 * the chart, and a rejected choice restores the previous radio button.
 */
package com.sydenex.client.biz.common.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.sydenex.client.R;
import com.sydenex.client.biz.common.adapter.NearResblocksAdapter;
import com.sydenex.client.biz.common.presenter.CommunityDetailPresenter;
import com.sydenex.client.biz.common.view.ICommunityDetail;
import com.sydenex.client.biz.renter.ac.HouseRtListActivity;
import com.sydenex.client.common.bean.CommunityDetailInfo;
import com.sydenex.client.common.bean.HousePicEntity;
import com.sydenex.client.common.widget.autoscrollviewpager.AutoScrollViewPager;
import com.sydenex.client.oldbiz.widget.MyListView2;
import com.sydenex.client.oldbiz.widget.MyScrollView;
import com.sydenex.commons.widget.MyMarkerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.lorletec.ddbase.DdbaseManager;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.FrescoUtils;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.DiffusingCircle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class CommunityDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Used as the fixed number of right-axis labels in updateYAxisValue, which lines up with five
     * equal 100-multiple steps between the axis minimum and maximum.
     */
    private static final int X_COUNT = 6;
    private static final int Y_COUNT = 6;
    /**
     * Request code for the photo viewer launched from MyPagerAdapter; onActivityResult matches it
     * to jump the pager to the photo last viewed there.
     */
    private static final int REQUEST_HOUSE_PHOTO_DETAIL = 10;
    private ArrayList<HousePicEntity> mPhotoPics;
    private MyPagerAdapter mHeaderPageAdapter;
    private TextView tvVpPage, tvVpCount;
    private LinearLayout llVpPage;
    private CommunityDetailInfo mCommunityDetailInfo;
    private List<CommunityDetailInfo.NearResblockEntity> mNearResblockInfos;
    private NearResblocksAdapter mNearResblocksAdapter;
    private RelativeLayout rlCommunityDetailPhotoRoot, rlAddressArea, rlBusLineArea, rlSubwayLineArea, rlOnsaleHouse, rlBelongArea, rlHistoryHouse;
    private LinearLayout llCommunityDetailInfoRoot, llCommunityDetailLinechartRoot, llCommunityDetailLocationRoot, llCommunityDetailAroundRoot;
    private View viewLineDetailInfo, viewLineDetailLinechart, viewLineDetailLocation, viewLineDetailAround;
    private View viewLineBusLine, viewLineSubwayLine;
    private TextView tvResblockName, tvAreaName, tvBuildingDate, tvBuildingType, tvHouseNum, tvPropertyFee, tvBelongArea;
    private TextView tvOnsaleHouseNumValue, tvHistoryHouseName, tvHistoryHouseNunValue;
    private TextView tvAddressName, tvAddressValue, tvBusLineName, tvBusLineValue, tvSubwayLineName, tvSubwayLineValue;
    private RadioGroup rgBedroomSelect;
    private RadioButton rbAll, rbOneRoom, rbTwoRoom, rbThreeRoom;
    private LineChart lcPriceDeal;

    private MyListView2 lvSimilarCommunities;
    private MyScrollView svCommunityDetailRoot;
    private AutoScrollViewPager asvpPhotos;
    private DiffusingCircle dcCustomOut;
    private ImageView ivBmap;
    private MapView bmapView;
    private BaiduMap mBaiduMap;

    /**
     * Lowest non-zero and highest rent for the bedroom series now charted, both already divided by
     * 100 the same way as the chart entries; 0 in mMinRent means no non-zero value was seen.
     */
    private int mMaxRent, mMinRent;
    /**
     * Index of the bedroom series now charted: 0 all, 1 to 3 rooms. -1 means nothing has been
     * charted yet, which lets the first setCommunityLineChatData call get past its same-selection
     * guard.
     */
    private int mCurrentBedroom = -1;

    /**
     * Mirrors the last follow state pushed by updateFocusState and decides whether the action-bar
     * button cancels or adds the follow.
     */
    private boolean isConcern;
    private CommunityDetailPresenter mCommunityDetailPresenter;
    private ICommunityDetail mIView;

    /**
     * Block id from the launch intent, sent with the detail, follow-state and follow/unfollow
     * requests and passed on to the rental and deal list screens.
     */
    private String mResblockId;
    private String mResblockName;
    /**
     * Start from the "lat"/"lng" extras (0 when absent) and are replaced by the detail response's
     * coordinates in startCommunityLocation; 0 in either means the position is unknown.
     */
    private double mLatitude;
    private double mLongitude;

    /**
     * Set to true only in startCommunityLocation once both coordinates are non-zero; gates the
     * animation in onMapLoaded and the jump to the full map screen.
     */
    private boolean mGetLocationInfoSuccess;

    private String mFrom;

    /**
     * Carries the "from" value into the statistics events fired by the list, rental, deal and
     * nearby-block clicks.
     */
    private HashMap<String, String> mExtParamMap = new HashMap<>();

    /**
     * Binds every view field; it must run after setContentView and before setListeners or initData
     * touch any of these fields.
     */
    private void assignViews() {
        svCommunityDetailRoot = (MyScrollView) findViewById(R.id.sv_community_detail_root);
        viewLineDetailInfo = findViewById(R.id.view_line_detail_info);
        viewLineDetailLinechart = findViewById(R.id.view_line_detail_linechart);
        viewLineDetailLocation = findViewById(R.id.view_line_detail_location);
        viewLineDetailAround = findViewById(R.id.view_line_detail_around);

        rlCommunityDetailPhotoRoot = (RelativeLayout) findViewById(R.id.rl_community_detail_photo_root);
        asvpPhotos = (AutoScrollViewPager) findViewById(R.id.asvp_photos);
        llVpPage = (LinearLayout) findViewById(R.id.ll_vp_page);
        tvVpPage = (TextView) findViewById(R.id.tv_vp_page);
        tvVpCount = (TextView) findViewById(R.id.tv_vp_count);


        llCommunityDetailInfoRoot = (LinearLayout) findViewById(R.id.ll_community_detail_info_root);
        tvAreaName = (TextView) findViewById(R.id.tv_area_name);
        rlBelongArea = (RelativeLayout) findViewById(R.id.rl_belong_area);
        tvBelongArea = (TextView) findViewById(R.id.tv_belong_area);
        tvBuildingDate = (TextView) findViewById(R.id.tv_building_date);
        tvBuildingType = (TextView) findViewById(R.id.tv_building_type);
        tvHouseNum = (TextView) findViewById(R.id.tv_house_num);
        tvPropertyFee = (TextView) findViewById(R.id.tv_property_fee);
        rlOnsaleHouse = (RelativeLayout) findViewById(R.id.rl_community_onsale_house);
        tvOnsaleHouseNumValue = (TextView) findViewById(R.id.tv_onsale_house_num_value);


        llCommunityDetailLinechartRoot = (LinearLayout) findViewById(R.id.ll_community_detail_linechart_root);
        rgBedroomSelect = (RadioGroup) findViewById(R.id.rg_bedroom_select);
        rbAll = (RadioButton) findViewById(R.id.rb_all);
        rbOneRoom = (RadioButton) findViewById(R.id.rb_one_room);
        rbTwoRoom = (RadioButton) findViewById(R.id.rb_two_room);
        rbThreeRoom = (RadioButton) findViewById(R.id.rb_three_room);
        lcPriceDeal = (LineChart) findViewById(R.id.lc_price_deal);
        rlHistoryHouse = (RelativeLayout) findViewById(R.id.rl_community_history_house);
        tvHistoryHouseName = (TextView) findViewById(R.id.tv_history_house_name);
        tvHistoryHouseNunValue = (TextView) findViewById(R.id.tv_history_house_nun_value);


        llCommunityDetailLocationRoot = (LinearLayout) findViewById(R.id.ll_community_detail_location_root);
        tvResblockName = (TextView) findViewById(R.id.tv_resblock_name);
        bmapView = (MapView) findViewById(R.id.bmap_view);
        ivBmap = (ImageView) findViewById(R.id.iv_bmap);

        dcCustomOut = (DiffusingCircle) findViewById(R.id.dc_custom_out);//可扩散气泡
        rlAddressArea = (RelativeLayout) findViewById(R.id.rl_address_area);
        tvAddressName = (TextView) findViewById(R.id.tv_address_name);
        tvAddressValue = (TextView) findViewById(R.id.tv_address_value);
        rlBusLineArea = (RelativeLayout) findViewById(R.id.rl_bus_line_area);
        tvBusLineName = (TextView) findViewById(R.id.tv_bus_line_name);
        tvBusLineValue = (TextView) findViewById(R.id.tv_bus_line_value);
        viewLineBusLine = findViewById(R.id.view_line_bus_line);
        rlSubwayLineArea = (RelativeLayout) findViewById(R.id.rl_subway_line_area);
        tvSubwayLineName = (TextView) findViewById(R.id.tv_subway_line_name);
        tvSubwayLineValue = (TextView) findViewById(R.id.tv_subway_line_value);
        viewLineSubwayLine = findViewById(R.id.view_line_subway_line);


        llCommunityDetailAroundRoot = (LinearLayout) findViewById(R.id.ll_community_detail_around_root);
        lvSimilarCommunities = (MyListView2) findViewById(R.id.lv_similar_communities);
    }


    /**
     * The order matters: views must be bound before listeners are attached, and initData both
     * configures the map view and fires the presenter requests whose callbacks fill those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_detail);
        initActionBar();
        assignViews();
        setListeners();
        initData();
    }

    private void setListeners() {
        rlOnsaleHouse.setOnClickListener(this);
        rlHistoryHouse.setOnClickListener(this);
        ivBmap.setOnClickListener(this);
        dcCustomOut.setOnClickListener(this);
        lvSimilarCommunities.setOnItemClickListener(this);
        asvpPhotos.setOnPageChangeListener(new MyOnPageChangeListener());
        rgBedroomSelect.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
    }

    /**
     * Reads the launch extras, prepares the map and fires both presenter requests.
     * mCommunityDetailPresenter is only assigned in setPresenter, so that must have run before
     * this point.
     */
    private void initData() {
        mActionBar.setTitle("小区详情");
        mActionBar.setRightImage(R.mipmap.icon_uncollection);
        // The follow button chooses between cancel and add from isConcern; the icon and flag only
        // change when the presenter reports back through updateFocusState.
        mActionBar.setRightListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.onEvent(CommunityDetailActivity.this, "ClickAttentionRes");
                if (isConcern) {
                    mCommunityDetailPresenter.cancelConcern(mResblockId);
                } else {
                    mCommunityDetailPresenter.addConcern(mResblockId);
                }
            }
        });


        mResblockId = getIntent().getStringExtra("resblockId");
        mResblockName = getIntent().getStringExtra("resblockName");
        mLatitude = getIntent().getDoubleExtra("lat", 0);
        mLongitude = getIntent().getDoubleExtra("lng", 0);
        mFrom = getIntent().getStringExtra("from");
        // An empty or missing "from" extra falls back to "community_default", so the statistics
        // map always carries a value.
        mFrom = TextUtils.isEmpty(mFrom) ? "community_default" : mFrom;
        mExtParamMap.put("from", mFrom);

        // The map is set up before the detail request so its load callback is registered no matter
        // how soon the response arrives.
        initBDMap();

        mCommunityDetailPresenter.requestCommunityDetail(mResblockId);
        mCommunityDetailPresenter.queryConcernState(mResblockId);
    }

    /**
     * 初始化百度地图
     */
    private void initBDMap() {
        // Zoom controls, the location layer and all gestures start disabled, so the map acts as a
        // non-interactive preview; taps are handled by the image and circle views instead.
        bmapView.showZoomControls(false);
        mBaiduMap = bmapView.getMap();
        /**
         *设置是否开启定位图层
         */
        mBaiduMap.setMyLocationEnabled(false);
        /**
         *设置地图的手势是否可用
         */
        mBaiduMap.getUiSettings().setAllGesturesEnabled(false);

        setMapListeners();
    }

    /**
     * Two callbacks drive the map: one turns the location layer on once the map has loaded, the
     * other freezes the map into a bitmap after the first camera move ends.
     */
    private void setMapListeners() {
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                LogUtils.i("zl", "onMapLoaded");
                // The location layer flag doubles as a "map has loaded" marker:
                // startCommunityLocation only animates when it is on. If the detail response
                // already arrived, its coordinates are applied here; otherwise the response
                // handler applies them later.
                mBaiduMap.setMyLocationEnabled(true);
                if (mGetLocationInfoSuccess) {
                    startCommunityLocation();
                }
            }
        });

        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                LogUtils.i("zl", "onMapStatusChangeStart");
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            // After the camera animation settles, a snapshot taken two seconds later is put into
            // ivBmap and the live map is released, leaving only a static picture on screen.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LogUtils.i("zl", "onMapStatusChangeFinish");
                // 地图移动结束后截图显示，并释放地图
                bmapView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // mBaiduMap can already be null here if clearBaiduMap ran from onDestroy
                        // or an earlier snapshot during the delay, so the snapshot is skipped in
                        // that case.
                        if (mBaiduMap != null) {
                            mBaiduMap.snapshot(new BaiduMap.SnapshotReadyCallback() {
                                @Override
                                public void onSnapshotReady(Bitmap bitmap) {
                                    ivBmap.setImageBitmap(bitmap);
                                    // Removes both listeners and nulls mBaiduMap, so later status
                                    // changes never schedule another snapshot.
                                    clearBaiduMap();
                                }
                            });
                        }
                    }
                }, 2000);
            }
        });
    }

    /*****
     *周边小区
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens another instance of this same screen for the tapped nearby block, passing only its
        // id and name; without "lat"/"lng" extras the new screen waits for its own detail response
        // for coordinates.
        Intent communityDetailIntent = new Intent(this, CommunityDetailActivity.class);
        communityDetailIntent.putExtra("resblockId", mNearResblockInfos.get(position).getKeywordId());
        communityDetailIntent.putExtra("resblockName", mNearResblockInfos.get(position).getKeywordName());
        startActivity(communityDetailIntent);

        Statistics.onEvent(CommunityDetailActivity.this, "Periphery", mExtParamMap);
    }

    /**
     * 在租房源、历史成交房源及地图的点击事件
     */
    @Override
    public void onClick(View v) {
        // One handler serves the on-rent row, the past-deal row and both map views, choosing by
        // view id.
        switch (v.getId()) {
            case R.id.rl_community_onsale_house:
                Intent intentNew = new Intent(CommunityDetailActivity.this, HouseRtListActivity.class);
                // flag 0 and from "resblock" tell the rental list to filter by this block; the
                // block name is the one from setCommunityDetailData once the detail has loaded,
                // else the intent extra.
                intentNew.putExtra("flag", 0);
                intentNew.putExtra("resblockId", mResblockId);
                intentNew.putExtra("resblockName", mResblockName);
                intentNew.putExtra("from", "resblock");
                startActivity(intentNew);

                Statistics.onEvent(CommunityDetailActivity.this, "InRent", mExtParamMap);
                break;
            case R.id.rl_community_history_house:
                Intent communityDealIntent = new Intent(CommunityDetailActivity.this, CommunityDealHouseActivity.class);
                // keyType 0 marks the key as a residential block, per the inline comment; keyId
                // and keyName identify it for the deal list.
                communityDealIntent.putExtra("keyType", 0);//0代表小区
                communityDealIntent.putExtra("keyId", mResblockId);//keyId
                communityDealIntent.putExtra("keyName", mResblockName);//小区名字


                startActivity(communityDealIntent);
                Statistics.onEvent(CommunityDetailActivity.this, "ResRecords", mExtParamMap);
                break;
            case R.id.iv_bmap:
            case R.id.dc_custom_out:
                // The full map screen is opened only once startCommunityLocation has found
                // non-zero coordinates; otherwise the user just gets a failure toast.
                if (mGetLocationInfoSuccess) {
                    ToastUtils.toast(getApplicationContext(), "正在寻找位置...");
                    Intent intent = new Intent(CommunityDetailActivity.this, HouseDetailMapActivity.class);
                    intent.putExtra("xiaoQuName", mResblockName);
                    intent.putExtra("lat", mLatitude);
                    intent.putExtra("lng", mLongitude);
                    startActivity(intent);
                } else {
                    ToastUtils.toast(getApplicationContext(), "位置获取失败!");
                }
                break;
        }
    }

    /**
     * Returns null, so this screen supplies no extra parameters through this hook.
     */
    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    /**
     * Creates the presenter once and returns the same instance on every later call; getPresenter
     * returns null until this has run.
     */
    @Override
    public BasePresenter setPresenter() {
        if (null == mCommunityDetailPresenter) {
            mCommunityDetailPresenter = new CommunityDetailPresenter(this);
        }
        return mCommunityDetailPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mCommunityDetailPresenter;
    }

    /**
     * Builds the view callback object once and caches it in mIView; the presenter reports loading,
     * errors, follow state and the detail result through it.
     */
    @Override
    public IBaseView setBaseView() {
        if (null == mIView) {
            mIView = new ICommunityDetail() {
                @Override
                public void showLoadingDlg() {
                    showWaitDialog(CommunityDetailActivity.this);
                }

                @Override
                public void hideLoadingDlg() {
                    closeWaitDialog();
                }

                @Override
                public void showErrInfo(String msg, String tag) {
                    ToastUtils.toast(CommunityDetailActivity.this, msg);
                }

                @Override
                public void hideErrInfo(String tag) {

                }

                @Override
                public void refreshView(Object result, String tag) {

                }

                @Override
                public void updateFocusState(int status) {
                    // Status 2 means followed; every other value, including unexpected ones, is
                    // treated as not followed.
                    if (2 == status) {//已关注
                        mActionBar.setRightImage(R.mipmap.icon_collection);
                        isConcern = true;
                    } else {//未关注
                        mActionBar.setRightImage(R.mipmap.icon_uncollection);
                        isConcern = false;
                    }
                }

                @Override
                public void refreshView(ResultObject result, String tag) {
                    // A null result or null payload shows the generic load-failure toast; a result
                    // flagged unsuccessful shows its own message only when that message is
                    // non-empty.
                    if (result != null && result.getObject() != null) {
                        if (result.getSuccess()) {
                            mCommunityDetailInfo = (CommunityDetailInfo) result.getObject();
                            // Order matters: location runs first so the coordinates are known
                            // before the map loads, photos are converted before the pager adapter
                            // is built from them, and setCommunityDetailData refreshes
                            // mResblockName before the nearby-block adapter receives it.
                            if (null != mCommunityDetailInfo) {
                                //开始小区百度定位
                                startCommunityLocation();
                                //资源图片
                                setPhotoData();
                                // Relies on setPhotoData having created mPhotoPics, which it does
                                // even when the response has no pictures.
                                setCommunityDetailPhotos();
                                //设置小区详细信息
                                setCommunityDetailData();
                                //设置线性图表视图
                                if (mCommunityDetailInfo.getUnderRentCount() != 0) {
                                    // Mirrors setCommunityDetailData, which hides the chart
                                    // section when there are no past deals; the chart is built
                                    // only when it will be shown.
                                    setLineChatView();
                                    // Starts with the all-bedrooms series over six months; this
                                    // passes the same-selection guard because mCurrentBedroom is
                                    // still -1 on the first call.
                                    setCommunityLineChatData(System.currentTimeMillis(), 6, 0);
                                }

                                //设置周边小区
                                setCommunityNearInfos();
                            }
                        } else {
                            if (!TextUtils.isEmpty(result.getMessage())) {
                                ToastUtils.toast(getApplicationContext(), result.getMessage());
                            }
                        }
                    } else {
                        ToastUtils.toast(getApplicationContext(), R.string.load_failed);
                    }
                }
            };
        }

        return mIView;
    }

    @Override
    public IBaseView getBaseView() {
        return mIView;
    }

    /**
     * Converts each response picture into a HousePicEntity carrying its image URL and photo type,
     * appending to mPhotoPics, which the pager adapter and photo viewer both read.
     */
    private void setPhotoData() {
        if (null == mPhotoPics) {
            mPhotoPics = new ArrayList<>();
        }

        List<CommunityDetailInfo.ResblockPicInfosEntity> picInfos = mCommunityDetailInfo.getResblockPicInfos();

        // With no pictures the page counter is hidden and the pager adapter ends up with zero
        // pages.
        if (picInfos != null && !picInfos.isEmpty()) {
            for (CommunityDetailInfo.ResblockPicInfosEntity entity : picInfos) {
                HousePicEntity picEntity = new HousePicEntity();
                picEntity.setPrimaryImageUrl(entity.getHlUrl());
                picEntity.setImageType(entity.getPhotoType());
                mPhotoPics.add(picEntity);
            }

            // The counter starts at page 1, e.g. "1" and "/5" for five pictures;
            // MyOnPageChangeListener updates the first part as pages change.
            tvVpPage.setText("1");
            tvVpCount.setText("/" + mPhotoPics.size());
        } else {
            tvVpPage.setVisibility(View.GONE);
            tvVpCount.setVisibility(View.GONE);
        }
    }

    private void setCommunityDetailPhotos() {
        mHeaderPageAdapter = new MyPagerAdapter(this, mPhotoPics);
        asvpPhotos.setAdapter(mHeaderPageAdapter);
        asvpPhotos.startAutoScroll();
    }

    /**
     * Fills the info rows; every field is only written when it has content, so blank or zero
     * values keep whatever the layout shows by default.
     */
    private void setCommunityDetailData() {
        mResblockName = mCommunityDetailInfo.getResblockName();
        if (!TextUtils.isEmpty(mResblockName)) {
            mActionBar.setTitle(mResblockName);
            tvAreaName.setText(mResblockName);
        }

        // Example: district "A" and business circle "B" give "A   B" (three spaces); only one of
        // the two gives just that one; neither leaves the row untouched.
        if (!TextUtils.isEmpty(mCommunityDetailInfo.getDistrictName())) {
            tvBelongArea.setText(mCommunityDetailInfo.getDistrictName());

            if (!TextUtils.isEmpty(mCommunityDetailInfo.getBizcircleName())) {
                tvBelongArea.append("   " + mCommunityDetailInfo.getBizcircleName());
            }
        } else if (!TextUtils.isEmpty(mCommunityDetailInfo.getBizcircleName())) {
            tvBelongArea.setText(mCommunityDetailInfo.getBizcircleName());
        }

        if (!TextUtils.isEmpty(mCommunityDetailInfo.getBuildEndYear())) {
            tvBuildingDate.setText(mCommunityDetailInfo.getBuildEndYear());
        }

        if (!TextUtils.isEmpty(mCommunityDetailInfo.getBuildStyle())) {
            tvBuildingType.setText(mCommunityDetailInfo.getBuildStyle());
        }

        if (mCommunityDetailInfo.getHouseNum() != 0) {
            tvHouseNum.setText(mCommunityDetailInfo.getHouseNum() + "户");
        }

        // -1 is passed as the fallback value and then compared against, so a fee that comes back
        // as -1 leaves the fee text as laid out; otherwise it is shown in yuan per square metre
        // per month.
        double manageFee = Utils.strToDouble(mCommunityDetailInfo.getManageFee(), -1);
        if (manageFee != -1) {
            tvPropertyFee.setText(Utils.flatDecimal(manageFee) + "元/平米/月");
        }

        tvOnsaleHouseNumValue.setText(mCommunityDetailInfo.getOnRentCount() + "");
        // Zero past deals hides the whole chart section and its divider, which keeps the history
        // row and chart out of view when there is nothing to plot.
        if (mCommunityDetailInfo.getUnderRentCount() == 0) {
            llCommunityDetailLinechartRoot.setVisibility(View.GONE);
            viewLineDetailLinechart.setVisibility(View.GONE);
        } else {
            tvHistoryHouseName.setText(mResblockName + "历史成交房源");
            tvHistoryHouseNunValue.setText(mCommunityDetailInfo.getUnderRentCount() + "");
        }

        // The address is written whenever the surroundings object exists; bus and subway rows are
        // hidden together with their divider lines when their text is empty.
        if (mCommunityDetailInfo.getResblockAround() != null) {
            tvAddressValue.setText(mCommunityDetailInfo.getResblockAround().getExecuteAddress());
            if (!TextUtils.isEmpty(mCommunityDetailInfo.getResblockAround().getBusLine())) {
                tvBusLineValue.setText(mCommunityDetailInfo.getResblockAround().getBusLine());
            } else {
                rlBusLineArea.setVisibility(View.GONE);
                viewLineBusLine.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(mCommunityDetailInfo.getResblockAround().getSubwayLine())) {
                tvSubwayLineValue.setText(mCommunityDetailInfo.getResblockAround().getSubwayLine());
            } else {
                rlSubwayLineArea.setVisibility(View.GONE);
                viewLineSubwayLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called both from the detail response and from onMapLoaded; whichever runs second actually
     * moves the map, because animation needs both known coordinates and a loaded map.
     */
    private void startCommunityLocation() {
        // Once the detail is present its coordinates replace the intent extras, so a screen opened
        // without "lat"/"lng" still finds its position.
        if (mCommunityDetailInfo != null) {
            mLatitude = mCommunityDetailInfo.getLat();
            mLongitude = mCommunityDetailInfo.getLng();
        }
        // A zero latitude or longitude is treated as no position, leaving mGetLocationInfoSuccess
        // false and the map where it is.
        if (mLatitude != 0 && mLongitude != 0) {
            mGetLocationInfoSuccess = true;

            LatLng latLng = new LatLng(mLatitude, mLongitude);

            // isMyLocationEnabled is only true between onMapLoaded and clearBaiduMap, so this
            // skips animation before the map is ready and after it has been released.
            if (mBaiduMap != null && mBaiduMap.isMyLocationEnabled()) {
                //定好比例尺，这样自动会移动到正中心
                LogUtils.i("zl", "animateMapStatus");
                // Zoom level 14 centred on the block; the camera change that follows ends in
                // onMapStatusChangeFinish, which takes the snapshot.
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, 14);//在地图上定位

                mBaiduMap.animateMapStatus(u);//以动画的方式移动地图中心点
            }

        }
    }

    /**
     * A missing list becomes an empty one, so the adapter and onItemClick always index a real
     * list.
     */
    private void setCommunityNearInfos() {
        mNearResblockInfos = mCommunityDetailInfo.getNearResblockList();

        if (null == mNearResblockInfos) {
            mNearResblockInfos = new ArrayList<>();
        }

        // The adapter is created once with the block name; later calls only swap its data and
        // refresh it.
        if (null == mNearResblocksAdapter) {
            mNearResblocksAdapter = new NearResblocksAdapter(this, mNearResblockInfos, mResblockName);
            lvSimilarCommunities.setAdapter(mNearResblocksAdapter);
        } else {
            mNearResblocksAdapter.setData(mNearResblockInfos);
            mNearResblocksAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_HOUSE_PHOTO_DETAIL:
                    // The photo viewer reports the index it was showing under "currentItem"; a
                    // missing value moves the pager back to the first photo.
                    int pos = data.getIntExtra("currentItem", 0);
                    asvpPhotos.setCurrentItem(pos);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         *如需暂停滚动调用 asvpPhotos.stopAutoScroll();在onPause中暂定滚动
         */
        if (!asvpPhotos.isAutoScroll()) {
            // Resumes the photo auto-scroll that onPause stopped; the isAutoScroll check avoids
            // starting it twice.
            asvpPhotos.startAutoScroll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the photo carousel while the screen is not in the foreground.
        if (asvpPhotos.isAutoScroll()) {
            asvpPhotos.stopAutoScroll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the map before destroying its view, then detaches the pager and radio listeners
        // so they no longer call back into this activity.
        clearBaiduMap();
        bmapView.onDestroy();
        asvpPhotos.setOnPageChangeListener(null);
        rgBedroomSelect.setOnCheckedChangeListener(null);

    }

    private void clearBaiduMap() {
        /**
         *关闭到当前定位图层
         */
        if (mBaiduMap != null) {
            // The null check lets this run again from onDestroy after a snapshot has already
            // released the map; turning the location layer off also stops startCommunityLocation
            // from animating afterwards.
            mBaiduMap.setMyLocationEnabled(false);
            mBaiduMap.setOnMapLoadedCallback(null);
            mBaiduMap.setOnMapStatusChangeListener(null);
            mBaiduMap.clear();
            // Dropping the reference makes the delayed snapshot task and startCommunityLocation
            // skip the map; the map view is then hidden so ivBmap shows the snapshot instead.
            mBaiduMap = null;
        }
        /**
         *隐藏地图视图
         */
        bmapView.setVisibility(View.GONE);
    }

    /**
     * 设置LineChart的视图
     * axis 轴线
     * mv 自定义可移动布局
     */

    private void setLineChatView() {
        // Sets up the chart's fixed look, markers, legend and axes once; the right-axis range set
        // here is replaced by updateYAxisValue each time a series is drawn.
        lcPriceDeal.setDescription("");// 不显示图表的说明文字
        lcPriceDeal.setNoDataText("暂无可用数据");// 如果没有数据的时候，会显示这个文字
        lcPriceDeal.setNoDataTextDescription("");

        // 可以触摸
        lcPriceDeal.setTouchEnabled(true);

        // 可以拖曳
        lcPriceDeal.setDragDecelerationFrictionCoef(0.9f);
        lcPriceDeal.setDragEnabled(true);
        lcPriceDeal.setScaleEnabled(false);//设置是否可以扩大和缩小
        lcPriceDeal.setDrawGridBackground(false);
        lcPriceDeal.setHighlightPerDragEnabled(true);

        // set an alternative background color
        lcPriceDeal.setPinchZoom(true);
        lcPriceDeal.setBackgroundColor(Color.WHITE);

        // 添加自定义可移动布局
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_green_view);

        // Two marker layouts exist, one per series; it is declared final so the selection listener
        // below can switch to it.
        final MyMarkerView mv2 = new MyMarkerView(this, R.layout.custom_marker_orange_view);

        lcPriceDeal.setMarkerView(mv);

        //点击坐标以及折线后的事件
        lcPriceDeal.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            //按所选折线切换自定义布局
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                LogUtils.i("zl", "onValueSelected() e = " + e + ",dataSetIndex = " + dataSetIndex);
                // dataSetIndex is the position in dataSets. The deal series gets the green marker;
                // any other series gets the orange one.
                boolean isDeal = "成交均价".equals(lcPriceDeal.getData().getDataSetByIndex(dataSetIndex).getLabel());
                // The label comparison must use exactly the same text as set1's label in
                // setCommunityLineChatData, or every series gets the orange marker.
                lcPriceDeal.setMarkerView(isDeal ? mv : mv2);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // get the legend
        Legend legend = lcPriceDeal.getLegend();

        // modify the legend ...
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setForm(Legend.LegendForm.LINE);
        legend.setTextSize(12f);
        legend.setTextColor(getResources().getColor(R.color.main_black_color));
        legend.setXEntrySpace(20f);
        legend.setFormToTextSpace(5f);

        // x轴的线段属性
        XAxis xAxis = lcPriceDeal.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setYOffset(10f);
        xAxis.setTextSize(9f);
        xAxis.setTextColor(getResources().getColor(R.color.main_gray_color));
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(getResources().getColor(R.color.white_gray));
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(getResources().getColor(R.color.white_gray));
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setAvoidFirstLastClipping(true);


        YAxis leftAxis = lcPriceDeal.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawLabels(true);
        leftAxis.setXOffset(10f);
        // Left-axis labels are turned on but formatted as empty strings; both series are bound to
        // the right axis, which carries the visible price labels.
        leftAxis.setValueFormatter( new YAxisValueFormatter(){
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return "";
            }
        });

        YAxis rightAxis = lcPriceDeal.getAxisRight();
        rightAxis.setXOffset(15f);
        rightAxis.setTextSize(9f);
        rightAxis.setTextColor(getResources().getColor(R.color.main_gray_color));
        // The 1000 to 6500 range only applies until the first call to updateYAxisValue sets a
        // range from the data.
        rightAxis.setStartAtZero(false);
        rightAxis.setAxisMinValue(1000f);
        rightAxis.setAxisMaxValue(6500f);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGridColor(getResources().getColor(R.color.white_gray));
        rightAxis.setDrawAxisLine(true);
        rightAxis.setAxisLineColor(getResources().getColor(R.color.white_gray));
        // Right-axis labels are whole yuan with a currency sign, e.g. 3450.7 shows as "¥3450".
        rightAxis.setValueFormatter(new YAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                return "¥" + ((int) value);
            }
        });
    }

    /**
     * Scans the chosen series for the axis range, dividing both prices by 100 with integer
     * division exactly as the chart entries do. Zeros are treated as missing: example deal 350000
     * and listing 0 give 3500 and 0, so that month contributes 3500 to both the minimum and the
     * maximum.
     */
    private void getMinAndMaxRent(List<CommunityDetailInfo.RentList> bedroomPrices) {
        // Returns early and keeps the previous range on null or empty input;
        // setCommunityLineChatData already rejects such lists before getting here.
        if (bedroomPrices == null || bedroomPrices.isEmpty()) {
            return;
        }

        mMinRent = 0;
        mMaxRent = 0;
        for (int i = 0; i < bedroomPrices.size(); i++) {
            CommunityDetailInfo.RentList rentList = bedroomPrices.get(i);
            int rentDeal = rentList.getMonthRentDeal() / 100;
            int rent = rentList.getMonthRent() / 100;

            int minRent = 0;
            // When one of the two prices is zero the other becomes this month's minimum, so a
            // missing price never drags the axis minimum down to 0.
            if (Math.min(rentDeal, rent) == 0) {
                minRent = Math.max(rentDeal, rent);
            } else {
                minRent = Math.min(rentDeal, rent);
            }
            int maxRent = Math.max(rentDeal, rent);

            // mMinRent stays 0 until the first non-zero month, which is then taken as the starting
            // minimum.
            if (minRent != 0) {
                if (mMinRent == 0) {
                    mMinRent = minRent;
                } else {
                    mMinRent = Math.min(mMinRent, minRent);
                }
            }
            mMaxRent = Math.max(mMaxRent, maxRent);
        }
    }

    /**
     * 设置Y轴的最小值，最大值和间隔使得Y轴能以100元为间隔
     * 100元整的显示
     */

    private int getAxisMinValue() {
        // Rounds the minimum down to a multiple of 100, e.g. 3456 becomes 3400.
        return mMinRent - mMinRent % 100;
    }

    /**
     * Returns the axis maximum so that (max minus min) splits into yCount steps that are each a
     * multiple of 100.
     */
    private int getAxisMaxValue(int yCount) {
        int maxRent = 0;
        // Rounds the maximum up to a multiple of 100, e.g. 5120 becomes 5200.
        if (mMaxRent % 100 == 0) {
            maxRent = mMaxRent;
        } else {
            maxRent = (mMaxRent / 100 + 1) * 100;
        }
        int minRent = getAxisMinValue();
        // Example with min 3400, max 5200 and yCount 5: 1800 / 5 = 360, rounded up to 400, giving
        // a maximum of 3400 + 5 × 400 = 5400.
        int interval = (maxRent - minRent) / yCount;
        if (interval % 100 != 0) {
            interval = (interval / 100 + 1) * 100;
        }
        // When all values round to the same hundred, e.g. min and max both 3400, the interval
        // would be 0; forcing 100 gives a maximum of 3900 so the axis still has height.
        interval = interval == 0 ? 100 : interval;

        return getAxisMinValue() + interval * yCount;
    }


    /**
     * Recomputes the rent range for the chosen series and applies it to the right axis before the
     * new data is set.
     */
    private void updateYAxisValue(List<CommunityDetailInfo.RentList> bedroomPrices) {
        getMinAndMaxRent(bedroomPrices);
        LogUtils.i("zl", "getAxisMinValue() = " + getAxisMinValue());
        LogUtils.i("zl", "getAxisMaxValue(5) = " + getAxisMaxValue(5));

        YAxis rightAxis = lcPriceDeal.getAxisRight();

        rightAxis.setStartAtZero(false);
        rightAxis.setAxisMinValue(getAxisMinValue());
        rightAxis.setAxisMaxValue(getAxisMaxValue(5));

        // Six forced labels over a range of exactly five intervals put a label on each
        // 100-multiple step, e.g. 3400, 3800 … 5400.
        rightAxis.setLabelCount(X_COUNT, true);
    }

    /**
     * Re-checks the radio button for the series already shown, used after a rejected choice. The
     * resulting change callback calls setCommunityLineChatData with the current index, which the
     * same-selection guard then ignores. With -1 nothing is clicked.
     */
    private void setCurrentBedroom() {
        switch (mCurrentBedroom) {
            case 0:
                rbAll.performClick();
                break;
            case 1:
                rbOneRoom.performClick();
                break;
            case 2:
                rbTwoRoom.performClick();
                break;
            case 3:
                rbThreeRoom.performClick();
                break;
        }
    }

    /**
     * 填充LineChat的数据：可以填充单条线，也可以填充两条线，目前请求的是成交均价和挂牌均价
     *
     * @param currentTime
     * @param count
     * @param currentBedroom
     */
    private void setCommunityLineChatData(long currentTime, int count, int currentBedroom) {
        // Drawing the same series again is skipped; this also stops the loop that
        // setCurrentBedroom's re-click would otherwise cause.
        if (currentBedroom == mCurrentBedroom) {
            return;
        }

        // Without detail data, or without prices for the chosen bedroom count, the toast explains
        // why and the radio group is put back on the series still drawn.
        if (mCommunityDetailInfo == null) {
            ToastUtils.toast(CommunityDetailActivity.this, "数据获取失败!");
            setCurrentBedroom();
            return;
        }

        List<CommunityDetailInfo.RentList> bedroomPrices = null;
        // 0 picks all bedrooms and 1 to 3 pick that room count; any other index leaves the list
        // null and is rejected below.
        switch (currentBedroom) {
            case 0:
                bedroomPrices = mCommunityDetailInfo.getAllBedroomPrice();
                break;
            case 1:
                bedroomPrices = mCommunityDetailInfo.getOneBedroomPrice();
                break;
            case 2:
                bedroomPrices = mCommunityDetailInfo.getTwoBedroomPrice();
                break;
            case 3:
                bedroomPrices = mCommunityDetailInfo.getThreeBedroomPrice();
                break;
        }
        if (bedroomPrices == null || bedroomPrices.isEmpty()) {
            // currentBedroom indexes the string array directly, so the array needs an entry for
            // each index from 0 to 3.
            String[] bedroomStr = getResources().getStringArray(R.array.bedroom_str_toast);
            ToastUtils.toast(CommunityDetailActivity.this, "暂无" + bedroomStr[currentBedroom] + "房源价格成交记录!");
            setCurrentBedroom();
            return;
        }

        // Updated only after the data passed the checks, so setCurrentBedroom can always restore
        // the last series that was actually drawn.
        mCurrentBedroom = currentBedroom;

        updateYAxisValue(bedroomPrices);

        List<String> xVals = new ArrayList<String>();
        List<String> xValsCompare = new ArrayList<String>();
        Calendar calendar = Calendar.getInstance();
        // The device time is shifted by the offset from DdbaseManager before the month window is
        // computed.
        calendar.setTimeInMillis(currentTime + DdbaseManager.getTimeDiff());

        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);

        // Builds the count months before the current one, excluding it. Calendar.MONTH is 0-based,
        // so with March (2) and count 6 it moves to 14 in the previous year and walks 8 to 13:
        // September to December of the previous year, then January and February of this year.
        int year = currentYear;

        //这里以月做等差单位，取当前月之前的count个月
        if (currentMonth < count) {
            currentMonth += 12;
            year = currentYear - 1;
        }

        // With July (6) and count 6 no wrap happens: i runs 0 to 5, January to June of the current
        // year.
        for (int i = currentMonth - count; i < currentMonth; i++) {
            int month = i;
            // Indices of 12 and above belong to the current year, so the month wraps back to 0 to
            // 11 and the year switches once the loop crosses December.
            if (month >= 12) {
                month = month - 12;
                year = currentYear;
            }

            xVals.add((month + 1) + "月");
            // Builds a year-plus-two-digit-month key such as "<year>09", which each price entry's
            // getMonth value must match exactly to be placed on the chart.
            xValsCompare.add(year + (month + 1 < 10 ? "0" + (month + 1) : "" + (month + 1)));
        }

        //Y轴的数据
        List<Entry> yVals1 = new ArrayList<Entry>();
        List<Entry> yVals2 = new ArrayList<Entry>();

        // Only the first count entries of the list are examined, so entries beyond the sixth are
        // never plotted even if their month fits the window.
        int length = bedroomPrices.size() > count ? count : bedroomPrices.size();
        for (int i = 0; i < length; i++) {
            CommunityDetailInfo.RentList rentList = bedroomPrices.get(i);
            // Entries whose month falls outside the window are dropped; the x position of each
            // kept entry is its month's index in the window.
            if (xValsCompare.contains(rentList.getMonth())) {
                int rentDeal = rentList.getMonthRentDeal() / 100;
                int rent = rentList.getMonthRent() / 100;
                int monthIndex = xValsCompare.indexOf(rentList.getMonth());

                // Zero prices after dividing by 100 are left out, so a month with only one price
                // adds a point to just that line.
                if (rentDeal != 0) {
                    yVals1.add(new Entry(rentDeal, monthIndex));
                }
                if (rent != 0) {
                    yVals2.add(new Entry(rent, monthIndex));
                }
            }
        }

        LineDataSet set1 = null;
        // Each series is built only when it has points: the deal line in green and the listing
        // line in orange, both on the right axis with value labels hidden.
        if (!yVals1.isEmpty()) {
            // create a dataSet and give it a type
            set1 = new LineDataSet(yVals1, "成交均价");
            set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set1.setLineWidth(2f);
            set1.setColor(getResources().getColor(R.color.green_text_color));
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setDrawValues(false);

            set1.setDrawCircleHole(true);
            set1.setCircleSize(4f);
            set1.setCircleColorHole(Color.WHITE);
            set1.setCircleColor(getResources().getColor(R.color.green_text_color));
            set1.setHighlightEnabled(true);
            set1.setHighLightColor(getResources().getColor(R.color.gray_text_color7));
        }


        LineDataSet set2 = null;
        if (!yVals2.isEmpty()) {
            // create a dataSet and give it a type
            set2 = new LineDataSet(yVals2, "挂牌均价");
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set2.setLineWidth(2f);
            set2.setColor(getResources().getColor(R.color.orange_color));
            set2.setFillAlpha(65);
            set2.setFillColor(Color.RED);
            set2.setDrawValues(false);

            set2.setDrawCircleHole(true);
            set2.setCircleSize(4f);
            set2.setCircleColor(getResources().getColor(R.color.orange_color));
            set2.setCircleColorHole(Color.WHITE);
            set2.setHighlightEnabled(true);
            set2.setHighLightColor(getResources().getColor(R.color.gray_text_color7));
        }

        // create a data object with the datasets
        // 创建要显示的类
        // 这里注意是xvals 和 set1
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        // A null series is left out of the list, so the legend and marker lookup only see series
        // that have points.
        if (set1 != null) {
            dataSets.add(set1);
        }
        if (set2 != null) {
            dataSets.add(set2);
        }

        // When neither series has a point the chart's data is not replaced, so whatever it showed
        // before stays on screen.
        if (!dataSets.isEmpty()) {
            LineData data = new LineData(xVals, dataSets);
            data.setValueTextColor(Color.DKGRAY);
            data.setValueTextSize(9f);

            // set data
            lcPriceDeal.setData(data);
            lcPriceDeal.animateX(1500);
        }
    }

    /**
     * Maps each radio button to a bedroom index (all, 1, 2 or 3 rooms) and redraws the chart over
     * the last six months.
     */
    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_all:
                    setCommunityLineChatData(System.currentTimeMillis(), 6, 0);
                    break;
                case R.id.rb_one_room:
                    setCommunityLineChatData(System.currentTimeMillis(), 6, 1);
                    break;
                case R.id.rb_two_room:
                    setCommunityLineChatData(System.currentTimeMillis(), 6, 2);
                    break;
                case R.id.rb_three_room:
                    setCommunityLineChatData(System.currentTimeMillis(), 6, 3);
                    break;
            }
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Pager positions are 0-based while the counter is 1-based, e.g. position 2 shows "3"
            // next to "/5".
            tvVpPage.setText((position + 1) + "");
        }

    }

    /**
     * Builds one image page per photo. It holds the same list object as the activity's mPhotoPics,
     * and a tap opens the full-screen viewer, whose result onActivityResult applies back to this
     * pager.
     */
    private class MyPagerAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<HousePicEntity> picInfos;

        public MyPagerAdapter(Context context, ArrayList<HousePicEntity> picInfos) {
            this.context = context;
            this.picInfos = picInfos;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of failing.
            return picInfos != null ? picInfos.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page on each data
            // change instead of reusing old ones.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup viewPager, int position, Object object) {
            viewPager.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup viewPager, final int position) {
            // Each page is inflated fresh and added to the pager here; destroyItem removes the
            // same view, and isViewFromObject matches on that view.
            View itemView = View.inflate(context, R.layout.layout_header_photo_item, null);
            SimpleDraweeView sdvPhoto = (SimpleDraweeView) itemView.findViewById(R.id.sdv_header_photo);
            FrescoUtils.disPlayImage(context, sdvPhoto, picInfos.get(position).getPrimaryImageUrl());
            sdvPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the tapped index and the whole photo list to the viewer, started for a
                    // result so the pager can follow the photo last viewed there.
                    Intent intent = new Intent(context, HouseDetailPhotosActivity.class);
                    intent.putExtra("position", position);
                    intent.putExtra("pics", picInfos);
                    startActivityForResult(intent, REQUEST_HOUSE_PHOTO_DETAIL);
                }
            });
            viewPager.addView(itemView);
            return itemView;
        }

    }

}
