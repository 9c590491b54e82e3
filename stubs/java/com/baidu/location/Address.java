package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK class com.baidu.location.Address (own code written from the
 * project's callers, not taken from Baidu). The address parts of a fix; every field is null when
 * the fix carries no address.
 */
public final class Address {

    public final String city;
    public final String district;
    public final String street;
    public final String address;

    Address(String city, String district, String street, String address) {
        this.city = city;
        this.district = district;
        this.street = street;
        this.address = address;
    }
}
