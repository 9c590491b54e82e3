/*
 * Holds one house listing as a mutable bean and lets Android pass it between components as a
 * Parcel. Getters and setters read and write the fields directly, with no checks and no copies, so
 * lists are shared by reference. writeToParcel writes the fields into the parcel one after another
 * in a fixed order. The protected Parcel constructor reads them back in exactly that order, and
 * CREATOR is how the platform reaches that constructor. Any field added to the parcel must go into
 * both methods at matching positions.
 */
package com.sydenex.client.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 房源信息
 */

public class HouseInfo implements Parcelable {

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The order in which fields are declared does not affect the parcel. Only the order of calls
     * in writeToParcel and in the Parcel constructor matters, and the two must match.
     */
    private String houseDesc;
    private String resblockName;
    private int cookroomAmount;
    private String houseOwnerId;
    private String busLines;
    private int rentType;
    private int toiletAmount;
    private int parlorAmount;
    private String subwayLines;
    private String districtId;
    private String houseOwnerName;
    private int bedroomAmount;
    private int fitmentType;
    /**
     * An int that is separate from the String canSeeTagString declared further down. Each has its
     * own slot in the parcel, so they must not be confused when parcel calls are edited.
     */
    private int canSeeTags;
    private String orientation;
    private String contactPhone;
    private int monthRent;
    private String houseOwnerPhone;
    private int boolSurvey;
    private String roomNo;
    private int floorTotal;
    private int boolEntrustKey;
    private String firstCanSeeDate;
    private String houseSourceCode;
    private String productId;
    private String buildingNo;
    private String unit;
    private int present;
    private int state;
    private String canInDate;
    private HousePicEntity propertyCard;
    private int floor;
    private String theFloor;
    private String contactName;
    private int maxPeopleNum;
    private String resblockId;
    private int houseType;
    private int supplyHeatType;
    private String otherCanSeeDate;
    private int contactType;
    private int payType;
    /**
     * A primitive double, so an unset value is 0.0 and cannot be told apart from a real zero.
     * Compare productSize, which can hold null.
     */
    private double buildSize;
    private int houseOwnerSex;
    private int boolOwer;
    private int cityId;
    private int channelCode;
    private int subChannelCode;
    private String publisherId;
    private String publisherPhone;
    private String publisherName;
    private int publisherType;
    private String userId;
    private String userPhone;
    private String userName;
    private int userType;
    private String contactId;
    /**
     * lng is written before lat and read back in that same order. Both are doubles, so swapping
     * the order on only one side would not fail; it would quietly exchange the two coordinates.
     */
    private double lng;
    private double lat;
    private String resblockAddress;
    private String houseAddress;
    private String bizcircleName;
    private String districtName;
    private String publishTime;
    private String resblockHouseId;
    private String bizcircleId;
    private String buildingId;
    private String hasKeyId;
    private String endDate;
    private int auditType;
    private int stopCallPhone;
    private int housePersonType;
    private int partitionAmount;
    /**
     * Boxed so that it can hold null. It is parceled with writeValue/readValue, which record a
     * null marker, instead of writeDouble, which has no way to represent null.
     */
    private Double productSize;
    private int mode;
    private String agentHouseFrom;
    private int roomType;
    private String roomTypeString;
    /**
     * The Integer tag lists are parceled with writeList/readList. A null list is written with a
     * negative count, and reading it adds nothing to the fresh ArrayList, so a null list comes
     * back as an empty one.
     */
    private List<Integer> expectRenterTags;
    private List<Integer> villageFeatureTags;
    private List<Integer> goodsTags;
    private List<Integer> serviceTags;
    private List<Integer> houseFeatureTags;
    private List<Integer> houseTags;
    /**
     * Parceled as a typed list through HousePicEntity.CREATOR. Unlike the Integer lists, a null
     * value here comes back as null.
     */
    private List<HousePicEntity> housePic;
    private String houseKeeperName;
    private int followCount;
    private int bookingCount;
    private int orderNum;
    private String subwayDistance;
    private String avatar;
    private String proxyName;
    private int proxyType;
    private List<Integer> promiseTypes;
    private String companyDesc;// 房管家公司名

