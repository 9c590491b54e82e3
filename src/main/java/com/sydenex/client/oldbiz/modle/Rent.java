/*
 * Plain data holder for one rental house listing: location names and ids, rent, area, room counts,
 * floor and date strings, picture lists, tags and display flags. Every field is private and paired
 * with a getter and setter that read or write it directly. There is no validation, copying or
 * derived value, so an object from the no-arg constructor holds zeros, nulls and false until its
 * setters run.
 */
package com.sydenex.client.oldbiz.modle;

import java.util.List;

/**
 * Instances are mutable and have no synchronization, so a caller that shares one across threads
 * must coordinate access itself.
 */
public class Rent {
	/**
	 * Stored as int even though getRent returns long; setRent and the constructor take int, so the
	 * stored value is always limited to the int range.
	 */
	private int rent;
	private String district;
	private String bizcircle;
	private String resblockName;
	private double buildingArea;
	private int roomCount;
	private int toiletCount;
	private int kitchenCount;
	private int hallCount;
	private String walkTime;
	/**
	 * The three picture lists are independent fields; nothing here keeps their sizes or order in
	 * step, so index i of one need not match index i of another.
	 */
	private List<String> picLarger;
	private List<String> picThumbnail;
	// 原始图
	private List<String> picOriginal;
	private List<String> subwayStation;
	private String houseModel;
	private String rentTypeString;
	private String cityCode;
	private String enterTime;
	/**
	 * Floor values are kept as the strings given; nothing here parses or compares them, so
	 * totalFloor and theFloor may hold any text.
	 */
	private String totalFloor;
	private String theFloor;
	private String firstCanSeeDate;
	/**
	 * houseTags and houseTagList are separate lists of the same type; setting one never changes
	 * the other.
	 */
	private List<Integer> houseTags;
	private int rentTypeInt;
	private int productId;
	private long resblockId;
	private String distanceStr;
	private String houseType;
	private String orientations;
	private long id;
	/**
	 * The boolean flags use isX() and setX(boolean) accessors, so under JavaBeans naming their
	 * property names drop the is prefix, e.g. isFineDecoration is exposed as fineDecoration.
	 */
	private boolean isAnyTime;
	private boolean isFirstTime;
	private boolean isAllAppliance;
	private boolean isFineDecoration;
	private String buildEndYear;// 建筑时间

	private boolean isInvestigate;

	private String publisher;// 发布者

	private int houseState;// 房间状态

	private boolean clicked;

	private String publishDate;// 房源发布

	private String productTypeName;

	private List<Integer> houseTagList;

	/**
	 * Sets only rent; every other field keeps its Java default (0, 0.0, false or null).
	 */
	public Rent(int rent) {
		super();
		this.rent = rent;
	}

