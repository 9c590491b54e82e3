package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Gazetteer;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.sug.SuggestionSearch (own code
 * written from the project's callers, not taken from Baidu). requestSuggestion answers from the
 * gazetteer (stubs/resources/baidu/gazetteer.txt): the places of the city whose name contains the
 * typed text, in file order; none gives RESULT_NOT_FOUND. The answer is posted to the main looper;
 * after destroy() nothing is delivered.
 */
public class SuggestionSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null) {
            return false;
        }
        List<SuggestionResult.SuggestionInfo> found = new ArrayList<SuggestionResult.SuggestionInfo>();
        for (Gazetteer.Place place : Gazetteer.search(option.city, option.keyword)) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = place.name;
            info.city = place.city;
            info.district = place.district;
            info.uid = place.uid;
            info.pt = place.location;
            found.add(info);
        }
        final SuggestionResult result = found.isEmpty()
                ? new SuggestionResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new SuggestionResult(SearchResult.ERRORNO.NO_ERROR, found);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
