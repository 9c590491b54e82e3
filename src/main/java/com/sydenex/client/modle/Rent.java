/*
 * Holds the full detail of one rental house: room counts, area, rent, state and model, tag list,
 * several yes/no features, three picture lists and nearby subway stations with a walk time.
 * Objects start empty through the no-argument constructor, or with only rent set through
 * Rent(int); every other field keeps its default until a setter runs. Getters and setters copy
 * values straight through, except that the rent getter widens its int to long.
 */
package com.sydenex.client.modle;

import java.util.List;

public class Rent {

	private double buildingArea;
	private boolean clicked;
	private String district;
	private int hallCount;
	private String houseModel;
	private int houseState;
	private List<Integer> houseTagList;
	private long id;
	/**
	 * Boolean fields named with an is-prefix get accessors that drop it, for example
	 * isAllAppliance is read with isAllAppliance() and written with setAllAppliance(), so
	 * bean-style tools see the property as allAppliance.
	 */
	private boolean isAllAppliance;
	private boolean isAnyTime;
	private boolean isFineDecoration;
	private boolean isFirstTime;
	private boolean isInvestigate;
	private int kitchenCount;
	/**
	 * The three picture lists are independent references; nothing here keeps them the same length
	 * or in matching order, so a caller that pairs them by index has to ensure that itself.
	 */
	private List<String> picLarger;
	private List<String> picOriginal;
	private List<String> picThumbnail;
	private String publishDate;
	private String rentTypeString;
	private String resblockName;
	private int roomCount;
	private List<String> subwayStation;
	private int toiletCount;
	/**
	 * walkTime is kept as a string, with no parsing to a number here.
	 */
	private String walkTime;
	/**
	 * rent is stored as int, so values above Integer.MAX_VALUE (2147483647) cannot be held even
	 * though getRent returns long.
	 */
	private int rent;
	
	public Rent(){}
	public Rent(int rent){
		this.rent = rent;
	}

	public double getBuildingArea() {
		return buildingArea;
	}

	public String getDistrict() {
		return district;
	}

	public int getHallCount() {
		return hallCount;
	}

	public String getHouseModel() {
		return houseModel;
	}

	public int getHouseState() {
		return houseState;
	}

	public List<Integer> getHouseTagList() {
		return houseTagList;
	}

	public long getId() {
		return id;
	}

	public int getKitchenCount() {
		return kitchenCount;
	}

	public List<String> getPicLarger() {
		return picLarger;
	}

	public List<String> getPicOriginal() {
		return picOriginal;
	}

	public List<String> getPicThumbnail() {
		return picThumbnail;
	}

	public String getPublishDate() {
		return publishDate;
	}

	/**
	 * Returns the int field widened to long; for a rent of 3500 the result is 3500L, and setRent
	 * still only accepts an int.
	 */
	public long getRent() {
		return rent;
	}

	public String getRentTypeString() {
		return rentTypeString;
	}

	public String getResblockName() {
		return resblockName;
	}

	public int getRoomCount() {
		return roomCount;
	}

	public List<String> getSubwayStation() {
		return subwayStation;
	}

	public int getToiletCount() {
		return toiletCount;
	}

	public String getWalkTime() {
		return walkTime;
	}

	public boolean isAllAppliance() {
		return isAllAppliance;
	}

	public boolean isAnyTime() {
		return isAnyTime;
	}

	public boolean isClicked() {
		return clicked;
	}

	public boolean isFineDecoration() {
		return isFineDecoration;
	}

	public boolean isFirstTime() {
		return isFirstTime;
	}

	public boolean isInvestigate() {
		return isInvestigate;
	}

	public void setAllAppliance(boolean isAllAppliance) {
		this.isAllAppliance = isAllAppliance;
	}

	public void setAnyTime(boolean isAnyTime) {
		this.isAnyTime = isAnyTime;
	}

	public void setBuildingArea(double buildingArea) {
		this.buildingArea = buildingArea;
	}

	public void setClicked(boolean clicked) {
		this.clicked = clicked;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setFineDecoration(boolean isFineDecoration) {
		this.isFineDecoration = isFineDecoration;
	}

	public void setFirstTime(boolean isFirstTime) {
		this.isFirstTime = isFirstTime;
	}

	public void setHallCount(int hallCount) {
		this.hallCount = hallCount;
	}

	public void setHouseModel(String houseModel) {
		this.houseModel = houseModel;
	}

	public void setHouseState(int houseState) {
		this.houseState = houseState;
	}

	public void setHouseTagList(List<Integer> houseTagList) {
		this.houseTagList = houseTagList;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setInvestigate(boolean isInvestigate) {
		this.isInvestigate = isInvestigate;
	}

	public void setKitchenCount(int kitchenCount) {
		this.kitchenCount = kitchenCount;
	}

	public void setPicLarger(List<String> picLarger) {
		this.picLarger = picLarger;
	}

	public void setPicOriginal(List<String> picOriginal) {
		this.picOriginal = picOriginal;
	}

	public void setPicThumbnail(List<String> picThumbnail) {
		this.picThumbnail = picThumbnail;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public void setRent(int rent) {
		this.rent = rent;
	}

	public void setRentTypeString(String rentTypeString) {
		this.rentTypeString = rentTypeString;
	}

	public void setResblockName(String resblockName) {
		this.resblockName = resblockName;
	}

	public void setRoomCount(int roomCount) {
		this.roomCount = roomCount;
	}

	public void setSubwayStation(List<String> subwayStation) {
		this.subwayStation = subwayStation;
	}

	public void setToiletCount(int toiletCount) {
		this.toiletCount = toiletCount;
	}

	public void setWalkTime(String walkTime) {
		this.walkTime = walkTime;
	}
	
	
}