	public Rent() {
		super();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getToiletCount() {
		return toiletCount;
	}

	public void setToiletCount(int toiletCount) {
		this.toiletCount = toiletCount;
	}

	public int getKitchenCount() {
		return kitchenCount;
	}

	public void setKitchenCount(int kitchenCount) {
		this.kitchenCount = kitchenCount;
	}

	public int getRoomCount() {
		return roomCount;
	}

	public String getResblockName() {
		return resblockName;
	}

	public void setResblockName(String resblockName) {
		this.resblockName = resblockName;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public double getBuildingArea() {
		return buildingArea;
	}

	public void setBuildingArea(double buildingArea) {
		this.buildingArea = buildingArea;
	}

	public void setRent(int rent) {
		this.rent = rent;
	}

	public void setRoomCount(int roomCount) {
		this.roomCount = roomCount;
	}

	/**
	 * Widens the stored int, so setRent(3500) is read back here as 3500L.
	 */
	public long getRent() {
		return rent;
	}

	public boolean isFineDecoration() {
		return isFineDecoration;
	}

	public void setFineDecoration(boolean isFineDecoration) {
		this.isFineDecoration = isFineDecoration;
	}

	public String getWalkTime() {
		return walkTime;
	}

	public void setWalkTime(String walkTime) {
		this.walkTime = walkTime;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
	 * object.
	 */
	public List<String> getPicLarger() {
		return picLarger;
	}

	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list are seen
	 * here; null is stored as is.
	 */
	public void setPicLarger(List<String> picLarger) {
		this.picLarger = picLarger;
	}

	public List<String> getPicThumbnail() {
		return picThumbnail;
	}

	public void setPicThumbnail(List<String> picThumbnail) {
		this.picThumbnail = picThumbnail;
	}

	public List<String> getPicOriginal() {
		return picOriginal;
	}

	public void setPicOriginal(List<String> picOriginal) {
		this.picOriginal = picOriginal;
	}

	public List<String> getSubwayStation() {
		return subwayStation;
	}

	public void setSubwayStation(List<String> subwayStation) {
		this.subwayStation = subwayStation;
	}

	public String getHouseModel() {
		return houseModel;
	}

	public void setHouseModel(String houseModel) {
		this.houseModel = houseModel;
	}

	public int getHallCount() {
		return hallCount;
	}

	public void setHallCount(int hallCount) {
		this.hallCount = hallCount;
	}

	public String getRentTypeString() {
		return rentTypeString;
	}

	public void setRentTypeString(String rentTypeString) {
		this.rentTypeString = rentTypeString;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getEnterTime() {
		return enterTime;
	}

	public void setEnterTime(String enterTime) {
		this.enterTime = enterTime;
	}

	public String getTotalFloor() {
		return totalFloor;
	}

	public void setTotalFloor(String totalFloor) {
		this.totalFloor = totalFloor;
	}

	public String getTheFloor() {
		return theFloor;
	}

	/**
	 * The parameter name differs from the field, but the value goes straight into theFloor.
	 */
	public void setTheFloor(String floor) {
		this.theFloor = floor;
	}

	public String getFirstCanSeeDate() {
		return firstCanSeeDate;
	}

	public void setFirstCanSeeDate(String firstCanSeeDate) {
		this.firstCanSeeDate = firstCanSeeDate;
	}

	public List<Integer> getHouseTags() {
		return houseTags;
	}

	public void setHouseTags(List<Integer> houseTags) {
		this.houseTags = houseTags;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getRentTypeInt() {
		return rentTypeInt;
	}

	public void setRentTypeInt(int rentTypeInt) {
		this.rentTypeInt = rentTypeInt;
	}

	public long getResblockId() {
		return resblockId;
	}

	public void setResblockId(long resblockId) {
		this.resblockId = resblockId;
	}

	public String getDistanceStr() {
		return distanceStr;
	}

	public void setDistanceStr(String distanceStr) {
		this.distanceStr = distanceStr;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public String getOrientations() {
		return orientations;
	}

	public String getProductTypeName() {
		return productTypeName;
	}

	public void setProductTypeName(String productTypeName) {
		this.productTypeName = productTypeName;
	}

	public void setOrientations(String orientations) {
		this.orientations = orientations;
	}

	public String getBizcircle() {
		return bizcircle;
	}

	public void setBizcircle(String bizcircle) {
		this.bizcircle = bizcircle;
	}

	public String getBuildEndYear() {
		return buildEndYear;
	}

	public void setBuildEndYear(String buildEndYear) {
		this.buildEndYear = buildEndYear;
	}

	public boolean isAnyTime() {
		return isAnyTime;
	}

	public void setAnyTime(boolean isAnyTime) {
		this.isAnyTime = isAnyTime;
	}

	public boolean isFirstTime() {
		return isFirstTime;
	}

	public void setFirstTime(boolean isFirstTime) {
		this.isFirstTime = isFirstTime;
	}

	public boolean isAllAppliance() {
		return isAllAppliance;
	}

	public void setAllAppliance(boolean isAllAppliance) {
		this.isAllAppliance = isAllAppliance;
	}

	public boolean isInvestigate() {
		return isInvestigate;
	}

	public void setInvestigate(boolean isInvestigate) {
		this.isInvestigate = isInvestigate;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	/**
	 * An int code with no range check: it holds whatever number the setter received, and 0 if the
	 * setter was never called.
	 */
	public int getHouseState() {
		return houseState;
	}

	public void setHouseState(int houseState) {
		this.houseState = houseState;
	}

	/**
	 * Stays false until setClicked(true) is called; nothing else in this class reads or changes
	 * it.
	 */
	public boolean isClicked() {
		return clicked;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public List<Integer> getHouseTagList() {
		return houseTagList;
	}

	public void setHouseTagList(List<Integer> houseTagList) {
		this.houseTagList = houseTagList;
	}
}
