/*
 * Collects the parameters of a house search into one String-to-Object map that callers pass on to
 * a request. Each constructor seeds cityId from the login SDK. The two-argument form also adds lat
 * and lng read from TheApplication, plus paging. Every setter-style method puts one or two keys
 * into that same map and returns it, so state builds up across calls and the return value can be
 * passed straight on. The clear methods drop optional filters, and values stay on the instance
 * until a later put overwrites them or a clear removes them.
 */
package com.sydenex.client.oldbiz.modle;

import com.sydenex.client.TheApplication;
import com.sydenex.client.loginsdk.DDLoginSDK;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/***
 * @ClassName: Build4SearchHouse
 */
public class Build4SearchHouse implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Initialised before any constructor body runs, so both constructors can already read cityId
	 * from it.
	 */
	DDLoginSDK mmDDLoginSDK = DDLoginSDK.initDDSDK(TheApplication.instance);
	/**
	 * The only mutable state; getMap and every setter return this same object rather than a copy,
	 * so changes made through one reference show in all.
	 */
	Map<String, Object> map = new HashMap<String, Object>();

	public Build4SearchHouse() {
		map.put("cityId", mmDDLoginSDK.getCityId());
	}

	public Build4SearchHouse(long pageNum, int pageSize) {
		map.put("cityId", mmDDLoginSDK.getCityId());
		// Read once here; later changes to those static fields do not update this map.
		map.put("lat", TheApplication.lat);
		map.put("lng", TheApplication.lng);	
		// Stored boxed as a Long; pageNum(long) later overwrites this same key, e.g. 1 then 2
		// leaves only 2.
		map.put("pageNum", pageNum);
		map.put("pageSize", pageSize);
	}

	public Map<String, Object> getMap() {
		return map;
	}

	// 搜索页码
	public Map<String, Object> pageNum(long pageNum) {
		map.put("pageNum", pageNum);
		return map;
	}

	public Map<String, Object> hasProductId(int hasProductId) {
		map.put("hasProductId", hasProductId);
		return map;
	}
	

	public Map<String, Object> cityId(long cityId) {
		// Overwrites the cityId put by the constructor, so the last call wins.
		map.put("cityId", cityId);
		return map;
	}

	public Map<String, Object> start(int start) {
		map.put("start", start);
		return map;
	}

	public Map<String, Object> rows(int rows) {
		map.put("rows", rows);
		return map;
	}
	
	public Map<String, Object> productId(String productId) {
		map.put("productId", productId);
		return map;
	}
	public Map<String, Object> productIds(String productIds) {
		map.put("productIds", productIds);
		return map;
	}
	public Map<String, Object> subwayLine(String subwayLine) {
		map.put("subwayLine", subwayLine);
		return map;
	}
	public Map<String, Object> distance(int distance) {
		map.put("distance", distance);
		return map;
	}
	public Map<String, Object> subwayStation(String subwayStation) {
		map.put("subwayStation", subwayStation);
		return map;
	}
	public Map<String, Object> areaName(String areaName) {
		map.put("areaName", areaName);
		return map;
	}
	public Map<String, Object> district(String district) {
		map.put("district", district);
		return map;
	}
	public void  clearHasProductId() {
		// Removing a key that was never put changes nothing, so these clear methods can be called
		// even when the filter is absent.
		map.remove("hasProductId");
		
	}
	public void  clearAreaName() {
		map.remove("areaName");
		
	}
	public void  clearDistrict() {
		map.remove("district");
		
	}
	public void  clearSubwayStation() {
		map.remove("subwayStation");
		
	}
	public void  clearSubwayLine() {
		map.remove("subwayLine");
		
	}
	public Map<String, Object> buildingArea(String buildingArea) {
		map.put("buildingArea", buildingArea);
		return map;
	}

	public Map<String, Object> rentType(int rentType) {
		map.put("rentType", rentType);
		return map;
	}

	public Map<String, Object> roomCount(int roomCount) {
		map.put("roomCount", roomCount);
		return map;
	}

	public Map<String, Object> hardback(String hardback) {
		map.put("hardback", hardback);
		return map;
	}

	public Map<String, Object> houseType(String houseType) {
		map.put("houseType", houseType);
		return map;
	}

	/**
	 * Booleans are stored boxed, so a later put of false replaces an earlier true under the same
	 * key.
	 */
	public Map<String, Object> isAnyTime(boolean isAnyTime) {
		map.put("isAnyTime", isAnyTime);
		return map;
	}

	public Map<String, Object> isFirstTime(boolean isFirstTime) {
		map.put("isFirstTime", isFirstTime);
		return map;
	}

	public Map<String, Object> isFineDecoration(boolean isFineDecoration) {
		map.put("isFineDecoration", isFineDecoration);
		return map;
	}

	public Map<String, Object> isSllAppliance(boolean isSllAppliance) {
		map.put("isSllAppliance", isSllAppliance);
		return map;
	}

	public Map<String, Object> isNew(int isNew) {
		map.put("isNew", isNew);
		return map;
	}

	public Map<String, Object> resblockName(String resblockName) {
		map.put("resblockName", resblockName);
		return map;
	}
	// resblockId
	public Map<String, Object>  resblockId(String resblockId) {
		map.put("resblockId", resblockId);
		return map;
	}

	public Map<String, Object> coordinate(String coordinate) {
		map.put("coordinate", coordinate);
		return map;
	}

	/**
	 * Writes minRent and maxRent together; no clear method removes them, so they stay until the
	 * next betweenRent call.
	 */
	public Map<String, Object> betweenRent(int minRent, int maxRent) {
		map.put("minRent", minRent);
		map.put("maxRent", maxRent);
		return map;
	}

	public Map<String, Object> sortType(int sortType) {
		map.put("sortType", sortType);
		return map;
	}

	public Map<String, Object> keyword(String keyword) {
		map.put("keyword", keyword);
		return map;
	}

	public Map<String, Object> keywordId(long keywordId) {
		map.put("keywordId", keywordId);
		return map;
	}

	public Map<String, Object> keywordType(int keywordType) {
		map.put("keywordType", keywordType);
		return map;
	}

	/***
	 * @Title: canInType
	 * @param canInType
	 * @return Map<String,Object>
	 */
	public Map<String, Object> canInType(int canInType) {
		map.put("canInType", canInType);
		return map;
	}

}
