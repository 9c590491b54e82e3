/*
 * Describes one dealt house listing and lets Android pass it between components as a Parcelable.
 * It covers room, cookroom, hall and toilet counts, rent figures, floor data, area, district and
 * resblock ids and names, sizes and dates. writeToParcel flattens the fields into a Parcel in a
 * fixed order, and CREATOR rebuilds an instance by handing that Parcel to the protected
 * constructor, which reads the fields back in the same order. The two methods share nothing but
 * the Parcel, so matching read and write order is the whole contract between them.
 */
package com.sydenex.client.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * No field is final and the Parcel carries only ints and Strings. A rebuilt copy is therefore a
 * separate object: later setter calls on either copy do not reach the other.
 */
public class CommunityDealHouse implements Parcelable {
    private int cityId;
    private int roomCount;
    private int cookroomCount;
    private int hallCount;
    private int toiletCount;
    private int totalFloor;
    private int rentType;
    /**
     * rent and monthRentDeal are separate ints, and neither is computed from the other. They
     * travel as the eighth and ninth ints in the Parcel.
     */
    private int rent;
    private int monthRentDeal;
    /**
     * theFloor is a String while totalFloor is an int, so comparing them needs parsing by the
     * caller.
     */
    private String theFloor;
    //装修类型
    private String fitmentType;
    private String coverUrl;
    private String publishTime;
    //板块id
    private String bizcircleId;
    //板块名
    private String bizcircleName;
    //区域id
    private String districtId;
    //区域名
    private String districtName;
    //小区id
    private String resblockId;
    //小区名称
    private String resblockName;
    //房屋类型
    private String houseType;
    //距离
    private String distanceStr;
    //建筑面积
    private String buildSize;
    //房屋面积
    private String productSize;
    private String orientations;
    private String houseModel;
    //成交日期
    private String dealDate;
    private String productId;
    /**
     * roomType and roomTypeString are neither written by writeToParcel nor read by the Parcel
     * constructor. An instance rebuilt from a Parcel therefore has roomType 0 and roomTypeString
     * null, whatever the sender held.
     */
    private int roomType;
    //房屋类型
    private String roomTypeString;
    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getCookroomCount() {
        return cookroomCount;
    }

    public void setCookroomCount(int cookroomCount) {
        this.cookroomCount = cookroomCount;
    }

    public int getHallCount() {
        return hallCount;
    }

    public void setHallCount(int hallCount) {
        this.hallCount = hallCount;
    }

    public int getToiletCount() {
        return toiletCount;
    }

    public void setToiletCount(int toiletCount) {
        this.toiletCount = toiletCount;
    }

    public int getTotalFloor() {
        return totalFloor;
    }

    public void setTotalFloor(int totalFloor) {
        this.totalFloor = totalFloor;
    }

