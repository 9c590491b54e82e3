/*
 * Holds one rental item as text: nearly every field, including price, size, floor and distance, is
 * a String, so any numeric work happens in the caller after parsing. It also links a list of
 * Goods, a single TrafficSuite and a list of PersonalFlag. The RentItem(String) constructor sets
 * only price; every other field stays null until its setter runs, and each accessor passes the
 * value or reference straight through.
 */
package com.sydenex.client.modle;

import com.sydenex.client.oldbiz.modle.PersonalFlag;

import java.util.List;

public class RentItem {
	
	private String adrress;
	private String community;
	private String config;
	private String decoration;
	private String distance;
	private String floor;
	private String goTime;
	private String heZu;
	private String houseType;
	private String id;
	private String log_lat;
	private String orientation;
	private String price;
	private String region;
	private String size;
	private String updateTime;
	private String urlBig;
	private String urlSmall;
	private String valid;
	private String zone;
	/**
	 * The field names hSuites and tSuite begin with a lowercase letter followed by an uppercase
	 * one, which is why their accessors read gethSuites, sethSuites, gettSuite and settSuite
	 * rather than getHSuites and so on.
	 */
	private List<Goods> hSuites;
	private TrafficSuite tSuite;
	/**
	 * flags is typed with PersonalFlag from the oldbiz package, unlike Goods and TrafficSuite,
	 * which come from this package.
	 */
	private List<PersonalFlag> flags;
	
	public RentItem(){}
	/**
	 * Only price is set; adrress, hSuites, tSuite and flags remain null, so callers reading them
	 * on such an item have to check for null.
	 */
	public RentItem(String price){
		this.price = price;
	}
	public String getAdrress() {
		return adrress;
	}
	public String getCommunity() {
		return community;
	}
	public String getConfig() {
		return config;
	}
	public String getDecoration() {
		return decoration;
	}
	public String getDistance() {
		return distance;
	}
	public List<PersonalFlag> getFlags(){
		return flags;
	}
	public String getFloor() {
		return floor;
	}
	public String getGoTime() {
		return goTime;
	}
	public String getHeZu() {
		return heZu;
	}
	public String getHouseType() {
		return houseType;
	}
	public String getId() {
		return id;
	}
	public String getLog_lat() {
		return log_lat;
	}
	public String getOrientation() {
		return orientation;
	}
	public String getPrice() {
		return price;
	}
	public String getRegion() {
		return region;
	}
	public String getSize() {
		return size;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public String getUrlBig() {
		return urlBig;
	}
	public String getUrlSmall() {
		return urlSmall;
	}
	
	public String getValid() {
		return valid;
	}
	public String getZone() {
		return zone;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding to it changes this item.
	 */
	public List<Goods> gethSuites() {
		return hSuites;
	}
	public TrafficSuite gettSuite() {
		return tSuite;
	}
	public void setAdrress(String adrress) {
		this.adrress = adrress;
	}
	public void setCommunity(String community) {
		this.community = community;
	}
	public void setConfig(String config) {
		this.config = config;
	}
	public void setDecoration(String decoration) {
		this.decoration = decoration;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setFlags(List<PersonalFlag> flags){
		this.flags = flags;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public void setGoTime(String goTime) {
		this.goTime = goTime;
	}
	public void setHeZu(String heZu) {
		this.heZu = heZu;
	}
	public void setHouseType(String houseType) {
		this.houseType = houseType;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLog_lat(String log_lat) {
		this.log_lat = log_lat;
	}
	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setRegion(String region) {
		this.region = region;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public void setUrlBig(String urlBig) {
		this.urlBig = urlBig;
	}
	public void setUrlSmall(String urlSmall) {
		this.urlSmall = urlSmall;
	}
	
	public void setValid(String valid) {
		this.valid = valid;
	}
	public void setZone(String zone) {
		this.zone = zone;
	}
	public void sethSuites(List<Goods> hSuites) {
		this.hSuites = hSuites;
	}
	public void settSuite(TrafficSuite tSuite) {
		this.tSuite = tSuite;
	}
	
	
}
