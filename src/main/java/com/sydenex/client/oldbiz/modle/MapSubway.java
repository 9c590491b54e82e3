/*
 * Plain data holders for map points: a station with coordinates and a house count, and the nested
 * ResblocklistEntity shaped the same but with an id. Fields are null or 0 until set.
 */
package com.sydenex.client.oldbiz.modle;

/**
 * 地图找房：地铁站点及其可租房源数；ResblocklistEntity 为按坐标统计的区域、商圈或小区点
 */
public class MapSubway {

	private String name; // 站点名称
	/**
	 * Latitude, used with lng as one coordinate pair.
	 */
	private double lat;
	private double lng;
	private int houseCount; // 可租房源数

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public int getHouseCount() {
		return houseCount;
	}

	public void setHouseCount(int houseCount) {
		this.houseCount = houseCount;
	}

	/**
	 * 地图上的一个点：区域、商圈或小区
	 */
	public static class ResblocklistEntity {

		/**
		 * Identifies the area, business district or estate; the outer station type has no id.
		 */
		private String id;
		private String name;
		/**
		 * Latitude, used with lng as one coordinate pair.
		 */
		private double lat;
		private double lng;
		private int houseCount; // 可租房源数

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public double getLat() {
			return lat;
		}

		public void setLat(double lat) {
			this.lat = lat;
		}

		public double getLng() {
			return lng;
		}

		public void setLng(double lng) {
			this.lng = lng;
		}

		public int getHouseCount() {
			return houseCount;
		}

		public void setHouseCount(int houseCount) {
			this.houseCount = houseCount;
		}
	}
}