    public long getPublishId() {
        return publishId;
    }

    public void setPublishId(long publishId) {
        this.publishId = publishId;
    }

    /**
     * Parceled with writeLong/readLong. If only one side used an int call, every field read after
     * it would be shifted and come back wrong.
     */
    private long publishId;
    private int publishType;

    public int getPublishType() {
        return publishType;
    }

    public void setPublishType(int publishType) {
        this.publishType = publishType;
    }

    public String getRoomTypeString() {
        return roomTypeString;
    }

    public void setRoomTypeString(String roomTypeString) {
        this.roomTypeString = roomTypeString;
    }

    public String getHouseDesc() {
        return houseDesc;
    }

    public void setHouseDesc(String houseDesc) {
        this.houseDesc = houseDesc;
    }

    public String getResblockName() {
        return resblockName;
    }

    public void setResblockName(String resblockName) {
        this.resblockName = resblockName;
    }

    /**
     * Returns the stored reference, so changes made to it by a caller also change this bean. An
     * instance built from a parcel holds a non-null ArrayList here until a setter replaces it.
     */
    public List<Integer> getExpectRenterTags() {
        return expectRenterTags;
    }

    public void setExpectRenterTags(List<Integer> expectRenterTags) {
        this.expectRenterTags = expectRenterTags;
    }

    public int getCookroomAmount() {
        return cookroomAmount;
    }

    public void setCookroomAmount(int cookroomAmount) {
        this.cookroomAmount = cookroomAmount;
    }

    public String getHouseOwnerId() {
        return houseOwnerId;
    }

    public void setHouseOwnerId(String houseOwnerId) {
        this.houseOwnerId = houseOwnerId;
    }

    public String getBusLines() {
        return busLines;
    }

    public void setBusLines(String busLines) {
        this.busLines = busLines;
    }

