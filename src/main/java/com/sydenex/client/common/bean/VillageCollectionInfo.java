/*
 * Holds one entry of a saved-listing feed: a residential community or a rental unit in it, with
 * rent, layout counts, location text, cover image, latest-news fields and two kinds of
 * saved-record ids. The class has no logic, and every field is read and written through a plain
 * getter and setter pair that stores or returns the value unchanged, with no checks. Unset fields
 * keep Java defaults: null for strings and the tag list, 0 for numbers. A caller reading a partly
 * filled bean therefore sees 0 and null rather than an error.
 */
package com.sydenex.client.common.bean;

import java.util.List;

public class VillageCollectionInfo {
	/**
	 * Kept apart from the state field further down. Both default to 0, which is not one of the two
	 * values noted here, so a bean never given a value reads as neither saved nor unsaved.
	 */
	private int states;//1:收藏，2:取消收藏
	private String publishTime;//发布时间

	private String resblockName;//小区名称
	private String latestNews;//最新消息
	/**
	 * Stored as ready-made display text with no numeric distance kept, so sorting or comparing by
	 * distance cannot use this field.
	 */
	private String distanceStr;//距离  附近使用
	/**
	 * This and the next three counts are plain ints that read 0 when no value was set, which
	 * cannot be told apart from a real zero.
	 */
	private int bedroomAmount;
	private int parlorAmount;
	private int toiletCount;
	private int cookroomCount;
	private int monthRent;//价格
	/**
	 * Holds whatever list reference the setter received, without copying it, and is null until
	 * set.
	 */
	private List<Integer> houseTagList;
	private String productId;//房源id
	private String roomTypeString;//户型
	/**
	 * Separate from buildSize further down; neither area is derived from the other here.
	 */
	private double productSize;//房子面积
	private int latestNewsType;//最新消息类型
	private String districtName;//区域
	private String bizcircleName;//片区
	private String rentType;//整租
	private String coverUrl;//图片
	private String buildEndYear;//建筑年限
	private int rentHouseCount;//在租房源
	/**
	 * Two saved-record ids live side by side: this one as a String and housingConcernId below as a
	 * long. Neither is filled from the other, so code must read the one its source populated.
	 */
	private String concernId;//收藏id
	private String resblockId;//小区resblockId
	private String publisherName;
	private int publisherType;
	private long housingConcernId;//近邻资源的收藏id
	private String resblockAddress;//小区地址

	/**
	 * These flags are ints rather than booleans, so any value other than the noted 0 and 1 passes
	 * through unchanged.
	 */
	private int hasIndependentToilet;//0否 1是
	private int hasIndependentBalcony;//0否 1是
	/**
	 * Both dates stay as unparsed strings, and any formatting or comparison is left to the caller.
	 */
	private String canInDate;//日期
	private String latestNewsDate;//日期
	private int state;
	private double buildSize;
	private int isSignIn;//是否已经签约 0-未签约 1-已签约
	private int isTarget;//是否是特约目标房源0-正常1-目标


	public long getHousingConcernId() {
		return housingConcernId;
	}

	public void setHousingConcernId(long housingConcernId) {
		this.housingConcernId = housingConcernId;
	}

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
	 * Returns the stored list itself, so changes made through it alter this bean.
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

	/**
	 * The names are nearly identical but independent: getStates reads states and getState reads
	 * state.
	 */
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
