package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Gazetteer;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.geocode.GeoCoder (own code written
 * from the project's callers, not taken from Baidu). reverseGeoCode answers from the gazetteer
 * (stubs/resources/baidu/gazetteer.txt): the place nearest to the point by great-circle distance,
 * if it lies within 50 km, gives the address; else the answer is RESULT_NOT_FOUND. The answer is
 * posted to the main looper and goes to the listener set at that moment; after destroy() nothing is
 * delivered.
 */
public class GeoCoder {

    /** Beyond this distance from every gazetteer place a point has no known address. */
    static final double MAX_DISTANCE_M = 50000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Returns false when nothing can be searched (no point, or destroyed). */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = lookUp(option.location);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    static ReverseGeoCodeResult lookUp(LatLng point) {
        Gazetteer.Place place = Gazetteer.nearest(point, MAX_DISTANCE_M);
        if (place == null) {
            return new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        }
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.city = place.city;
        detail.district = place.district;
        detail.street = place.street;
        return new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, detail);
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
