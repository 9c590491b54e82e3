/*
 * Shows one location on a Baidu map: the place name from the intent becomes a text marker at the
 * given coordinates, and the camera centres there at a fixed zoom. The MapView receives the
 * activity's resume, pause and destroy calls. The presenter and base-view hooks return null
 * because the screen has no presenter.
 */
package com.sydenex.client.biz.common.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.sydenex.client.R;
import com.sydenex.client.oldbiz.widget.TitleWidget;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 小区位置地图：在传入的经纬度上标出小区名称，并把地图移到那里。
 */
public class HouseDetailMapActivity extends BaseActivity {

    /** 地图缩放级别，和详情页的小地图一致 */
    private static final float ZOOM = 16;

    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail_map);
        String name = getIntent().getStringExtra("xiaoQuName");
        // Missing coordinates default to 0, which places the marker at latitude 0, longitude 0.
        double lat = getIntent().getDoubleExtra("lat", 0);
        double lng = getIntent().getDoubleExtra("lng", 0);
        ((TitleWidget) findViewById(R.id.title_bar)).setTitle(name == null ? "小区位置" : name);

        mMapView = (MapView) findViewById(R.id.bmap_view);
        BaiduMap map = mMapView.getMap();
        LatLng point = new LatLng(lat, lng);
        // BitmapDescriptorFactory.fromView turns a plain TextView into the marker bitmap, so the
        // name appears on the bubble background; a null name gives an empty label.
        TextView label = new TextView(this);
        label.setText(name);
        label.setBackgroundResource(R.drawable.map_house_count_selected_text_bg);
        map.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromView(label)));
        // Moves to the point and sets the zoom in a single status update.
        map.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, ZOOM));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map is destroyed after the activity's own teardown.
        mMapView.onDestroy();
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }
}
