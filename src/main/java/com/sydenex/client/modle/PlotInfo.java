/*
 * Maps a keyword entry to the afinal SQLite table tb_plotInfos, where the @Id field _id is the row
 * key and the other fields are columns read and written through plain getters and setters. The
 * string id and the numeric keywordId are separate from _id, so looking up a row by its database
 * key uses get_id, not getId.
 */
package com.sydenex.client.modle;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="tb_plotInfos")
public class PlotInfo {
	@Id
	private int _id;
	private long cityId;
	private int houseCount;
	private String id;
	/**
	 * 板块|小区名
	 */
	private String keyword;
	private String keywordFirstLetter;
	private long keywordId;

	private String keywordSpelling;
	private int keywordType;
	/**
	 * The modify time is kept twice, as a string and as a long; the setters do not convert between
	 * them, so a caller that changes one has to set the other too.
	 */
	private String lastModifyTime;
	private long lastModifyTimeL;
	
	public long getCityId() {
		return cityId;
	}
	public int getHouseCount() {
		return houseCount;
	}
	public String getId() {
		return id;
	}
	public String getKeyword() {
		return keyword;
	}
	public String getKeywordFirstLetter() {
		return keywordFirstLetter;
	}
	public long getKeywordId() {
		return keywordId;
	}
	public String getKeywordSpelling() {
		return keywordSpelling;
	}
	public int getKeywordType() {
		return keywordType;
	}
	public String getLastModifyTime() {
		return lastModifyTime;
	}
	public long getLastModifyTimeL() {
		return lastModifyTimeL;
	}
	public int get_id() {
		return _id;
	}
	public void setCityId(long cityId) {
		this.cityId = cityId;
	}
	public void setHouseCount(int houseCount) {
		this.houseCount = houseCount;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setKeywordFirstLetter(String keywordFirstLetter) {
		this.keywordFirstLetter = keywordFirstLetter;
	}
	public void setKeywordId(long keywordId) {
		this.keywordId = keywordId;
	}
	public void setKeywordSpelling(String keywordSpelling) {
		this.keywordSpelling = keywordSpelling;
	}
	public void setKeywordType(int keywordType) {
		this.keywordType = keywordType;
	}
	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}
	public void setLastModifyTimeL(long lastModifyTimeL) {
		this.lastModifyTimeL = lastModifyTimeL;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	
}