    public int getRentType() {
        return rentType;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public int getToiletAmount() {
        return toiletAmount;
    }

    public void setToiletAmount(int toiletAmount) {
        this.toiletAmount = toiletAmount;
    }

    public List<Integer> getVillageFeatureTags() {
        return villageFeatureTags;
    }

    public void setVillageFeatureTags(List<Integer> villageFeatureTags) {
        this.villageFeatureTags = villageFeatureTags;
    }

    public int getParlorAmount() {
        return parlorAmount;
    }

    public void setParlorAmount(int parlorAmount) {
        this.parlorAmount = parlorAmount;
    }

    public String getSubwayLines() {
        return subwayLines;
    }

    public void setSubwayLines(String subwayLines) {
        this.subwayLines = subwayLines;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getHouseOwnerName() {
        return houseOwnerName;
    }

    public void setHouseOwnerName(String houseOwnerName) {
        this.houseOwnerName = houseOwnerName;
    }

    public int getBedroomAmount() {
        return bedroomAmount;
    }

    public void setBedroomAmount(int bedroomAmount) {
        this.bedroomAmount = bedroomAmount;
    }

    public int getFitmentType() {
        return fitmentType;
    }

    public void setFitmentType(int fitmentType) {
        this.fitmentType = fitmentType;
    }

    public int getCanSeeTags() {
        return canSeeTags;
    }

    public void setCanSeeTags(int canSeeTags) {
        this.canSeeTags = canSeeTags;
    }

    public List<Integer> getGoodsTags() {
        return goodsTags;
    }

    public void setGoodsTags(List<Integer> goodsTags) {
        this.goodsTags = goodsTags;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public List<Integer> getServiceTags() {
        return serviceTags;
    }

    public void setServiceTags(List<Integer> serviceTags) {
        this.serviceTags = serviceTags;
    }

    public int getMonthRent() {
        return monthRent;
    }

    public void setMonthRent(int monthRent) {
        this.monthRent = monthRent;
    }

    public String getHouseOwnerPhone() {
        return houseOwnerPhone;
    }

    public void setHouseOwnerPhone(String houseOwnerPhone) {
        this.houseOwnerPhone = houseOwnerPhone;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public int getBoolSurvey() {
        return boolSurvey;
    }

    public void setBoolSurvey(int boolSurvey) {
        this.boolSurvey = boolSurvey;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public int getFloorTotal() {
        return floorTotal;
    }

    public void setFloorTotal(int floorTotal) {
        this.floorTotal = floorTotal;
    }

    public List<Integer> getHouseFeatureTags() {
        return houseFeatureTags;
    }

    public void setHouseFeatureTags(List<Integer> houseFeatureTags) {
        this.houseFeatureTags = houseFeatureTags;
    }

    public int getBoolEntrustKey() {
        return boolEntrustKey;
    }

    public void setBoolEntrustKey(int boolEntrustKey) {
        this.boolEntrustKey = boolEntrustKey;
    }

    public String getFirstCanSeeDate() {
        return firstCanSeeDate;
    }

    public void setFirstCanSeeDate(String firstCanSeeDate) {
        this.firstCanSeeDate = firstCanSeeDate;
    }

    public String getHouseSourceCode() {
        return houseSourceCode;
    }

    public void setHouseSourceCode(String houseSourceCode) {
        this.houseSourceCode = houseSourceCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBuildingNo() {
        return buildingNo;
    }

    public void setBuildingNo(String buildingNo) {
        this.buildingNo = buildingNo;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getPresent() {
        return present;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCanInDate() {
        return canInDate;
    }

    public void setCanInDate(String canInDate) {
        this.canInDate = canInDate;
    }

    /**
     * Can be null on an instance built from a parcel whenever null was written, because
     * createTypedArrayList returns null for a negative count.
     */
    public List<HousePicEntity> getHousePic() {
        return housePic;
    }

    public void setHousePic(List<HousePicEntity> housePic) {
        this.housePic = housePic;
    }

    /**
     * Parceled with writeParcelable/readParcelable, which carry null through unchanged, so callers
     * must handle a missing value.
     */
    public HousePicEntity getPropertyCard() {
        return propertyCard;
    }

    public void setPropertyCard(HousePicEntity propertyCard) {
        this.propertyCard = propertyCard;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getTheFloor() {
        return theFloor;
    }

    public void setTheFloor(String theFloor) {
        this.theFloor = theFloor;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public int getMaxPeopleNum() {
        return maxPeopleNum;
    }

    public void setMaxPeopleNum(int maxPeopleNum) {
        this.maxPeopleNum = maxPeopleNum;
    }

    public String getResblockId() {
        return resblockId;
    }

    public void setResblockId(String resblockId) {
        this.resblockId = resblockId;
    }

    public int getHouseType() {
        return houseType;
    }

    public void setHouseType(int houseType) {
        this.houseType = houseType;
    }

    public int getSupplyHeatType() {
        return supplyHeatType;
    }

    public void setSupplyHeatType(int supplyHeatType) {
        this.supplyHeatType = supplyHeatType;
    }

    public String getOtherCanSeeDate() {
        return otherCanSeeDate;
    }

    public void setOtherCanSeeDate(String otherCanSeeDate) {
        this.otherCanSeeDate = otherCanSeeDate;
    }

    public int getContactType() {
        return contactType;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public double getBuildSize() {
        return buildSize;
    }

    public void setBuildSize(double buildSize) {
        this.buildSize = buildSize;
    }

    public int getHouseOwnerSex() {
        return houseOwnerSex;
    }

    public void setHouseOwnerSex(int houseOwnerSex) {
        this.houseOwnerSex = houseOwnerSex;
    }

    public int getBoolOwer() {
        return boolOwer;
    }

    public void setBoolOwer(int boolOwer) {
        this.boolOwer = boolOwer;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(int channelCode) {
        this.channelCode = channelCode;
    }

    public int getSubChannelCode() {
        return subChannelCode;
    }

    public void setSubChannelCode(int subChannelCode) {
        this.subChannelCode = subChannelCode;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public String getPublisherPhone() {
        return publisherPhone;
    }

    public void setPublisherPhone(String publisherPhone) {
        this.publisherPhone = publisherPhone;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public String getResblockAddress() {
        return resblockAddress;
    }

    public void setResblockAddress(String resblockAddress) {
        this.resblockAddress = resblockAddress;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public void setHouseAddress(String houseAddress) {
        this.houseAddress = houseAddress;
    }

    public String getBizcircleName() {
        return bizcircleName;
    }

    public void setBizcircleName(String bizcircleName) {
        this.bizcircleName = bizcircleName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getResblockHouseId() {
        return resblockHouseId;
    }

    public void setResblockHouseId(String resblockHouseId) {
        this.resblockHouseId = resblockHouseId;
    }

    public String getBizcircleId() {
        return bizcircleId;
    }

    public void setBizcircleId(String bizcircleId) {
        this.bizcircleId = bizcircleId;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getHasKeyId() {
        return hasKeyId;
    }

    public void setHasKeyId(String hasKeyId) {
        this.hasKeyId = hasKeyId;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public List<Integer> getHouseTags() {
        return houseTags;
    }

    public void setHouseTags(List<Integer> houseTags) {
        this.houseTags = houseTags;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public int getStopCallPhone() {
        return stopCallPhone;
    }

    public void setStopCallPhone(int stopCallPhone) {
        this.stopCallPhone = stopCallPhone;
    }

    public int getHousePersonType() {
        return housePersonType;
    }

    public void setHousePersonType(int housePersonType) {
        this.housePersonType = housePersonType;
    }

    public int getPartitionAmount() {
        return partitionAmount;
    }

    public void setPartitionAmount(int partitionAmount) {
        this.partitionAmount = partitionAmount;
    }

    /**
     * Can return null. Assigning the result to a primitive double unboxes it and throws
     * NullPointerException when it is null.
     */
    public Double getProductSize() {
        return productSize;
    }

    public void setProductSize(Double productSize) {
        this.productSize = productSize;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getAgentHouseFrom() {
        return agentHouseFrom;
    }

    public void setAgentHouseFrom(String agentHouseFrom) {
        this.agentHouseFrom = agentHouseFrom;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * Creates an empty bean in which every reference field is null and every number is 0, to be
     * filled in through the setters.
     */
    public HouseInfo() {
    }

    /**
     * 房管家姓名
     */
    public String getHouseKeeperName() {
        return houseKeeperName;
    }

    public void setHouseKeeperName(String houseKeeperName) {
        this.houseKeeperName = houseKeeperName;
    }

    /**
     * 收藏数
     */
    public int getFollowCount() {
        return followCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    /**
     * 预约数
     */
    public int getBookingCount() {
        return bookingCount;
    }

    public void setBookingCount(int bookingCount) {
        this.bookingCount = bookingCount;
    }

    /**
     * 最近地铁距离
     */
    public String getSubwayDistance() {
        return subwayDistance;
    }

    public void setSubwayDistance(String subwayDistance) {
        this.subwayDistance = subwayDistance;
    }

    /**
     * 代理商的名称
     */
    public String getProxyName() {
        return proxyName;
    }

    public void setProxyName(String proxyName) {
        this.proxyName = proxyName;
    }

    /**
     * 代理商的身份
     */
    public int getProxyType() {
        return proxyType;
    }

    public void setProxyType(int proxyType) {
        this.proxyType = proxyType;
    }


    /**
     * 房源承诺
     */
    public List<Integer> getPromiseTypes() {
        return promiseTypes;
    }

    public void setPromiseTypes(List<Integer> promiseTypes) {
        this.promiseTypes = promiseTypes;
    }

    /**
     * 房管家公司名
     */
    public String getCompanyDesc() {
        return companyDesc;
    }

    public void setCompanyDesc(String companyDesc) {
        this.companyDesc = companyDesc;
    }


    /**
     * Returns 0, which declares that the flattened form contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order that the Parcel constructor reads back one call at a
     * time. Example: if writeInt(cookroomAmount) were moved ahead of writeList(expectRenterTags)
     * on this side only, the constructor would take the integer as the list's element count, and
     * every field after that point would be misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString keeps null, so a null String field comes back as null.
        dest.writeString(this.houseDesc);
        dest.writeString(this.resblockName);
        // Writes the element count and then each element as a tagged value. For example, the list
        // [2, 5] is written as count 2 followed by the two boxed values.
        dest.writeList(this.expectRenterTags);
        dest.writeInt(this.cookroomAmount);
        dest.writeString(this.houseOwnerId);
        dest.writeString(this.busLines);
        dest.writeInt(this.rentType);
        dest.writeInt(this.toiletAmount);
        dest.writeList(this.villageFeatureTags);
        dest.writeInt(this.parlorAmount);
        dest.writeString(this.subwayLines);
        dest.writeString(this.districtId);
        dest.writeString(this.houseOwnerName);
        dest.writeInt(this.bedroomAmount);
        dest.writeInt(this.fitmentType);
        dest.writeInt(this.canSeeTags);
        dest.writeList(this.goodsTags);
        dest.writeString(this.orientation);
        dest.writeString(this.contactPhone);
        dest.writeList(this.serviceTags);
        dest.writeInt(this.monthRent);
        dest.writeString(this.houseOwnerPhone);
        dest.writeInt(this.boolSurvey);
        dest.writeString(this.roomNo);
        dest.writeInt(this.floorTotal);
        dest.writeList(this.houseFeatureTags);
        dest.writeInt(this.boolEntrustKey);
        dest.writeString(this.firstCanSeeDate);
        dest.writeString(this.houseSourceCode);
        dest.writeString(this.productId);
        dest.writeString(this.buildingNo);
        dest.writeString(this.unit);
        dest.writeInt(this.present);
        dest.writeInt(this.state);
        dest.writeString(this.canInDate);
        // Writes each picture through its own writeToParcel, so its element order depends on
        // HousePicEntity.
        dest.writeTypedList(this.housePic);
        // Passes on the caller's flags unchanged. Null is written as a marker that readParcelable
        // turns back into null.
        dest.writeParcelable(this.propertyCard, flags);
        dest.writeInt(this.floor);
        dest.writeString(this.theFloor);
        dest.writeString(this.contactName);
        dest.writeInt(this.maxPeopleNum);
        dest.writeString(this.resblockId);
        dest.writeInt(this.houseType);
        dest.writeInt(this.supplyHeatType);
        dest.writeString(this.otherCanSeeDate);
        dest.writeInt(this.contactType);
        dest.writeInt(this.payType);
        dest.writeDouble(this.buildSize);
        dest.writeInt(this.houseOwnerSex);
        dest.writeInt(this.boolOwer);
        dest.writeInt(this.cityId);
        dest.writeInt(this.channelCode);
        dest.writeInt(this.subChannelCode);
        dest.writeString(this.publisherId);
        dest.writeString(this.publisherPhone);
        dest.writeString(this.publisherName);
        dest.writeInt(this.publisherType);
        dest.writeString(this.userId);
        dest.writeString(this.userPhone);
        dest.writeString(this.userName);
        dest.writeInt(this.userType);
        dest.writeString(this.contactId);
        dest.writeDouble(this.lng);
        dest.writeDouble(this.lat);
        dest.writeString(this.resblockAddress);
        dest.writeString(this.houseAddress);
        dest.writeString(this.bizcircleName);
        dest.writeString(this.districtName);
        dest.writeString(this.publishTime);
        dest.writeString(this.resblockHouseId);
        dest.writeString(this.bizcircleId);
        dest.writeString(this.buildingId);
        dest.writeString(this.hasKeyId);
        dest.writeString(this.endDate);
        dest.writeList(this.houseTags);
        dest.writeInt(this.auditType);
        dest.writeInt(this.stopCallPhone);
        dest.writeInt(this.housePersonType);
        dest.writeInt(this.partitionAmount);
        // writeValue writes a type tag before the value, which lets readValue rebuild a Double or
        // null.
        dest.writeValue(this.productSize);
        dest.writeInt(this.mode);
        dest.writeString(this.agentHouseFrom);
        dest.writeInt(this.roomType);
        dest.writeString(this.roomTypeString);
        // These fields are written without the this. prefix, which makes no difference. They sit
        // at the same positions as the matching reads in the constructor.
        dest.writeString(houseKeeperName);
        dest.writeInt(followCount);
        dest.writeInt(bookingCount);
        dest.writeInt(orderNum);
        dest.writeString(subwayDistance);
        dest.writeString(proxyName);
        dest.writeInt(proxyType);
        // A null promiseTypes is read back as an empty list, just like the other Integer lists.
        dest.writeList(promiseTypes);
        dest.writeString(companyDesc);
        dest.writeLong(publishId);
        dest.writeInt(publishType);
        // The last three fields are declared below CREATOR, but they are written last here and
        // also read last in the constructor.
        dest.writeString(canSeeTagString);
        dest.writeInt(isDdWhite);
        dest.writeInt(isTarget);
    }

    /**
     * Called only through CREATOR.createFromParcel. It reads the fields in the same sequence
     * writeToParcel wrote them, so a parcel from a build with a different sequence would misassign
     * fields.
     */
    protected HouseInfo(Parcel in) {
        this.houseDesc = in.readString();
        this.resblockName = in.readString();
        // readList adds into the list it is given rather than creating one, so an empty list has
        // to exist before the read.
        this.expectRenterTags = new ArrayList<Integer>();
        // The class loader is used to resolve each element's type. Elements written as Integer
        // come back as Integer.
        in.readList(this.expectRenterTags, Integer.class.getClassLoader());
        this.cookroomAmount = in.readInt();
        this.houseOwnerId = in.readString();
        this.busLines = in.readString();
        this.rentType = in.readInt();
        this.toiletAmount = in.readInt();
        this.villageFeatureTags = new ArrayList<Integer>();
        in.readList(this.villageFeatureTags, Integer.class.getClassLoader());
        this.parlorAmount = in.readInt();
        this.subwayLines = in.readString();
        this.districtId = in.readString();
        this.houseOwnerName = in.readString();
        this.bedroomAmount = in.readInt();
        this.fitmentType = in.readInt();
        this.canSeeTags = in.readInt();
        this.goodsTags = new ArrayList<Integer>();
        in.readList(this.goodsTags, Integer.class.getClassLoader());
        this.orientation = in.readString();
        this.contactPhone = in.readString();
        this.serviceTags = new ArrayList<Integer>();
        in.readList(this.serviceTags, Integer.class.getClassLoader());
        this.monthRent = in.readInt();
        this.houseOwnerPhone = in.readString();
        this.boolSurvey = in.readInt();
        this.roomNo = in.readString();
        this.floorTotal = in.readInt();
        this.houseFeatureTags = new ArrayList<Integer>();
        in.readList(this.houseFeatureTags, Integer.class.getClassLoader());
        this.boolEntrustKey = in.readInt();
        this.firstCanSeeDate = in.readString();
        this.houseSourceCode = in.readString();
        this.productId = in.readString();
        this.buildingNo = in.readString();
        this.unit = in.readString();
        this.present = in.readInt();
        this.state = in.readInt();
        this.canInDate = in.readString();
        // Builds each element with HousePicEntity.CREATOR, and returns null when the writer passed
        // null.
        this.housePic = in.createTypedArrayList(HousePicEntity.CREATOR);
        // Uses HousePicEntity's class loader to find the concrete Parcelable type named in the
        // parcel.
        this.propertyCard = in.readParcelable(HousePicEntity.class.getClassLoader());
        this.floor = in.readInt();
        this.theFloor = in.readString();
        this.contactName = in.readString();
        this.maxPeopleNum = in.readInt();
        this.resblockId = in.readString();
        this.houseType = in.readInt();
        this.supplyHeatType = in.readInt();
        this.otherCanSeeDate = in.readString();
        this.contactType = in.readInt();
        this.payType = in.readInt();
        this.buildSize = in.readDouble();
        this.houseOwnerSex = in.readInt();
        this.boolOwer = in.readInt();
        this.cityId = in.readInt();
        this.channelCode = in.readInt();
        this.subChannelCode = in.readInt();
        this.publisherId = in.readString();
        this.publisherPhone = in.readString();
        this.publisherName = in.readString();
        this.publisherType = in.readInt();
        this.userId = in.readString();
        this.userPhone = in.readString();
        this.userName = in.readString();
        this.userType = in.readInt();
        this.contactId = in.readString();
        this.lng = in.readDouble();
        this.lat = in.readDouble();
        this.resblockAddress = in.readString();
        this.houseAddress = in.readString();
        this.bizcircleName = in.readString();
        this.districtName = in.readString();
        this.publishTime = in.readString();
        this.resblockHouseId = in.readString();
        this.bizcircleId = in.readString();
        this.buildingId = in.readString();
        this.hasKeyId = in.readString();
        this.endDate = in.readString();
        this.houseTags = new ArrayList<Integer>();
        in.readList(this.houseTags, Integer.class.getClassLoader());
        this.auditType = in.readInt();
        this.stopCallPhone = in.readInt();
        this.housePersonType = in.readInt();
        this.partitionAmount = in.readInt();
        // readValue returns Object, so the cast is needed. A null marker in the parcel gives null,
        // and the cast keeps it null.
        this.productSize = (Double) in.readValue(Double.class.getClassLoader());
        this.mode = in.readInt();
        this.agentHouseFrom = in.readString();
        this.roomType = in.readInt();
        this.roomTypeString = in.readString();
        houseKeeperName = in.readString();
        followCount = in.readInt();
        bookingCount = in.readInt();
        orderNum = in.readInt();
        subwayDistance = in.readString();
        proxyName = in.readString();
        proxyType = in.readInt();
        promiseTypes = new ArrayList<Integer>();
        // promiseTypes is created just before this read for the same reason as the other lists:
        // readList only adds into an existing list.
        in.readList(this.promiseTypes, Integer.class.getClassLoader());
        companyDesc = in.readString();
        // Must stay readLong to match the writeLong on the writing side. An int read here would
        // leave the parcel position misaligned for the remaining fields.
        publishId = in.readLong();
        publishType = in.readInt();
        // These final three reads use the values written at the end of writeToParcel, in the same
        // order: a String and then two ints.
        canSeeTagString = in.readString();
        isDdWhite = in.readInt();
        isTarget = in.readInt();
    }

    /**
     * Android finds this public static field by its name, CREATOR, when it rebuilds a HouseInfo
     * from a Parcel.
     */
    public static final Creator<HouseInfo> CREATOR = new Creator<HouseInfo>() {
        @Override
        public HouseInfo createFromParcel(Parcel source) {
            // Hands the parcel to the protected constructor, which reads the fields at the
            // parcel's current position.
            return new HouseInfo(source);
        }

        @Override
        public HouseInfo[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null. The platform
            // fills it when it unparcels arrays of this type.
            return new HouseInfo[size];
        }
    };

    /**
     * Declared below CREATOR but parceled as the third-from-last entry, just after publishType.
     */
    private String canSeeTagString;

    public String getCanSeeTagString() {
        return canSeeTagString;
    }

    public void setCanSeeTagString(String canSeeTagString) {
        this.canSeeTagString = canSeeTagString;
    }

    /**
     * An int that is parceled as the second-to-last entry in both writeToParcel and the Parcel
     * constructor.
     */
    private int isDdWhite;

    public int getIsDdWhite() {
        return isDdWhite;
    }

    public void setIsDdWhite(int isDdWhite) {
        this.isDdWhite = isDdWhite;
    }

    /**
     * The final entry in the parcel. A new field must be added after this one on both sides, or
     * the positions of existing fields will shift.
     */
    private int isTarget;

    public int getIsTarget() {
        return isTarget;
    }

    public void setIsTarget(int isTarget) {
        this.isTarget = isTarget;
    }
}
