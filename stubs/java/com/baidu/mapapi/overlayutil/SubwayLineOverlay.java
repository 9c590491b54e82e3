package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map demo helper com.baidu.mapapi.overlayutil.SubwayLineOverlay (own code written
 * from the project's callers, not taken from Baidu). Shows only the course of a subway line found
 * by BusLineSearch, as one line through its stations; the screen draws station markers of its own.
 */
public class SubwayLineOverlay extends OverlayManager {

    private BusLineResult mBusLineResult;

    public SubwayLineOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    public void setData(BusLineResult result) {
        mBusLineResult = result;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        if (mBusLineResult == null || mBusLineResult.getStations().size() < 2) {
            return null;
        }
        List<LatLng> points = new ArrayList<LatLng>();
        for (BusLineResult.BusStation station : mBusLineResult.getStations()) {
            points.add(station.getLocation());
        }
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        options.add(new PolylineOptions().points(points));
        return options;
    }
}
