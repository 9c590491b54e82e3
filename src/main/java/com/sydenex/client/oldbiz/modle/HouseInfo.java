/*
 * Data holder for one rental house listing. It holds availability and condition flags, room and
 * floor details, rent, location names and ids, transit lists, goods, picture paths, tag ids, a
 * state and several counts. It has no logic beyond getters and setters, so fields stay at Java
 * defaults (false, 0, 0.0, null) until set. List setters keep the caller's list by reference and
 * getters return that same list, so edits made through either side are shared.
 */
package com.sydenex.client.oldbiz.modle;

import java.util.List;

/***
 * @ClassName: HouseInfo
 */
public class HouseInfo {

	private long id;
	/**
	 * The boolean getters keep the is prefix while their setters drop it, e.g. isAnyTime() and
	 * setAnyTime(boolean). A JavaBeans-style mapper therefore sees the properties anyTime,
	 * allAppliance, fineDecoration and firstTime, not names starting with is.
	 */
	private boolean isAnyTime;
	// 家电齐全
	private boolean isAllAppliance;
	// 装修精美
	private boolean isFineDecoration;
	// 首次出租
	private boolean isFirstTime;

	// 住宅编号
	private String houseNum;
	// 户型
	private String houseModel;
	// 地址详细
	private String address;

	// 租赁类型（花园洋房、复式、跃式、小楼、公寓）
	private String houseType;
	// 入住时间（如2014-09-01）
	private String enterTime;
	// 付款方式 (如押一付三)
	private String payType;
	// 朝向 (如 西南)
	private String orientations;
	// 租金
	private int rent;
	// 租金类型
	private String rentTypeString;
	// 房间数
	private int roomCount;
	// 厅数
	private int hallCount;
	// 卫生间数
	private int toiletCount;
	// 厨房数
	private int kitchenCount;
	// 建筑面积
	private double buildingArea;
	// 房子层数（如1层）
	private String theFloor;
	// 总楼层（如 16层）
	private String totalFloor;
	// 所在区县
	private String district;
	// 板块

	private String areaName;
	// 小区Id
	private long resblockId;
	// 小区Name
	private String resblockName;
	// 坐标(118.1,28.12)
	private String coordinate;
	// 硬背景(如 居住 阳台)
	private String hardbackString;
	// 房源的公交站
	private List<String> busStation;
	// 房源的地铁站
	private List<String> subwayStation;
	// 房源的公交路线
	private List<String> busLine;
	// 房源的地铁路线
	private List<String> subwayLine;
	// 所包含的商品
	private List<Goods> goods;
	// 图片原图路径
	private List<String> picOriginal;
	// 图片大图路径
	private List<String> picLarger;

	// 房源的房源图签
	private List<Integer> houseTagList;
	
	/**
	 * Kept alongside districtCount and resHouseCount; only plain accessors touch these three, and
	 * no method here derives one from another.
	 */
	private int bizHouseCount;
	
	private int districtCount;
	

	// 房源状态
	private int houseState;

	/**
	 * These accessors sit above the resHouseCount declaration; Java allows this because field
	 * order inside a class does not affect member access.
	 */
	public int getResHouseCount() {
		return resHouseCount;
	}

	public void setResHouseCount(int resHouseCount) {
		this.resHouseCount = resHouseCount;
	}

	// 小区下面的出租房记录数
	private int resHouseCount;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public boolean isAnyTime() {
		return isAnyTime;
	}

	public void setAnyTime(boolean isAnyTime) {
		this.isAnyTime = isAnyTime;
	}

	public boolean isAllAppliance() {
		return isAllAppliance;
	}

	public void setAllAppliance(boolean isAllAppliance) {
		this.isAllAppliance = isAllAppliance;
	}

	public boolean isFineDecoration() {
		return isFineDecoration;
	}

	public void setFineDecoration(boolean isFineDecoration) {
		this.isFineDecoration = isFineDecoration;
	}

	public boolean isFirstTime() {
		return isFirstTime;
	}

	public void setFirstTime(boolean isFirstTime) {
		this.isFirstTime = isFirstTime;
	}

	public String getHouseNum() {
		return houseNum;
	}

	public void setHouseNum(String houseNum) {
		this.houseNum = houseNum;
	}

	public String getHouseModel() {
		return houseModel;
	}

	public void setHouseModel(String houseModel) {
		this.houseModel = houseModel;
	}

	/**
	 * Coordinate is one string, unlike MapResblock's separate double latitude and longitude, so it
	 * needs splitting and parsing before use as numbers.
	 */
	public String getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(String coordinate) {
		this.coordinate = coordinate;
	}

	public String getHardbackString() {
		return hardbackString;
	}

	public void setHardbackString(String hardbackString) {
		this.hardbackString = hardbackString;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getHouseType() {
		return houseType;
	}

	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}

