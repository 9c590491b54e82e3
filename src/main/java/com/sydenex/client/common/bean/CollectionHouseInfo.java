/*
 * Describes one house listing the user follows: the follow and listing ids, the residential block
 * name, district and address, a cover image, room counts, rent, sizes, tags, the publisher, a
 * move-in date, the latest news and the follow state. It is a flat mutable holder in which each
 * getter returns its field as stored and each setter overwrites it, with no derived values and no
 * checks. Display texts such as the publish time and the distance arrive already formatted as
 * strings, so nothing here computes them from dates or coordinates.
 */
package com.sydenex.client.common.bean;

import java.util.List;

public class CollectionHouseInfo {

    /**
     * There are two follow ids: this string concernId and the long housingConcernId further down.
     * They are set independently and nothing keeps them in step.
     */
    private String concernId;//关注id
    private String productId;//房源ID
    private String resblockId;//小区ID
    private String resblockName;//小区名字
    private String districtName;//小区所属区域
    private String resblockAddress;//小区地址
    private String coverUrl;//封面图片地址
    /**
     * Room counts are separate ints that default to 0; nothing here builds a room-type label from
     * them, and roomTypeString is stored on its own.
     */
    private int bedroomAmount;//卧室个数
    private int parlorAmount;//客厅个数
    private int toiletCount;//卫生间个数
    private int cookroomCount;//厨房个数
    /**
     * Monthly rent is a whole int, so fractional amounts cannot be held; the kind of rent is kept
     * separately in the rentType string.
     */
    private int monthRent;//月租金
    /**
     * buildSize and productSize are two separate doubles, and neither is derived from the other.
     */
    private double buildSize;//建筑面积
    private String rentType;//租金类型 月租、日租（后续支持）
    /**
     * Tags are integer codes; this class does not map them to text, and the list is null until
     * set.
     */
    private List<Integer> houseTagList;
    private String publisherName;//房东或房管家姓名
    /**
     * An int type code for the publisher; its values are not defined here.
     */
    private int publisherType;//租客或者房管家类型
    private String canInDate;//最近可以入住日期
    /**
     * hasIndependentBalcony and hasIndependentToilet are ints rather than booleans and default to
     * 0.
     */
    private int hasIndependentBalcony;
    private int hasIndependentToilet;
    private String latestNews;
    /**
     * The latest news text, its int type and its time string are three independent fields; setting
     * one leaves the others untouched.
     */
    private int latestNewsType;
    private String latestNewsDate;//时间：进来会话时间等
    /**
     * state and states are separate ints; the codes listed here belong to state only, and nothing
     * links the two fields.
     */
    private int state;//关注状态 0：默认（关注），1：房东进行提醒，2：修改， 4：取消关注
    private String publishTime;//":"刚刚"
    private String distanceStr;//":"直线距离1.2千米"
    private String bizcircleName;
    private String buildEndYear;
    private String roomTypeString;
    private double productSize;
    private int states;
    /**
     * isSignIn and isTarget are int flags that default to 0; this class attaches no logic to them.
     */
    private int isSignIn;
    private int isTarget;

    /**
     * Count of rented houses as an int that defaults to 0, with no link to the other fields here.
     */
    private int rentHouseCount;

    /**
     * These accessors come before the declaration of housingConcernId; Java allows fields to be
     * declared anywhere in the class body, so the order changes nothing.
     */
    public long getHousingConcernId() {
        return housingConcernId;
    }

    public void setHousingConcernId(long housingConcernId) {
        this.housingConcernId = housingConcernId;
    }

    /**
     * Long follow id that defaults to 0, distinct from the string concernId.
     */
    private long housingConcernId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getResblockAddress() {
        return resblockAddress;
    }

