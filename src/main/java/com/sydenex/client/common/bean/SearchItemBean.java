package com.sydenex.client.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 关键词联想的一条结果（小区、商圈、地铁站等），keywordType 为类型编号的文字
 */
public class SearchItemBean implements Serializable {

    private String id;
    private String keywordName;
    private String keywordType;
    private String cityId;
    private int houseCount;
    private String bizcircleName;
    private List<String> resblockAlias;
    private double lat;
    private double lng;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeywordName() {
        return keywordName;
    }

    public void setKeywordName(String keywordName) {
        this.keywordName = keywordName;
    }

    public String getKeywordType() {
        return keywordType;
    }

    public void setKeywordType(String keywordType) {
        this.keywordType = keywordType;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getHouseCount() {
        return houseCount;
    }

    public void setHouseCount(int houseCount) {
        this.houseCount = houseCount;
    }

    public String getBizcircleName() {
        return bizcircleName;
    }

    public void setBizcircleName(String bizcircleName) {
        this.bizcircleName = bizcircleName;
    }

    public List<String> getResblockAlias() {
        return resblockAlias;
    }

    public void setResblockAlias(List<String> resblockAlias) {
        this.resblockAlias = resblockAlias;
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
}
