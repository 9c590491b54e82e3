/*
 * Holds one rental listing as a plain mutable record: area and block identifiers, rent, layout
 * counts, floor text, coordinates, tags and publish data. Every field is private and reached
 * through a matching getter and setter that store or return the value unchanged, with no
 * validation, conversion or cross-field logic. Fields are independent of one another, so
 * roomTypeString is not rebuilt when roomType or roomCount changes, and publishTime and
 * publishDate are two separate fields. Until a setter runs, strings and the tag list hold null,
 * ints hold 0 and the coordinates hold 0.0.
 */
package com.sydenex.client.common.bean;

import java.util.List;

public class HotHouse {
    /**
     * 房源图片半路径
     */
    private String coverUrl;

    /**
     * 是否是普通房源(空间类型)
     */
    private int houseType;

    /**
     * 小区名
     */
    private String resblockName;
    /**
     * 月租金
     */
    private int rent;

    /**
     * 得分
     */
    private int score;

    /**
     * district_id :  行政区编号
     */
    private String districtId;

    /**
     * bizcircle_id : 商圈id
     */
    private String bizcircleId;
    /**
     * bizcircle_name : 商圈名称
     */
    private String bizcircleName;

    /**
     * product_id : 房源id
     */
    private String productId;
    /**
     * rent_type : 出租方式  1:整租, 2:合租
     */
    private int rentType;
    /**
     * room_type : 空间类型  1:房间, 2:床位, 3:房主
     */
    private int roomType;
    /**
     * bedroom_count : 卧室数量
     */
    private int roomCount;
    /**
     * hallCount : 客厅数量
     */
    private int hallCount;
    /**
     * roomTypeString : 房型描述
     */
    private String roomTypeString;
    /**
     * cookroomCount : 厨房数量
     */
    private int cookroomCount;
    /**
     * independent_toilet : 是否独立卫生间  1:独立卫生间, 2:公共卫生间 ,3:主卧卫生间
     */
    private int independentToilet;
    /**
     * toilet_count : 卫生间数量
     */
    private int toiletCount;
    /**
     * independent_balcony : 是否独立阳台
     */
    private int independentBalcony;
    /**
     * housing_tag_list : 房源标签
     */
    private List<Integer> houseTagList;
    /**
     * building_area : 建筑面积
     */
    private int buildingArea;
    /**
     * the_floor : 楼层
     */
    private String theFloor;
    /**
     * total_floor : 总楼层数
     */
    private String totalFloor;
    /**
     * fitment_type : 装修类型
     */
    private int fitmentType;
    /**
     * lng : 小区经度
     */
    private double lng;
    /**
     * lat : 小区纬度
     */
    private double lat;
    /**
     * publisher_name : 发布人姓名
     */
    private String publisherName;
    /**
     * publish_date : 发布时间
     */
    private String publishDate;
    /**
     * location : 小区所在位置描述
     */
    private String location;
    /**
     * queue_id : 排序因子
     */
    private String queueId;
    /**
     * enter_time : 入住时间
     */
    private String enterTime;
    /**
     * distance_str : 距离 700m  3.1km
     */
    private String distanceStr;
    /**
     * 距离地铁时间 单位秒
     */
    private int subwayTime;

    /**
     * 发布时间
     */
    private String publishTime;

    /**
     * publishTime is a separate field from publishDate; setting one leaves the other as it was, so
     * code that displays one of them must fill that same one.
     */
    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    /**
     * Returned exactly as stored; nothing derives it from roomType, roomCount or hallCount, so
     * this text and those counts can disagree when they are set separately.
     */
    public String getRoomTypeString() {
        return roomTypeString;
    }

    public void setRoomTypeString(String roomTypeString) {
        this.roomTypeString = roomTypeString;
    }

    public void setResblockName(String resblockName) {
        this.resblockName = resblockName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * queueId is kept as a String, so any ordering built on it compares text, where "10" sorts
     * before "9", unless the caller parses it to a number first.
     */
    public void setQueueId(String queueId) {
        this.queueId = queueId;
    }


    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Longitude and latitude are set separately; until both setters run, the unset one stays 0.0
     * rather than a real position, so map code cannot tell a missing value from a true 0.0.
     */
    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public void setBuildingArea(int buildingArea) {
        this.buildingArea = buildingArea;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    /**
     * Both floor values are Strings, so comparing the floor with the total needs parsing first; as
     * text, "8" sorts after "12".
     */
    public void setTotalFloor(String totalFloor) {
        this.totalFloor = totalFloor;
    }

    public void setPublisherName(String publisherName) {
        this.publisherName = publisherName;
    }

    public void setIndependentBalcony(int independentBalcony) {
        this.independentBalcony = independentBalcony;
    }

    /**
     * Rent is an int, so only whole amounts fit and a fractional rent cannot be stored.
     */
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

    /**
     * The value is in seconds, per the field's note, so 600 stands for ten minutes and a display
     * in minutes divides by 60.
     */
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

    /**
     * The distance comes already formatted with its unit, as in "700m" or "3.1km", so sorting by
     * distance needs parsing; as text, "3.1km" sorts before "700m".
     */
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
     * Keeps the caller's list reference itself rather than a copy, so later changes to that list
     * show through getHouseTagList, and passing null stores null.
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

    public String getQueueId() {
        return queueId;
    }

    /**
     * An ordinary instance field declared among the methods; it reads 0 until setCityId runs.
     */
    private int cityId;

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getCityId() {
        return cityId;
    }

    public int getScore() {
        return score;
    }

    public double getLng() {
        return lng;
    }

    public int getRentType() {
        return rentType;
    }

    public int getBuildingArea() {
        return buildingArea;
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

    public String getPublisherName() {
        return publisherName;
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
     * Returns the stored reference, not a copy, so a caller that edits the list changes this
     * object's tags too; it is null if never set.
     */
    public List<Integer> getHouseTagList() {
        return houseTagList;
    }
}
