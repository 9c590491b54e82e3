/*
 * Describes one subway station for a map: its name, line, coordinates, count of rentable houses
 * and a nested list of MapXiaoQu entries. It stores values only, and getsList returns the stored
 * list itself, not a copy.
 */
package com.sydenex.client.modle;

import java.util.List;

public class MapSubway {
	/**
	 * 纬度
	 */
	private double sLat;
	/**
	 * 线路
	 */
	private String sLine;
	/**
	 * 小区集合
	 */
	private List<MapXiaoQu> sList;
	/**
	 * 经度
	 */
	private double sLng;
	/**
	 * 名字
	 */
	private String sName;
	/**
	 * 可租房源
	 */
	private int sNum;

	/**
	 * Latitude and longitude are separate doubles here.
	 */
	public double getsLat() {
		return sLat;
	}

	public String getsLine() {
		return sLine;
	}

	public List<MapXiaoQu> getsList() {
		return sList;
	}

	public double getsLng() {
		return sLng;
	}

	public String getsName() {
		return sName;
	}

	public int getsNum() {
		return sNum;
	}

	public void setsLat(double sLat) {
		this.sLat = sLat;
	}

	public void setsLine(String sLine) {
		this.sLine = sLine;
	}

	public void setsList(List<MapXiaoQu> sList) {
		this.sList = sList;
	}

	public void setsLng(double sLng) {
		this.sLng = sLng;
	}

	public void setsName(String sName) {
		this.sName = sName;
	}

	public void setsNum(int sNum) {
		this.sNum = sNum;
	}

}
