/*
 * Holds one listing entry from an application list as plain mutable state: every field is written
 * only by its setter and read back unchanged by its getter, with no validation, derivation or
 * cross-field checks. Fields left unset keep Java defaults, so numeric codes such as userStatus
 * and state read as 0, and strings, ids and houseTags read as null until something fills them. No
 * call order is required between setters and getters.
 */
package com.sydenex.client.common.bean;

import java.util.List;

/**申请房源列表中的单个房源信息对象
 *
 */
public class OrderItemInfo {
	private String orderItemId;       // 申请单子项id
	/**
	 * Only the codes listed here are described, but setUserStatus accepts any int, so a caller
	 * mapping this to a display style must handle values outside 0, 1 and 2 itself.
	 */
	private int userStatus;           // 用户申请房源的状态      0：无样式         1：出房东红色         2：房东利绿色
	private int resource;             // 房源渠道标记
	private String bizcircleName;     // 商圈名称
	private String resblockName;      // 小区名称
	private String coverUrl;          // 封面图url
	private int monthRent;            // 房源租金
	private int bedroomAmount;        // 卧室数量
	private int parlorAmount;         // 厅的数量
	private int cookroomAmount;       // 厨房的数量
	private int toiletAmount;         // 卫生间数量
	private double buildSize;         // 建筑面积
	/**
	 * Only 1, 3 and 5 are described; the default 0 of an unset field is none of them, and setState
	 * does not reject other values.
	 */
	private int state;                // 类型    1:申请中         3：申请失败          5：申请成功
	private int rentType;             // 出租方式
	private String subwayLine;        // 地铁线路
	/**
	 * setHouseTags stores the caller's list by reference and getHouseTags returns that same
	 * reference, so later changes made through either side show up in this object; it stays null
	 * if never set.
	 */
	private List<Integer> houseTags;  // 房屋亮点标记
	
	/**
	 * No meaning is recorded for this int; it is independent of roomTypeString, and setting one
	 * does not change the other.
	 */
	private int roomType;
	
	private String productId;
	private String roomTypeString;    // 房型描述
	private String publisherName;     // 发布者名称
	private int publisherType;        // 发布者类型(1:个人好 2:物业)
	/**
	 * Kept separately from buildSize; the two doubles are set and read independently and nothing
	 * keeps them equal.
	 */
	private double productSize;       // 房源面积
	
	public double getProductSize() {
		return productSize;
	}
	public void setProductSize(double productSize) {
		this.productSize = productSize;
	}
	public String getRoomTypeString() {
		return roomTypeString;
	}
	public void setRoomTypeString(String roomTypeString) {
		this.roomTypeString = roomTypeString;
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
	public int getRoomType() {
		return roomType;
	}
	public void setRoomType(int roomType) {
		this.roomType = roomType;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}
	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}
	public void setResource(int resource) {
		this.resource = resource;
	}
	public void setBizcircleName(String bizcircleName) {
		this.bizcircleName = bizcircleName;
	}
	public void setResblockName(String resblockName) {
		this.resblockName = resblockName;
	}
	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}
	public void setMonthRent(int monthRent) {
		this.monthRent = monthRent;
	}
	public void setBedroomAmount(int bedroomAmount) {
		this.bedroomAmount = bedroomAmount;
	}
	public void setParlorAmount(int parlorAmount) {
		this.parlorAmount = parlorAmount;
	}
	public void setCookroomAmount(int cookroomAmount) {
		this.cookroomAmount = cookroomAmount;
	}
	public void setToiletAmount(int toiletAmount) {
		this.toiletAmount = toiletAmount;
	}
	public void setBuildSize(double buildSize) {
		this.buildSize = buildSize;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setRentType(int rentType) {
		this.rentType = rentType;
	}
	public void setSubwayLine(String subwayLine) {
		this.subwayLine = subwayLine;
	}
	public void setHouseTags(List<Integer> houseTags) {
		this.houseTags = houseTags;
	}
	public String getOrderItemId() {
		return orderItemId;
	}
	public int getUserStatus() {
		return userStatus;
	}
	public int getResource() {
		return resource;
	}
	public String getBizcircleName() {
		return bizcircleName;
	}
	public String getResblockName() {
		return resblockName;
	}
	public String getCoverUrl() {
		return coverUrl;
	}
	public int getMonthRent() {
		return monthRent;
	}
	public int getBedroomAmount() {
		return bedroomAmount;
	}
	public int getParlorAmount() {
		return parlorAmount;
	}
	public int getCookroomAmount() {
		return cookroomAmount;
	}
	public int getToiletAmount() {
		return toiletAmount;
	}
	public double getBuildSize() {
		return buildSize;
	}
	public int getState() {
		return state;
	}
	public int getRentType() {
		return rentType;
	}
	public String getSubwayLine() {
		return subwayLine;
	}
	public List<Integer> getHouseTags() {
		return houseTags;
	}
}
