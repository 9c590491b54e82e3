package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK class com.baidu.location.BDLocation (own code written from
 * the project's callers, not taken from Baidu). One location fix: coordinates, accuracy radius
 * and address. A new or failed fix has both coordinates at Double.MIN_VALUE, which is
 * how the callers recognise "no location".
 */
public class BDLocation {

    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private float radius;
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
        return "BDLocation[lat=" + latitude + ", lng=" + longitude
                + ", city=" + address.city + "]";
    }
}
