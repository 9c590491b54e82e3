package com.baidu.mapapi.search.busline;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.busline.BusLineResult (own code
 * written from the project's callers, not taken from Baidu). The stations of a line in travel
 * order; the overlay helpers draw it. Empty with RESULT_NOT_FOUND.
 */
public class BusLineResult extends SearchResult {

    public static class BusStation {
        private final LatLng location;

        BusStation(LatLng location) {
            this.location = location;
        }

        public LatLng getLocation() {
            return location;
        }
    }

    private final List<BusStation> stations;

    BusLineResult(ERRORNO error, List<BusStation> stations) {
        super(error);
        this.stations = Collections.unmodifiableList(stations);
    }

    public List<BusStation> getStations() {
        return stations;
    }
}
