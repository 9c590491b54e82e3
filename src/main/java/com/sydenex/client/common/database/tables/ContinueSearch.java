/*
 * Maps one saved search to a row of the afinal table "tb_continueSearch" so its conditions can be
 * stored and later re-run, and Serializable lets it travel in an Intent or Bundle. Three
 * constructors fill different subsets: two for a group search (point, rentType, pointType,
 * pointTypeSec, and optionally cityId) and one for a typed-text search that fills every condition
 * field. Fields a constructor leaves out keep Java defaults, 0 for numbers and null for strings.
 * The no-arg constructor with the setters lets a row be built one field at a time.
 */
package com.sydenex.client.common.database.tables;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 持续查找
 */

@Table(name = "tb_continueSearch")
public class ContinueSearch implements Serializable {

    /**
     * 集体搜索和填写文字的搜索 的相同字段
     */
    private String point;//搜索的条件- 站点ID/行政区ID(1-3级某一个)
    /**
     * Only types 1 and 3 are named; 2 is not described.
     */
    private int pointType;//搜索点类型 1:站点/小区  3:行政区域


    /**
     * 集体搜索
     */
    private int rentType;//房源类型 1:整租  2:合租  3:单间

    /**
     * 填写文字的搜索
     */
    private int pointTypeSec;//  集体-cityId 填写-dropType
    /**
     * By its comment, pointTypeSec carries cityId in a group search and dropType in a text search,
     * yet the five-argument constructor also stores cityId in its own field.
     */
    private int cityId;
    private String subwayLine;
    private String subwayStation;
    private String districtId;
    private String pointSec;
    private String bizCircleId;
    /**
     * min and max default to 0 when a constructor skips them, so a stored 0 looks the same as an
     * unset bound.
     */
    private int min;
    private int max;

    public String getSubwayLine() {
        return subwayLine;
    }

    public void setSubwayLine(String subwayLine) {
        this.subwayLine = subwayLine;
    }

    public String getSubwayStation() {
        return subwayStation;
    }

    public void setSubwayStation(String subwayStation) {
        this.subwayStation = subwayStation;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getRoomCounts() {
        return roomCounts;
    }

    public void setRoomCounts(int roomCounts) {
        this.roomCounts = roomCounts;
    }

    public String getBizCircleId() {
        return bizCircleId;
    }

    public void setBizCircleId(String bizCircleId) {
        this.bizCircleId = bizCircleId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getPointSec() {
        return pointSec;
    }

    public void setPointSec(String pointSec) {
        this.pointSec = pointSec;
    }



    /**
     * Declared after the accessors that use it; Java resolves fields regardless of their position
     * in the class.
     */
    private int roomCounts;//居室



    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getPointTypeSec() {
        return pointTypeSec;
    }

    public void setPointTypeSec(int pointTypeSec) {
        this.pointTypeSec = pointTypeSec;
    }



    /**
     * Marks _id as the table key; no constructor sets it.
     */
    @Id
    private int _id;

    public ContinueSearch() {

    }

    /**
     * 集体搜索
     *
     * @param point
     * @param rentType
     * @param pointType
     */
    public ContinueSearch(String point, int rentType, int pointType,int pointTypeSec) {
        // Group search without a city: cityId, the subway, district and circle ids, min, max and
        // roomCounts keep their defaults.
        this.point = point;
        this.rentType = rentType;
        this.pointType = pointType;
        this.pointTypeSec = pointTypeSec;
    }

    /**
     * 集体搜索--cityId
     *
     * @param point
     * @param rentType
     * @param pointType
     * @param pointTypeSec
     */
    public ContinueSearch(String point, int rentType, int pointType,int pointTypeSec,int cityId) {
        this.point = point;
        this.rentType = rentType;
        this.pointType = pointType;
        this.pointTypeSec = pointTypeSec;
        this.cityId = cityId;
    }

    /**
     * 填写文字的搜索
     *
     * @param point
     * @param pointType
     * @param pointTypeSec
     * @param cityId
     * @param subwayLine
     * @param subwayStation
     * @param districtId
     * @param bizCircleId
     * @param min
     * @param max
     * @param roomCounts
     * @param rentType
     */
    public ContinueSearch(String point, int pointType, int pointTypeSec,
                          int cityId, String subwayLine, String subwayStation,
                          String districtId, String bizCircleId, int min,
                          int max, int roomCounts, int rentType) {
        // The argument order differs from the other constructors: rentType comes last here but
        // second there, so arguments passed by position can land in the wrong field.
        super();
        this.point = point;
        this.pointType = pointType;
        this.pointTypeSec = pointTypeSec;
        this.cityId = cityId;
        this.subwayLine = subwayLine;
        this.subwayStation = subwayStation;
        this.districtId = districtId;
        this.bizCircleId = bizCircleId;
        this.min = min;
        this.max = max;
        this.roomCounts = roomCounts;
        this.rentType = rentType;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public int getRentType() {
        return rentType;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

}