    public void setResblockAddress(String resblockAddress) {
        this.resblockAddress = resblockAddress;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getResblockName() {
        return resblockName;
    }

    public void setResblockName(String resblockName) {
        this.resblockName = resblockName;
    }

    public int getBedroomAmount() {
        return bedroomAmount;
    }

    public void setBedroomAmount(int bedroomAmount) {
        this.bedroomAmount = bedroomAmount;
    }

    public int getParlorAmount() {
        return parlorAmount;
    }

    public void setParlorAmount(int parlorAmount) {
        this.parlorAmount = parlorAmount;
    }

    public int getToiletCount() {
        return toiletCount;
    }

    public void setToiletCount(int toiletCount) {
        this.toiletCount = toiletCount;
    }

    public int getCookroomCount() {
        return cookroomCount;
    }

    public void setCookroomCount(int cookroomCount) {
        this.cookroomCount = cookroomCount;
    }

    public int getMonthRent() {
        return monthRent;
    }

    public void setMonthRent(int monthRent) {
        this.monthRent = monthRent;
    }

    public double getBuildSize() {
        return buildSize;
    }

    public void setBuildSize(double buildSize) {
        this.buildSize = buildSize;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * object.
     */
    public List<Integer> getHouseTagList() {
        return houseTagList;
    }

    public void setHouseTagList(List<Integer> houseTagList) {
        this.houseTagList = houseTagList;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public int getPublisherType() {
        return publisherType;
    }

    public void setPublisherType(int publisherType) {
        this.publisherType = publisherType;
    }

    public String getCanInDate() {
        return canInDate;
    }

    public void setCanInDate(String canInDate) {
        this.canInDate = canInDate;
    }

    public int getHasIndependentBalcony() {
        return hasIndependentBalcony;
    }

    public void setHasIndependentBalcony(int hasIndependentBalcony) {
        this.hasIndependentBalcony = hasIndependentBalcony;
    }

    public int getHasIndependentToilet() {
        return hasIndependentToilet;
    }

    public void setHasIndependentToilet(int hasIndependentToilet) {
        this.hasIndependentToilet = hasIndependentToilet;
    }

    public String getLatestNews() {
        return latestNews;
    }

    public void setLatestNews(String latestNews) {
        this.latestNews = latestNews;
    }

    public int getLatestNewsType() {
        return latestNewsType;
    }

    public void setLatestNewsType(int latestNewsType) {
        this.latestNewsType = latestNewsType;
    }

    public String getLatestNewsDate() {
        return latestNewsDate;
    }

    public void setLatestNewsDate(String latestNewsDate) {
        this.latestNewsDate = latestNewsDate;
    }

    /**
     * Returns the follow-state code as stored; callers compare it against the codes listed on the
     * field.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getBizcircleName() {
        return bizcircleName;
    }

    public void setBizcircleName(String bizcircleName) {
        this.bizcircleName = bizcircleName;
    }

    public String getRoomTypeString() {
        return roomTypeString;
    }

    public void setRoomTypeString(String roomTypeString) {
        this.roomTypeString = roomTypeString;
    }

    public double getProductSize() {
        return productSize;
    }

    public void setProductSize(double productSize) {
        this.productSize = productSize;
    }

    public String getBuildEndYear() {
        return buildEndYear;
    }

    public void setBuildEndYear(String buildEndYear) {
        this.buildEndYear = buildEndYear;
    }

    public int getRentHouseCount() {
        return rentHouseCount;
    }

    public void setRentHouseCount(int rentHouseCount) {
        this.rentHouseCount = rentHouseCount;
    }

    public String getConcernId() {
        return concernId;
    }

    public void setConcernId(String concernId) {
        this.concernId = concernId;
    }

    public String getResblockId() {
        return resblockId;
    }

    public void setResblockId(String resblockId) {
        this.resblockId = resblockId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public int getIsSignIn() {
        return isSignIn;
    }

    public void setIsSignIn(int isSignIn) {
        this.isSignIn = isSignIn;
    }

    public int getIsTarget() {
        return isTarget;
    }

    public void setIsTarget(int isTarget) {
        this.isTarget = isTarget;
    }
}
