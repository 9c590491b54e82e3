/*
 * Shows a housing block's (resblock) summary for a listing: name, address, bus and subway lines,
 * counts of new, rented and dealt houses, a follow toggle and a fixed map preview. onFinishInflate
 * binds the views and locks the map's gestures. setContext must then supply the Activity and a
 * from tag before showDistrictInfo runs, because the click handlers it installs start activities
 * with mActivity and log Statistics events carrying mFrom. The counts arrive separately through
 * showNewCount, showRentCount and showDealCount, and the host forwards its lifecycle to onPause,
 * onResume and onDestroy for the map view.
 */
package com.sydenex.client.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.sydenex.client.R;
import com.sydenex.client.biz.common.activity.CommunityDealHouseActivity;
import com.sydenex.client.biz.common.activity.CommunityDetailActivity;
import com.sydenex.client.biz.common.activity.HouseDetailMapActivity;
import com.sydenex.client.common.bean.HouseInfo;
import com.sydenex.client.loginsdk.DDLoginSDK;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.utils.ToastUtils;

import java.util.HashMap;

public class InfoDistrictLayout extends LinearLayout {

    private TextView mTvName;
    private TextView mTvNew;//同期新上
    private TextView mTvRent;//小区在租
    private TextView mTvDealTip;//成交标题
    private TextView mTvDeal;//成交套数
    private LinearLayout mLlFocus;//关注模块
    private TextView mTvFocus;//关注
    private ImageView mIvFocus;
    private TextView mTvAddr;//小区地址
    private TextView mTvSubway;//小区地铁
    private TextView mTvBus;//小区公交
    private TextureMapView mMapView;//小区定位
    /**
     * Updated only by setDistrictFocus, together with the label and icon, and read back by
     * getDistrictFocus.
     */
    private boolean isFocus;
    /**
     * Tag sent with statistics events. When it is null, the map and deal-record events are
     * skipped, but the block detail event is still sent with it.
     */
    private String mFrom;
    private RelativeLayout mRlDeal;
    private LinearLayout mDistrictInfo;
    private LinearLayout mLlDistrictInfo;
    private Activity mActivity;
    /**
     * Becomes true once the exposure event is sent, so checkIsExposure reports at most once per
     * layout instance.
     */
    private boolean isExposure;

    public InfoDistrictLayout(Context context) {
        super(context);
    }

