/*
 * Plain data holder for one rental listing, covering location, layout, publisher, display strings
 * and tag codes. Apart from the public isClicked flag, every field is reached through a getter and
 * setter pair that only stores or returns the value. No member derives one field from another, so
 * pairs that describe the same thing, such as dist and distanceStr or the room counts and
 * roomTypeString, stay consistent only if the caller sets both. Several fields share names with
 * Rent but differ in type: productId and rentType are Strings here, and buildSize is a double.
 */
package com.sydenex.client.common.bean;

import java.util.List;

public class RentExt {

    /**
     * productId is a String here, unlike the long in Rent, so moving a value between the two
     * classes needs explicit parsing.
     */
    private String productId;
    private String districtId;
    private String districtName;
    private String bizcircleId;
    private String resblockId;
    private String resblockName;
    private String rentType;
    private String houseType;
    /**
     * Layout counts are ints that default to 0, so an absent count and a real zero look the same.
     */
    private int roomCount;
    private int hallCount;
    private int toiletCount;
    private int cookroomCount;
    /**
     * totalFloor and theFloor are Strings, so comparing floors numerically requires parsing, which
     * nothing here does.
     */
    private String totalFloor;
    private String fitmentType;
    private String theFloor;
    private String orientations;

    /**
     * lat and lng default to 0.0 when never set, and 0,0 is itself a valid coordinate, so an unset
     * location cannot be told from one at 0,0 by value alone.
     */
    private double lat;
    private double lng;
    private double buildSize;

    /**
     * rent is a whole int, so fractional amounts are not held.
     */
    private int rent;
    private String coverUrl;
    private String bizcircleName;
    private int publisherType;
    private String publisherName;
    /**
     * houseTagList holds Integer tag codes, whereas Rent keeps String tags. The list is stored by
     * reference and is null until set.
     */
    private List<Integer> houseTagList;

    private String firstCanSeeDate;    //可看房时间
    private String publishTime;        //发布时间
    private double dist;               //距离ex, 1234.444
    private String distanceStr;        //距离1.2km
    private String commutingStr;       //公司名 距离6分钟
    private String houseOwnerId;
    private String roomTypeString;

    /**
     * Public and mutable with no accessors, so any holder can change it directly; it defaults to
     * false.
     */
    public boolean isClicked;    //是否点击

    /**
     * serviceTags is, like houseTagList, an Integer list kept by reference. The two are separate
     * lists, and neither is filled from the other.
     */
    private List<Integer> serviceTags;
    private int cityId;
    private int score;
    private String queueId;
    private int isSignIn;
    private double productSize;
    private String houseModel;
    private String enterTime;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(String totalFloor) {
        this.totalFloor = totalFloor;
    }

    public int getCookroomCount() {
        return cookroomCount;
    }

    public void setCookroomCount(int cookroomCount) {
        this.cookroomCount = cookroomCount;
    }

    public String getFitmentType() {
        return fitmentType;
    }

    public void setFitmentType(String fitmentType) {
        this.fitmentType = fitmentType;
    }

    public String getTheFloor() {
        return theFloor;
    }

    public void setTheFloor(String theFloor) {
        this.theFloor = theFloor;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getBizcircleId() {
        return bizcircleId;
    }

    public void setBizcircleId(String bizcircleId) {
        this.bizcircleId = bizcircleId;
    }

    public int getToiletCount() {
        return toiletCount;
    }

    public void setToiletCount(int toiletCount) {
        this.toiletCount = toiletCount;
    }

    public String getFirstCanSeeDate() {
        return firstCanSeeDate;
    }

    public void setFirstCanSeeDate(String firstCanSeeDate) {
        this.firstCanSeeDate = firstCanSeeDate;
    }

    public String getCommutingStr() {
        return commutingStr;
    }

    public void setCommutingStr(String commutingStr) {
        this.commutingStr = commutingStr;
    }


    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getResblockId() {
        return resblockId;
    }

    public void setResblockId(String resblockId) {
        this.resblockId = resblockId;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public double getBuildSize() {
        return buildSize;
    }

    public void setBuildSize(double buildSize) {
        this.buildSize = buildSize;
    }

    public double getDist() {
        return dist;
    }

    /**
     * dist and distanceStr are set independently. For example, setDist(1234.444) leaves
     * distanceStr unchanged, so an old label such as 1.2km stays until setDistanceStr is called
     * too.
     */
    public void setDist(double dist) {
        this.dist = dist;
    }

    public String getOrientations() {
        return orientations;
    }

    public void setOrientations(String orientations) {
        this.orientations = orientations;
    }

    public String getResblockName() {
        return resblockName;
    }

    public void setResblockName(String resblockName) {
        this.resblockName = resblockName;
    }

    public int getPublisherType() {
        return publisherType;
    }

    public void setPublisherType(int publisherType) {
        this.publisherType = publisherType;
    }

    public String getHouseOwnerId() {
        return houseOwnerId;
    }

    public void setHouseOwnerId(String houseOwnerId) {
        this.houseOwnerId = houseOwnerId;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }


    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public int getRent() {
        return rent;
    }

    public void setRent(int rent) {
        this.rent = rent;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getHouseModel() {
        return houseModel;
    }

    public void setHouseModel(String houseModel) {
        this.houseModel = houseModel;
    }

    public double getProductSize() {
        return productSize;
    }

    public void setProductSize(double productSize) {
        this.productSize = productSize;
    }

    public String getBizcircleName() {
        return bizcircleName;
    }

    public void setBizcircleName(String bizcircleName) {
        this.bizcircleName = bizcircleName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getHallCount() {
        return hallCount;
    }

    public void setHallCount(int hallCount) {
        this.hallCount = hallCount;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public List<Integer> getHouseTagList() {
        return houseTagList;
    }

    public void setHouseTagList(List<Integer> houseTagList) {
        this.houseTagList = houseTagList;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * roomTypeString is stored as given and is not built from roomCount, hallCount, toiletCount or
     * cookroomCount.
     */
    public String getRoomTypeString() {
        return roomTypeString;
    }

    public void setRoomTypeString(String roomTypeString) {
        this.roomTypeString = roomTypeString;
    }

    public String getQueueId() {
        return queueId;
    }

    public void setQueueId(String queueId) {
        this.queueId = queueId;
    }

    /**
     * isSignIn is an int stored unchecked, so any value is accepted, not just 0 or 1.
     */
    public int getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }


    public List<Integer> getServiceTags() {
        return serviceTags;
    }

    public void setServiceTags(List<Integer> serviceTags) {
        this.serviceTags = serviceTags;
    }
}
