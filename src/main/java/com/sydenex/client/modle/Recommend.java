package com.sydenex.client.modle;

import java.util.List;

/**
 * Carries the listing data for one recommended house: counts of rooms, halls, kitchens and
 * toilets, area, rent, district and block name, first picture and a list of integer tags. It has
 * only the implicit no-argument constructor, so every field is 0, 0.0 or null until its setter
 * runs, and each getter returns the field without change.
 */
public class Recommend {
	/**
	 * _id (int) and id (long) are two separate fields with their own accessors; neither is derived
	 * from the other.
	 */
	private int _id;
	private double buildingArea;
	private String district;
	private String firstPic;
	private int hallCount;
	/**
	 * The tag list is held by reference, so the list passed to setHouseTagList and the one
	 * returned by getHouseTagList are the same object, and edits to either show here.
	 */
	private List<Integer> houseTagList;
	private long id;
	private int kitchenCount;
	private String publishDate;
	private int rent;
	private String rentTypeString;
	private String resblockName;
	private int roomCount;
	private int toiletCount;
	
	public double getBuildingArea() {
		return buildingArea;
	}
	public String getDistrict() {
		return district;
	}
	public String getFirstPic() {
		return firstPic;
	}
	public int getHallCount() {
		return hallCount;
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
	public String getPublishDate() {
		return publishDate;
	}
	
	public int getRent() {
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
	public int getToiletCount() {
		return toiletCount;
	}
	public int get_id() {
		return _id;
	}
	public void setBuildingArea(double buildingArea) {
		this.buildingArea = buildingArea;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setFirstPic(String firstPic) {
		this.firstPic = firstPic;
	}
	public void setHallCount(int hallCount) {
		this.hallCount = hallCount;
	}
	public void setHouseTagList(List<Integer> houseTagList) {
		this.houseTagList = houseTagList;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public void setKitchenCount(int kitchenCount) {
		this.kitchenCount = kitchenCount;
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
	public void setToiletCount(int toiletCount) {
		this.toiletCount = toiletCount;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
}