    public InfoDistrictLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTvName = (TextView) findViewById(R.id.tv_district_name);
        mTvNew = (TextView) findViewById(R.id.tv_district_newcnt);
        mTvRent = (TextView) findViewById(R.id.tv_district_rentcnt);
        mTvDealTip = (TextView) findViewById(R.id.tv_district_dealline);
        mTvDeal = (TextView) findViewById(R.id.tv_district_deal_count);
        mLlFocus = (LinearLayout) findViewById(R.id.ll_district_focus);
        mTvFocus = (TextView) findViewById(R.id.tv_district_focus);
        mIvFocus = (ImageView) findViewById(R.id.iv_district_focus);
        mTvAddr = (TextView) findViewById(R.id.tv_district_address);
        mTvSubway = (TextView) findViewById(R.id.tv_district_subway);
        mTvBus = (TextView) findViewById(R.id.tv_district_busLine);
        mMapView = (TextureMapView) findViewById(R.id.baidu_map_view);
        mRlDeal = (RelativeLayout) findViewById(R.id.rl_district_dealline);
        mDistrictInfo = (LinearLayout) findViewById(R.id.ln_district_detail);
        mLlDistrictInfo = (LinearLayout) findViewById(R.id.ll_district_detail);
        // Zoom controls and the zoom, scroll and rotate gestures are turned off so the map stays a
        // static preview. Taps still reach the click listener installed in showDistrictInfo.
        mMapView.showZoomControls(false);
        BaiduMap bdmap = mMapView.getMap();
        UiSettings uiSettings = bdmap.getUiSettings();
        uiSettings.setZoomGesturesEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        isExposure = false;
    }

    /**
     * Must be called before any click or exposure event, because those use mActivity as the
     * Context for intents and statistics.
     */
    public void setContext(Activity activity, String from) {
        mActivity = activity;
        mFrom = from;
    }

    /**
     * The layout never toggles focus on its own: the caller's listener decides, then calls
     * setDistrictFocus to update the label and icon.
     */
    public void setFocusListener(OnClickListener onFocusClickListener) {
        mLlFocus.setOnClickListener(onFocusClickListener);
    }

    public void setDistrictFocus(boolean isFocus) {
        this.isFocus = isFocus;
        if(isFocus){
            mTvFocus.setText("已关注");
            mIvFocus.setImageResource(R.drawable.icon_attention_checked);
        } else {
            mTvFocus.setText("关注小区");
            mIvFocus.setImageResource(R.drawable.icon_attention_unchecked);
        }
    }

    public boolean getDistrictFocus() {
        return isFocus;
    }

    public void showDistrictInfo(final HouseInfo houseInfo){
        showDistrictInfo(houseInfo, 0);
    }

    /**
     * houseInfo must not be null, since its getters are called without a check. When from is 2 the
     * follow control is hidden. Each call installs new click listeners that capture this
     * houseInfo, replacing those from any earlier call.
     */
    public void showDistrictInfo(final HouseInfo houseInfo, int from) {
        if (from == 2) {
            mLlFocus.setVisibility(GONE);
        } else {
            mLlFocus.setVisibility(VISIBLE);
        }
        mTvName.setText(houseInfo.getResblockName() == null?"未知":houseInfo.getResblockName());
        mTvDealTip.setText(houseInfo.getResblockName() == null?
                "小区成交记录":houseInfo.getResblockName()+"小区成交记录");
        mTvAddr.setText(houseInfo.getResblockAddress() == null?"未知":houseInfo.getResblockAddress());
        // The bus and subway rows are hidden when their text is null or empty. The subway text
        // joins the lines and the distance with four spaces, so a distance of 500m appears four
        // spaces after the line names, and a null distance leaves just the trailing spaces.
        if (houseInfo.getBusLines() != null && houseInfo.getBusLines().length() > 0) {
            findViewById(R.id.rl_busline).setVisibility(View.VISIBLE);
            mTvBus.setText(houseInfo.getBusLines() == null?"未知":houseInfo.getBusLines());
        } else {
            findViewById(R.id.rl_busline).setVisibility(View.GONE);
        }
        if (houseInfo.getSubwayLines() != null && houseInfo.getSubwayLines().length() > 0) {
            findViewById(R.id.rl_subway).setVisibility(View.VISIBLE);
            StringBuilder subBuilder = new StringBuilder();
            subBuilder.append(houseInfo.getSubwayLines());
            subBuilder.append("    ");
            subBuilder.append(houseInfo.getSubwayDistance() == null?"":houseInfo.getSubwayDistance());
            mTvSubway.setText(subBuilder.toString());
        } else {
            findViewById(R.id.rl_subway).setVisibility(View.GONE);
            mTvSubway.setText("未知");
        }

        if (mMapView != null) {
            BaiduMap bdmap = mMapView.getMap();
            if (bdmap != null) {
                // A tap on the map shows a toast and opens HouseDetailMapActivity with the block
                // name and coordinates. POI taps return false, so this listener does not consume
                // them.
                bdmap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        ToastUtils.toast(mActivity,"正在寻找位置...");
                        Intent intent = new Intent(mActivity, HouseDetailMapActivity.class);
                        intent.putExtra("xiaoQuName", houseInfo.getResblockName());
                        intent.putExtra("lat", houseInfo.getLat());
                        intent.putExtra("lng", houseInfo.getLng());
                        mActivity.startActivity(intent);
                        if (mFrom != null) {
                            HashMap<String, String> pMap = new HashMap<String, String>();
                            pMap.put("from", mFrom);
                            Statistics.onEvent(mActivity, "MapNavi", pMap);
                        }
                    }

                    @Override
                    public boolean onMapPoiClick(MapPoi mapPoi) {
                        return false;
                    }
                });
            }
            // A value of exactly 0 in either coordinate counts as missing. The map then centres on
            // the lat and lng returned from DDLoginSDK.initDDSDK at zoom level 14, instead of the
            // listing's own position.
            double lat = houseInfo.getLat();
            double lng = houseInfo.getLng();
            if (lat == 0 || lng == 0) {
                lat = DDLoginSDK.initDDSDK(mActivity).getLat();
                lng = DDLoginSDK.initDDSDK(mActivity).getLng();
            }
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLngZoom(new LatLng(lat, lng), 14);
            if(u != null) {
                bdmap.animateMapStatus(u);
            }
        }



        // Opens the deal list for this block with keyType 0 and the block id and name.
        mRlDeal.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,CommunityDealHouseActivity.class);
                intent.putExtra("keyType", 0);
                intent.putExtra("keyId", houseInfo.getResblockId());
                intent.putExtra("keyName", houseInfo.getResblockName());
                mActivity.startActivity(intent);
                if (mFrom != null) {
                    HashMap<String, String> pMap = new HashMap<String, String>();
                    pMap.put("from", mFrom);
                    Statistics.onEvent(mActivity, "ClickRecords", pMap);
                }
            }

        });

        // Opens the block detail page. Unlike the other handlers, it logs ClickResDetail even when
        // mFrom is null.
        mDistrictInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CommunityDetailActivity.class);
                intent.putExtra("resblockId", houseInfo.getResblockId());
                intent.putExtra("resblockName", houseInfo.getResblockName());
                intent.putExtra("from", mFrom);
                intent.putExtra("lat", houseInfo.getLat());
                intent.putExtra("lng", houseInfo.getLng());
                mActivity.startActivity(intent);
                HashMap<String, String> pMap = new HashMap<String, String>();
                pMap.put("from", mFrom);
                Statistics.onEvent(mActivity, "ClickResDetail", pMap);
            }
        });

    }

    /**
     * A count of 0 hides the whole deal row, so its click handler cannot be triggered.
     */
    public void showDealCount(int cnt){
        mTvDeal.setText(cnt + "");
        if (cnt == 0) {
            mRlDeal.setVisibility(GONE);
        } else {
            mRlDeal.setVisibility(VISIBLE);
        }
    }

    public void hidePreviewInfo() {
        mLlDistrictInfo.setVisibility(GONE);
    }

    public void showNewCount(int cnt){
        mTvNew.setText(cnt + "");
    }

    public void showRentCount(int cnt){
        mTvRent.setText(cnt + "");
    }

    /**
     * Sends the exposure event once, the first time targetY plus the scroll view's height passes
     * this layout's top. Example: with targetY 300 and height 1000, a top of 1200 passes because
     * 1300 > 1200. productId and from are serialized as one JSON string under the key param.
     */
    public void checkIsExposure(int targetY, ListenScrollScrollView scrollView,
                                String productId, String from) {
        if (!isExposure) {
            int height = scrollView.getHeight();
            int paddingTop = getTop();
            if (targetY + height > paddingTop) {
                Log.d("InfoDistrictLayout", "checkIsExposure hot exposure");

                HashMap<String, String> map = new HashMap<String, String>();
                HashMap<String, String> pMap = new HashMap<String, String>();
                pMap.put("productId", productId);
                pMap.put("from", from);
                map.put("param", JSON.toJSONString(pMap));
                Statistics.onEvent(mActivity, "ResExp", map);
                isExposure = true;
            }
        }
    }

    public void onPause() {
        mMapView.onPause();
    }

    public void onResume() {
        mMapView.onResume();
    }

    /**
     * Clears mMapView after destroying it, so later showDistrictInfo calls skip the map block
     * entirely.
     */
    public void onDestroy() {
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
    }
}
