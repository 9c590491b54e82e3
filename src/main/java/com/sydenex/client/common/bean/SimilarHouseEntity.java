/*
 * Holds one listing's attributes as plain mutable fields, each read and written through its own
 * getter and setter with no checks or conversion. No constructor is declared, so a new instance
 * has every int at 0, every double at 0.0, and every String and the list at null until a setter
 * runs. The publisher-name field answers to two accessor pairs, both reading and writing that same
 * field. District, business-circle and product identifiers are held as strings, while counts, rent
 * and the various type codes are ints.
 */
package com.sydenex.client.common.bean;

import java.util.List;

/**
 * The numeric fields are primitives, so a getter returning 0 cannot tell an explicit zero from a
 * field that was never set.
 */
public class SimilarHouseEntity {

    private int roomCount;
    private int rentType;
    private String resblockName;
    private String location;
    /**
     * Both publish fields are unparsed strings, so their format is whatever the setter receives,
     * and nothing here keeps publishTime and publishDate consistent with each other.
     */
    private String publishTime;
    private int cityId;
    private String districtId;
    private double score;
    /**
     * lng and lat default to 0.0, so an unset position reads as the point 0.0, 0.0 rather than as
     * missing.
     */
    private double lng;
    private int productSize;
    /**
     * The floor fields are strings, not numbers, so they compare as text: "12" sorts before "9".
     */
    private String totalFloor;
    private String roomTypeString;
    private String publiserName;
    private int independentBalcony;
    private int rent;
    private int cookroomCount;
    private int buildSize;
    private double lat;
    private String publishDate;
    private int fitmentType;
    private String theFloor;
    private int subwayTime;
    private String coverUrl;
    private String bizcircleId;
    private int independentToilet;
    private int toiletCount;
    private String bizcircleName;
    private String productId;
    private int hallCount;
    private int roomType;
    /**
     * Stored as display text, not as a number, so no distance arithmetic is possible on it without
     * parsing.
     */
    private String distanceStr;
    private int houseType;
    private String enterTime;
    /**
     * Tag values are boxed Integers, so single entries may be null, and the list itself is null
     * until set.
     */
    private List<Integer> houseTagList;
    private int publisherType;

    public int getPublisherType() {
        return publisherType;
    }

    public void setPublisherType(int publisherType) {
        this.publisherType = publisherType;
    }

    public int getProductSize() {
        return productSize;
    }

    public void setProductSize(int productSize) {
        this.productSize = productSize;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getBuildSize() {
        return buildSize;
    }

    public void setBuildSize(int buildSize) {
        this.buildSize = buildSize;
    }

    /**
     * getPubliserName and getPublisherName both return the same field, and both setters overwrite
     * it, so a value written through one pair is read back through the other:
     * setPublisherName("A") followed by getPubliserName() yields "A".
     */
    public String getPubliserName() {
        return publiserName;
    }

    public void setPubliserName(String publiserName) {
        this.publiserName = publiserName;
    }

    public String getPublisherName() {
        return publiserName;
    }

    public void setPublisherName(String publiserName) {
        this.publiserName = publiserName;
    }

    public void setResblockName(String resblockName) {
        this.resblockName = resblockName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public void setTotalFloor(String totalFloor) {
        this.totalFloor = totalFloor;
    }

    public void setRoomTypeString(String roomTypeString) {
        this.roomTypeString = roomTypeString;
    }

    public void setIndependentBalcony(int independentBalcony) {
        this.independentBalcony = independentBalcony;
    }

    public void setRent(int rent) {
        this.rent = rent;
    }

    public void setCookroomCount(int cookroomCount) {
        this.cookroomCount = cookroomCount;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setFitmentType(int fitmentType) {
        this.fitmentType = fitmentType;
    }

    public void setTheFloor(String theFloor) {
        this.theFloor = theFloor;
    }

    public void setSubwayTime(int subwayTime) {
        this.subwayTime = subwayTime;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setBizcircleId(String bizcircleId) {
        this.bizcircleId = bizcircleId;
    }

    public void setIndependentToilet(int independentToilet) {
        this.independentToilet = independentToilet;
    }

    public void setToiletCount(int toiletCount) {
        this.toiletCount = toiletCount;
    }

    public void setBizcircleName(String bizcircleName) {
        this.bizcircleName = bizcircleName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setHallCount(int hallCount) {
        this.hallCount = hallCount;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    /**
     * Stores the caller's list reference as given, so later adds or removes on that list by the
     * caller show through getHouseTagList.
     */
    public void setHouseTagList(List<Integer> houseTagList) {
        this.houseTagList = houseTagList;
    }

    public String getResblockName() {
        return resblockName;
    }

    public String getLocation() {
        return location;
    }

    public int getCityId() {
        return cityId;
    }

    public double getScore() {
        return score;
    }

    public double getLng() {
        return lng;
    }

    public int getRentType() {
        return rentType;
    }

    public String getDistrictId() {
        return districtId;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public String getRoomTypeString() {
        return roomTypeString;
    }

    public int getIndependentBalcony() {
        return independentBalcony;
    }

    public int getRent() {
        return rent;
    }

    public int getCookroomCount() {
        return cookroomCount;
    }

    public double getLat() {
        return lat;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public int getFitmentType() {
        return fitmentType;
    }

    public String getTheFloor() {
        return theFloor;
    }

    public int getSubwayTime() {
        return subwayTime;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getBizcircleId() {
        return bizcircleId;
    }

    public int getIndependentToilet() {
        return independentToilet;
    }

    public int getToiletCount() {
        return toiletCount;
    }

    public String getBizcircleName() {
        return bizcircleName;
    }

    public String getProductId() {
        return productId;
    }

    public int getHallCount() {
        return hallCount;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public int getHouseType() {
        return houseType;
    }

    public String getEnterTime() {
        return enterTime;
    }

    /**
     * Returns the stored reference itself, so changing the returned list changes this entity's
     * tags too.
     */
    public List<Integer> getHouseTagList() {
        return houseTagList;
    }

}