    public int getRentType() {
        return rentType;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public int getRent() {
        return rent;
    }

    public void setRent(int rent) {
        this.rent = rent;
    }

    public int getMonthRentDeal() {
        return monthRentDeal;
    }

    public void setMonthRentDeal(int monthRentDeal) {
        this.monthRentDeal = monthRentDeal;
    }

    public String getTheFloor() {
        return theFloor;
    }

    public void setTheFloor(String theFloor) {
        this.theFloor = theFloor;
    }

    public String getFitmentType() {
        return fitmentType;
    }

    public void setFitmentType(String fitmentType) {
        this.fitmentType = fitmentType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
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

    public String getBizcircleName() {
        return bizcircleName;
    }

    public void setBizcircleName(String bizcircleName) {
        this.bizcircleName = bizcircleName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getResblockId() {
        return resblockId;
    }

    public void setResblockId(String resblockId) {
        this.resblockId = resblockId;
    }

    public String getResblockName() {
        return resblockName;
    }

    public void setResblockName(String resblockName) {
        this.resblockName = resblockName;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getDistanceStr() {
        return distanceStr;
    }

    public void setDistanceStr(String distanceStr) {
        this.distanceStr = distanceStr;
    }

    public String getBuildSize() {
        return buildSize;
    }

    public void setBuildSize(String buildSize) {
        this.buildSize = buildSize;
    }

    public String getProductSize() {
        return productSize;
    }

    public void setProductSize(String productSize) {
        this.productSize = productSize;
    }

    public String getOrientations() {
        return orientations;
    }

    public void setOrientations(String orientations) {
        this.orientations = orientations;
    }

    public String getHouseModel() {
        return houseModel;
    }

    public void setHouseModel(String houseModel) {
        this.houseModel = houseModel;
    }

    public String getDealDate() {
        return dealDate;
    }

    public void setDealDate(String dealDate) {
        this.dealDate = dealDate;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getRoomTypeString() {
        return roomTypeString;
    }

    public void setRoomTypeString(String roomTypeString) {
        this.roomTypeString = roomTypeString;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cityId);
        dest.writeInt(this.roomCount);
        dest.writeInt(this.cookroomCount);
        dest.writeInt(this.hallCount);
        dest.writeInt(this.toiletCount);
        dest.writeInt(this.totalFloor);
        dest.writeInt(this.rentType);
        dest.writeInt(this.rent);
        dest.writeInt(this.monthRentDeal);
        // Parcel.writeString accepts null, so String fields that were never set come back as null
        // after the round trip instead of failing.
        dest.writeString(this.theFloor);
        dest.writeString(this.fitmentType);
        dest.writeString(this.coverUrl);
        dest.writeString(this.publishTime);
        dest.writeString(this.bizcircleId);
        dest.writeString(this.bizcircleName);
        dest.writeString(this.districtId);
        dest.writeString(this.districtName);
        dest.writeString(this.resblockId);
        dest.writeString(this.resblockName);
        dest.writeString(this.houseType);
        dest.writeString(this.distanceStr);
        dest.writeString(this.buildSize);
        dest.writeString(this.productSize);
        dest.writeString(this.orientations);
        dest.writeString(this.houseModel);
        dest.writeString(this.dealDate);
        dest.writeString(this.productId);
    }

    /**
     * Leaves every int at 0 and every String null. Fresh instances are built with this constructor
     * and the setters, not with the Parcel one.
     */
    public CommunityDealHouse() {
    }

    /**
     * Protected, so code outside the package and its subclasses can build from a Parcel only
     * through CREATOR. The reads must mirror writeToParcel exactly, ints first and then Strings,
     * in the same field order.
     */
    protected CommunityDealHouse(Parcel in) {
        this.cityId = in.readInt();
        this.roomCount = in.readInt();
        this.cookroomCount = in.readInt();
        this.hallCount = in.readInt();
        this.toiletCount = in.readInt();
        this.totalFloor = in.readInt();
        this.rentType = in.readInt();
        this.rent = in.readInt();
        this.monthRentDeal = in.readInt();
        this.theFloor = in.readString();
        this.fitmentType = in.readString();
        this.coverUrl = in.readString();
        this.publishTime = in.readString();
        this.bizcircleId = in.readString();
        this.bizcircleName = in.readString();
        this.districtId = in.readString();
        this.districtName = in.readString();
        this.resblockId = in.readString();
        this.resblockName = in.readString();
        this.houseType = in.readString();
        this.distanceStr = in.readString();
        this.buildSize = in.readString();
        this.productSize = in.readString();
        this.orientations = in.readString();
        this.houseModel = in.readString();
        this.dealDate = in.readString();
        this.productId = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when reading the type back out of
     * a Parcel, so renaming it or making it non-static stops unparcelling.
     */
    public static final Parcelable.Creator<CommunityDealHouse> CREATOR = new Parcelable.Creator<CommunityDealHouse>() {
        @Override
        public CommunityDealHouse createFromParcel(Parcel source) {
            return new CommunityDealHouse(source);
        }

        @Override
        public CommunityDealHouse[] newArray(int size) {
            return new CommunityDealHouse[size];
        }
    };
}
