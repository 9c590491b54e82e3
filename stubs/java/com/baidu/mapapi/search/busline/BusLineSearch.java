package com.baidu.mapapi.search.busline;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Gazetteer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.busline.BusLineSearch (own code
 * written from the project's callers, not taken from Baidu). searchBusLine looks the uid up in the
 * gazetteer (stubs/resources/baidu/gazetteer.txt) and answers with that line of the given city and
 * its stations in order; an unknown uid, a line of another city or a line without stations gives
 * RESULT_NOT_FOUND. The answer is posted to the main looper; after destroy() nothing is delivered.
 */
public class BusLineSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetBusLineSearchResultListener listener;
    private boolean destroyed;

    private BusLineSearch() {
    }

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchBusLine(BusLineSearchOption option) {
        if (destroyed || option == null || option.uid == null) {
            return false;
        }
        final BusLineResult result = lookUp(option.city, option.uid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetBusLineResult(result);
                }
            }
        });
        return true;
    }

    private static BusLineResult lookUp(String city, String uid) {
        List<BusLineResult.BusStation> stations = new ArrayList<BusLineResult.BusStation>();
        Gazetteer.Place line = Gazetteer.byUid(uid);
        if (line == null || line.kind != PoiInfo.POITYPE.SUBWAY_LINE
                || !Gazetteer.sameCity(city, line.city)) {
            return new BusLineResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, stations);
        }
        for (Gazetteer.Place station : Gazetteer.stationsOf(uid)) {
            stations.add(new BusLineResult.BusStation(station.location));
        }
        if (stations.isEmpty()) {
            return new BusLineResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, stations);
        }
        return new BusLineResult(SearchResult.ERRORNO.NO_ERROR, stations);
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
