/*
 * One saved search for tb_searchItem, built through the seven-argument constructor and read only
 * through getters; being Serializable, an instance can be written out whole.
 */
package com.sydenex.client.common.database.tables;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 搜索历史
 * 按城市保存，keywordType 为 10、11 的记录不在关键字搜索页显示（11 为通勤地址）
 */
@Table(name = "tb_searchItem")
public class SearchItem implements Serializable {

    /**
     * Although it holds a timestamp, the id is typed String, not long.
     */
    private String id;//保存时的时间戳

    private String keyword;//搜索关键字

    private int keywordType;//关键字类型

    private long keywordId;//关键字ID

    private int cityId;//城市ID

    private double lat;

    private double lng;

    /**
     * Leaves every field at its Java default: null strings and zero numbers, including lat and lng
     * at 0.0.
     */
    public SearchItem() {
    }

    public SearchItem(String id, String keyword, int keywordType, long keywordId, int cityId, double lat, double lng) {
        this.id = id;
        this.keyword = keyword;
        this.keywordType = keywordType;
        this.keywordId = keywordId;
        this.cityId = cityId;
        this.lat = lat;
        this.lng = lng;
    }

    public String getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getKeywordType() {
        return keywordType;
    }

    public long getKeywordId() {
        return keywordId;
    }

    public int getCityId() {
        return cityId;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
