package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK class com.baidu.location.BDLocation (own code written from
 * the project's callers, not taken from Baidu). One location fix: coordinates, accuracy radius,
 * result type and address. A new or failed fix has both coordinates at Double.MIN_VALUE, which is
 * how the callers recognise "no location".
 */
public class BDLocation {

    /** Result type of a fix that was obtained. */
    public static final int TypeNetWorkLocation = 161;
    /** Result type of a failed fix: no position could be determined. */
    public static final int TypeServerError = 167;

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
    private int locType;
    private Address address = new Address(null, null, null, null);

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }

    void setLocType(int locType) {
        this.locType = locType;
    }

    /** Never null; its fields are null when the fix has no address. */
    public Address getAddress() {
        return address;
    }

    void setAddress(Address address) {
        this.address = address;
    }

    public String getCity() {
        return address.city;
    }

    @Override
    public String toString() {
        return "BDLocation[locType=" + locType + ", lat=" + latitude + ", lng=" + longitude
                + ", city=" + address.city + "]";
    }
}
