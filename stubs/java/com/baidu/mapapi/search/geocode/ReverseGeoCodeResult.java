package com.baidu.mapapi.search.geocode;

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

    ReverseGeoCodeResult(ERRORNO error, AddressComponent addressDetail) {
        super(error);
        this.addressDetail = addressDetail;
    }

    /** Null when the search found nothing. */
    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
