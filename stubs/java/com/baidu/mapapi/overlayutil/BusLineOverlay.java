package com.baidu.mapapi.overlayutil;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map demo helper com.baidu.mapapi.overlayutil.BusLineOverlay (own code
 * written from the project's callers, not taken from Baidu). Shows a line found by BusLineSearch: a
 * marker per station (extra info "index" = its position on the line) and the line through them.
 */
public class BusLineOverlay extends OverlayManager {

    static final int LINE_COLOR = 0xcc3a7ee4;
    static final int STATION_COLOR = 0xff3a7ee4;

    private BusLineResult mBusLineResult;

    public BusLineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BusLineResult result) {
        mBusLineResult = result;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        if (mBusLineResult == null || mBusLineResult.getStations().isEmpty()) {
            return null;
        }
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        List<LatLng> points = new ArrayList<LatLng>();
        BitmapDescriptor icon = dot(STATION_COLOR);
        List<BusLineResult.BusStation> stations = mBusLineResult.getStations();
        for (int i = 0; i < stations.size(); i++) {
            LatLng location = stations.get(i).getLocation();
            points.add(location);
            Bundle extra = new Bundle();
            extra.putInt("index", i);
            options.add(new MarkerOptions().position(location).icon(icon).zIndex(10)
                    .extraInfo(extra));
        }
        if (points.size() >= 2) {
            options.add(new PolylineOptions().points(points).color(LINE_COLOR).width(10));
        }
        return options;
    }
}