	public String getEnterTime() {
		return enterTime;
	}

	public void setEnterTime(String enterTime) {
		this.enterTime = enterTime;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getOrientations() {
		return orientations;
	}

	public void setOrientations(String orientations) {
		this.orientations = orientations;
	}

	public int getRoomCount() {
		return roomCount;
	}

	public void setRoomCount(int roomCount) {
		this.roomCount = roomCount;
	}

	/**
	 * Room, hall, toilet and kitchen counts are independent ints; nothing here sums them or ties
	 * them to houseModel.
	 */
	public int getKitchenCount() {
		return kitchenCount;
	}

	public void setKitchenCount(int kitchenCount) {
		this.kitchenCount = kitchenCount;
	}

	public String getTotalFloor() {
		return totalFloor;
	}

	public void setTotalFloor(String totalFloor) {
		this.totalFloor = totalFloor;
	}

	public int getToiletCount() {
		return toiletCount;
	}

	public void setToiletCount(int toiletCount) {
		this.toiletCount = toiletCount;
	}

	public int getHallCount() {
		return hallCount;
	}

	public void setHallCount(int hallCount) {
		this.hallCount = hallCount;
	}

	/**
	 * Returns the stored list itself, which is null until setBusStation runs; the same holds for
	 * every list field, so check for null before iterating.
	 */
	public List<String> getBusStation() {
		return busStation;
	}

	public void setBusStation(List<String> busStation) {
		this.busStation = busStation;
	}

	public List<String> getPicLarger() {
		return picLarger;
	}

	public void setPicLarger(List<String> picLarger) {
		this.picLarger = picLarger;
	}

	public List<String> getSubwayStation() {
		return subwayStation;
	}

	public void setSubwayStation(List<String> subwayStation) {
		this.subwayStation = subwayStation;
	}

	public List<String> getPicOriginal() {
		return picOriginal;
	}

	public void setPicOriginal(List<String> picOriginal) {
		this.picOriginal = picOriginal;
	}

	public List<String> getSubwayLine() {
		return subwayLine;
	}

	public void setSubwayLine(List<String> subwayLine) {
		this.subwayLine = subwayLine;
	}

	public List<String> getBusLine() {
		return busLine;
	}

	public void setBusLine(List<String> busLine) {
		this.busLine = busLine;
	}

	/**
	 * Two setters write this field, setGoodsList and setGoods, and both assign the given list. A
	 * JavaBeans-style mapper pairs getGoods with setGoods and treats setGoodsList as a separate
	 * write-only property named goodsList.
	 */
	public List<Goods> getGoods() {
		return goods;
	}

	public void setGoodsList(List<Goods> goodsList) {
		this.goods = goodsList;
	}

	public long getResblockId() {
		return resblockId;
	}

	public void setResblockId(long resblockId) {
		this.resblockId = resblockId;
	}

	/**
	 * Area is a double here, whereas Build4SearchHouse.buildingArea takes a String value.
	 */
	public double getBuildingArea() {
		return buildingArea;
	}

	public void setBuildingArea(double buildingArea) {
		this.buildingArea = buildingArea;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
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

	/**
	 * Rent is a whole int, matching the int minRent and maxRent bounds in
	 * Build4SearchHouse.betweenRent.
	 */
	public void setRent(int rent) {
		this.rent = rent;
	}

	public void setTheFloor(String theFloor) {
		this.theFloor = theFloor;
	}

	public void setGoods(List<Goods> goodsList) {
		goods = goodsList;
	}

	public int getRent() {
		return rent;
	}

	public String getRentTypeString() {
		return rentTypeString;
	}

	public void setRentTypeString(String rentTypeString) {
		this.rentTypeString = rentTypeString;
	}

	/**
	 * Floor values are strings, so no numeric comparison between theFloor and totalFloor happens
	 * here.
	 */
	public String getTheFloor() {
		return theFloor;
	}

	/**
	 * Stored as a raw int; no constants or checks in this class limit its range.
	 */
	public int getHouseState() {
		return houseState;
	}

	public void setHouseState(int houseState) {
		this.houseState = houseState;
	}

	public int getDistrictCount() {
		return districtCount;
	}

	public void setDistrictCount(int districtCount) {
		this.districtCount = districtCount;
	}

	public int getBizHouseCount() {
		return bizHouseCount;
	}

	public void setBizHouseCount(int bizHouseCount) {
		this.bizHouseCount = bizHouseCount;
	}

	/**
	 * Tag ids are boxed Integers, so an element may be null, and unboxing such an element throws a
	 * NullPointerException.
	 */
	public List<Integer> getHouseTagList() {
		return houseTagList;
	}

	public void setHouseTagList(List<Integer> houseTagList) {
		this.houseTagList = houseTagList;
	}

}
