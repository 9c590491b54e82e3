/*
 * Holds one rental listing for display. It covers location and community, counts of rooms, halls,
 * kitchens and toilets, floor, area, rent, payment and rent type, transit lines and stations,
 * pictures, tag ids and furnishing flags, plus a list of Goods. It is a mutable bean with no
 * logic, and getters return exactly what setters stored. List getters hand back the stored list
 * itself, so a caller that edits it changes this object. Unset numbers read as 0, flags as false,
 * and strings and lists as null.
 */
package com.sydenex.client.modle;

import java.util.List;

/**
 *
 * 房源信息
 *
 */
public class HouseInfo {

    /**
     * 地址
     */
    private String address;
    /**
     * 小区名称
     */
    private String areaName;
    /**
     * 业务数
     */
    private int bizHouseCount;
    /**
     * 住房建筑面积
     */
    private double buildingArea;
    /**
     * 公交线路
     */
    private List<String> busLine;
    /**
     * 公交站
     */
    private List<String> busStation;
    /**
     * 小区经纬度
     */
    private String coordinate;
    /**
     * 小区区域
     */
    private String district;
    /**
     * 小区区域数
     */
    private int districtCount;
    /**
     * 入住日期
     */
    private String enterTime;

    /**
     * Boolean accessors drop the is prefix for the property name, so bean introspection sees
     * allAppliance, not isAllAppliance; the same applies to fineDecoration, anyTime and firstTime.
     */
    public boolean isAllAppliance() {
        return isAllAppliance;
    }

    public void setAllAppliance(boolean isAllAppliance) {
        this.isAllAppliance = isAllAppliance;
    }

