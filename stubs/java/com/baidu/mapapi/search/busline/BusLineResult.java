package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.busline.BusLineResult (own code
 * written from the project's callers, not taken from Baidu). A line with its stations in travel
 * order; the overlay helpers draw it. Empty with RESULT_NOT_FOUND.
 */
public class BusLineResult extends SearchResult {

    public static class BusStation {
        private final String title;
        private final LatLng location;

        BusStation(String title, LatLng location) {
            this.title = title;
            this.location = location;
        }

        public String getTitle() {
            return title;
        }

        public LatLng getLocation() {
            return location;
        }
    }

    private final String uid;
    private final String busLineName;
    private final List<BusStation> stations;

    BusLineResult(ERRORNO error, String uid, String busLineName, List<BusStation> stations) {
        super(error);
        this.uid = uid;
        this.busLineName = busLineName;
        this.stations = Collections.unmodifiableList(stations);
    }

    public String getUid() {
        return uid;
    }

    public String getBusLineName() {
        return busLineName;
    }

    public List<BusStation> getStations() {
        return stations;
    }
}
