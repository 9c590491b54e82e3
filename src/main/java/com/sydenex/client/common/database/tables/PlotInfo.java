/*
 * Maps a row of the afinal table "tb_plotInfos" that stores a compound keyword entry: a string id,
 * the keyword with its spelling and first letter, a type, a house count, a city id, a keyword id,
 * and the last change time both as a long and as a string. It only holds data through getters and
 * setters and has no logic.
 */
package com.sydenex.client.common.database.tables;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 小区
 */
@Table(name = "tb_plotInfos")
public class PlotInfo {


    /**
     * _id is the table key and is separate from the string id field below.
     */
    @Id
	private  int _id;

	private String id;

	private String keywordSpelling;

	private int keywordType;

	private int houseCount;

	private String keywordFirstLetter;

	private String keyword;

	/**
	 * Time held as a number; nothing keeps it in step with the string lastModifyTime, so setting
	 * one leaves the other unchanged.
	 */
	private long lastModifyTimeL;

	private long cityId;

	private long keywordId;

	public long getCityId() {
		return cityId;
	}

	public void setCityId(long cityId) {
		this.cityId = cityId;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKeywordSpelling() {
		return keywordSpelling;
	}

	public void setKeywordSpelling(String keywordSpelling) {
		this.keywordSpelling = keywordSpelling;
	}

	public int getKeywordType() {
		return keywordType;
	}

	public void setKeywordType(int keywordType) {
		this.keywordType = keywordType;
	}

	public int getHouseCount() {
		return houseCount;
	}

	public void setHouseCount(int houseCount) {
		this.houseCount = houseCount;
	}

	public String getKeywordFirstLetter() {
		return keywordFirstLetter;
	}

	public void setKeywordFirstLetter(String keywordFirstLetter) {
		this.keywordFirstLetter = keywordFirstLetter;
	}

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getLastModifyTimeL() {
        return lastModifyTimeL;
    }

    public void setLastModifyTimeL(long lastModifyTimeL) {
        this.lastModifyTimeL = lastModifyTimeL;
    }

    public long getKeywordId() {
        return keywordId;
    }

    public void setKeywordId(long keywordId) {
        this.keywordId = keywordId;
    }

	/**
	 * Text form of the last change time, declared after the other accessors; see lastModifyTimeL
	 * for the numeric form.
	 */
	private String lastModifyTime;

	public String getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}


}
