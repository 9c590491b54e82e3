package com.sydenex.client.common.bean;

import java.util.List;

/**
 * 区域/地铁线：行政区或地铁线路，下挂商圈或站点
 */
public class TabArea {

    private String id;
    private String name;
    private int cityId;
    private double lat;
    private double lng;
    private List<TabAreaSub> list;//商圈或站点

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

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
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

    public List<TabAreaSub> getList() {
        return list;
    }

    public void setList(List<TabAreaSub> list) {
        this.list = list;
    }
}