    public boolean isFineDecoration() {
        return isFineDecoration;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier; the
     * field still receives the value.
     */
    public void setFineDecoration(boolean fineDecoration) {
        isFineDecoration = fineDecoration;
    }

    /**
     * 设置入住时间标记
     */
    private boolean isAnyTime;
    /**
     * Flag with no documented meaning here; it is only stored by setFirstTime and returned by
     * isFirstTime.
     */
    private boolean isFirstTime;
    /**
     * 配置是否是精装修
     */
    private boolean isFineDecoration;
    
    /**
     * 是否是全配房源
     */
    private boolean isAllAppliance;


    public boolean isAnyTime() {
        return isAnyTime;
    }

    public void setAnyTime(boolean anyTime) {
        isAnyTime = anyTime;
    }

    public boolean isFirstTime() {
        return isFirstTime;
    }

    public void setFirstTime(boolean firstTime) {
        isFirstTime = firstTime;
    }

    /**
     * Written by both setGoods and setGoodsList, so whichever runs last determines the list.
     */
    private List<Goods> goods;

    /**
     * 客厅数量
     */
    private int hallCount;
    /**
     * 描述
     */
    private String hardbackString;
    /**
     * 户型
     */
    private String houseModel;
    /**
     * 房屋顺序号
     */
    private String houseNum;
    /**
     * 出租状态
     */
    private int houseState;
    /**
     * 支付方式
     * 0、一个月
     * 1、两个月
     * 2、三个月,
     * 3、四个月,
     * 4、五个月,
     * 5、六个月
     */
    private String payType;
    /**
     * 房源标签集合
     */
    private List<Integer> houseTagList;

    /**
     * 户型
     */
    private String houseType;
    /**
     * 房源id
     */
    private long id;
    /**
     * 厨房数量
     */
    private int kitchenCount;

    /**
     * 朝向
     */
    private String orientations;
    /**
     * 小图
     */
    private List<String> picLarger;
    /**
     * 原图
     */
    private List<String> picOriginal;
    /**
     * 价格
     */
    private int rent;
    /**
     * 出租方式
     */
    private String rentTypeString;

    /**
     * 业务单元数
     */
    private int resHouseCount;
    /**
     * 小区_id
     */
    private long resblockId;
    /**
     * 小区名
     */
    private String resblockName;

    /**
     * 卧室数量
     */
    private int roomCount;
    /**
     * 地铁线路
     */
    private List<String> subwayLine;
    /**
     * 地铁站
     */
    private List<String> subwayStation;

    /**
     * 楼层
     */
    private String theFloor;
    /**
     * 卫生间数量
     */
    private int toiletCount;
    /**
     * 总楼层
     */
    private String totalFloor;


    public String getAddress() {
        return address;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * bizHouseCount and resHouseCount are separate counts, and nothing here relates them to each
     * other.
     */
    public int getBizHouseCount() {
        return bizHouseCount;
    }

    /**
     * Area is a double while rent and all counts are ints, so area is the only fractional measure.
     */
    public double getBuildingArea() {
        return buildingArea;
    }

    /**
     * Returns the stored list reference, which is null if it was never set, so check it before
     * iterating.
     */
    public List<String> getBusLine() {
        return busLine;
    }

    public List<String> getBusStation() {
        return busStation;
    }

    /**
     * Coordinate is one String for both latitude and longitude; no splitting or parsing happens
     * here.
     */
    public String getCoordinate() {
        return coordinate;
    }

    public String getDistrict() {
        return district;
    }

    /**
     * districtCount is independent of district and is stored as given.
     */
    public int getDistrictCount() {
        return districtCount;
    }

    /**
     * The move-in date is kept as text, and isAnyTime is a separate flag stored alongside it.
     */
    public String getEnterTime() {
        return enterTime;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    public int getHallCount() {
        return hallCount;
    }

    public String getHardbackString() {
        return hardbackString;
    }

    /**
     * houseModel and houseType carry the same documented meaning but are separate fields, so
     * setting one does not change the other.
     */
    public String getHouseModel() {
        return houseModel;
    }

    public String getHouseNum() {
        return houseNum;
    }

    /**
     * State code stored as set; its values are not defined in this class.
     */
    public int getHouseState() {
        return houseState;
    }

    /**
     * Tags are Integer ids, and nothing in this class maps them to names.
     */
    public List<Integer> getHouseTagList() {
        return houseTagList;
    }

    public String getHouseType() {
        return houseType;
    }

    public long getId() {
        return id;
    }

    public int getKitchenCount() {
        return kitchenCount;
    }

    public String getOrientations() {
        return orientations;
    }

    /**
     * The payment code is held as a String even though it stands for small numeric codes, so
     * compare it as text or parse it first.
     */
    public String getPayType() {
        return payType;
    }

    /**
     * picLarger and picOriginal are independent lists; nothing here keeps them the same length or
     * order.
     */
    public List<String> getPicLarger() {
        return picLarger;
    }

    public List<String> getPicOriginal() {
        return picOriginal;
    }

    /**
     * Rent is an int, with no unit or currency stated in this class.
     */
    public int getRent() {
        return rent;
    }

    public String getRentTypeString() {
        return rentTypeString;
    }

    public int getResHouseCount() {
        return resHouseCount;
    }

    public long getResblockId() {
        return resblockId;
    }

    public String getResblockName() {
        return resblockName;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public List<String> getSubwayLine() {
        return subwayLine;
    }

    public List<String> getSubwayStation() {
        return subwayStation;
    }

    /**
     * Floor and total floor are Strings, so comparing them numerically needs parsing.
     */
    public String getTheFloor() {
        return theFloor;
    }

    public int getToiletCount() {
        return toiletCount;
    }

    public String getTotalFloor() {
        return totalFloor;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setBizHouseCount(int bizHouseCount) {
        this.bizHouseCount = bizHouseCount;
    }

    public void setBuildingArea(double buildingArea) {
        this.buildingArea = buildingArea;
    }

    public void setBusLine(List<String> busLine) {
        this.busLine = busLine;
    }

    public void setBusStation(List<String> busStation) {
        this.busStation = busStation;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictCount(int districtCount) {
        this.districtCount = districtCount;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through getGoods.
     */
    public void setGoods(List<Goods> goods) {
        this.goods = goods;
    }

    /**
     * Alias of setGoods: it writes the same goods field and replaces any list set earlier.
     */
    public void setGoodsList(List<Goods> goodsList) {
        this.goods = goodsList;
    }

    public void setHallCount(int hallCount) {
        this.hallCount = hallCount;
    }

    public void setHardbackString(String hardbackString) {
        this.hardbackString = hardbackString;
    }

    public void setHouseModel(String houseModel) {
        this.houseModel = houseModel;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public void setHouseState(int houseState) {
        this.houseState = houseState;
    }

    public void setHouseTagList(List<Integer> houseTagList) {
        this.houseTagList = houseTagList;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKitchenCount(int kitchenCount) {
        this.kitchenCount = kitchenCount;
    }

    public void setOrientations(String orientations) {
        this.orientations = orientations;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPicLarger(List<String> picLarger) {
        this.picLarger = picLarger;
    }

    public void setPicOriginal(List<String> picOriginal) {
        this.picOriginal = picOriginal;
    }

    public void setRent(int rent) {
        this.rent = rent;
    }

    public void setRentTypeString(String rentTypeString) {
        this.rentTypeString = rentTypeString;
    }

    public void setResHouseCount(int resHouseCount) {
        this.resHouseCount = resHouseCount;
    }

    public void setResblockId(long resblockId) {
        this.resblockId = resblockId;
    }

    public void setResblockName(String resblockName) {
        this.resblockName = resblockName;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public void setSubwayLine(List<String> subwayLine) {
        this.subwayLine = subwayLine;
    }

    public void setSubwayStation(List<String> subwayStation) {
        this.subwayStation = subwayStation;
    }

    public void setTheFloor(String theFloor) {
        this.theFloor = theFloor;
    }

    public void setToiletCount(int toiletCount) {
        this.toiletCount = toiletCount;
    }

    public void setTotalFloor(String totalFloor) {
        this.totalFloor = totalFloor;
    }

}
