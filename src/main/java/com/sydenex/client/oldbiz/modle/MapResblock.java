/*
 * Plain data holder for a residential block. It holds a house count, a lat/lng position, name, id,
 * city, first-letter and spelling strings, and an update time. There are only setters, getters and
 * an empty constructor, so values start at 0, 0.0 or null.
 */
package com.sydenex.client.oldbiz.modle;

public class MapResblock {

	private String resblockName;
	/**
	 * The block id is a String here, while HouseInfo stores resblockId as a long.
	 */
	private String resblockId;
	private int cityId;
	private int houseCount;
	/**
	 * Coordinates are separate doubles defaulting to 0.0, which is itself a valid position, so an
	 * unset value cannot be told apart from it.
	 */
	private double resblockLat;
	private double resblockLng;
	private String firstLetter;
	private String updateTime;
	private String fullSpell;
	private String simpleSpell;

	/**
	 * Explicit no-arg constructor; super() only runs Object's constructor.
	 */
	public MapResblock() {
		super();
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public void setResblockName(String resblockName) {
		this.resblockName = resblockName;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setFullSpell(String fullSpell) {
		this.fullSpell = fullSpell;
	}

	public void setResblockLat(double resblockLat) {
		this.resblockLat = resblockLat;
	}

	public void setHouseCount(int houseCount) {
		this.houseCount = houseCount;
	}

	public void setResblockId(String resblockId) {
		this.resblockId = resblockId;
	}

	public void setSimpleSpell(String simpleSpell) {
		this.simpleSpell = simpleSpell;
	}

	public void setResblockLng(double resblockLng) {
		this.resblockLng = resblockLng;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public String getResblockName() {
		return resblockName;
	}

	public int getCityId() {
		return cityId;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getFullSpell() {
		return fullSpell;
	}

	public double getResblockLat() {
		return resblockLat;
	}

	public int getHouseCount() {
		return houseCount;
	}

	public String getResblockId() {
		return resblockId;
	}

	public String getSimpleSpell() {
		return simpleSpell;
	}

	public double getResblockLng() {
		return resblockLng;
	}

}
