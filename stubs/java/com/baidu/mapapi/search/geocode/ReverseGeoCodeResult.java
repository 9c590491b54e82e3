package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu map SDK class com.baidu.mapapi.search.geocode.ReverseGeoCodeResult (own
 * code written from the project's callers, not taken from Baidu). The address of a point: the
 * city, district and street of the nearest gazetteer place, or, when nothing is near enough,
 * RESULT_NOT_FOUND with no address detail.
 */
public class ReverseGeoCodeResult extends SearchResult {

    public static class AddressComponent {
        public String city;
        public String district;
        public String street;
    }

    private final AddressComponent addressDetail;
    private final String address;
    private final LatLng location;

    ReverseGeoCodeResult(ERRORNO error, AddressComponent addressDetail, String address,
            LatLng location) {
        super(error);
        this.addressDetail = addressDetail;
        this.address = address;
        this.location = location;
    }

    /** Null when the search found nothing. */
    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public String getAddress() {
        return address;
    }

    /** The point that was looked up. */
    public LatLng getLocation() {
        return location;
    }
}
