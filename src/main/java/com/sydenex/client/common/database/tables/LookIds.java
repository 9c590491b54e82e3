/*
 * Maps a row of the afinal table "tb_lookids" linking a phone to a lookid, plus a house state and
 * a city id. Each constructor fills a longer prefix of these fields, and any field it skips stays
 * 0 or null.
 */
package com.sydenex.client.common.database.tables;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * 约看id
 */
@Table(name = "tb_lookids")
public class LookIds {

	@Id
	private int _id;
	private String phone;
	private String lookid;
	/**
	 * Codes 1 to 4 follow the comment; 0 remains when a constructor leaves the state unset.
	 */
	private int houseState;//房源状态  1 自如寓 下架  2可租 3 已租 4不可租
	private long cityId;

	public long getCityId() {
		return cityId;
	}

	public void setCityId(long cityId) {
		this.cityId = cityId;
	}

	public LookIds() {

	}

	public LookIds(String phone, String lookid) {
		this.phone = phone;
		this.lookid = lookid;
	}

	public LookIds(String phone, String lookid,int houseState ) {
		this.phone = phone;
		this.lookid = lookid;
		this.houseState = houseState;
	}

	/**
	 * cityId is a boxed Long that is unboxed into the long field, so passing null throws
	 * NullPointerException.
	 */
	public LookIds(String phone, String lookid,int houseState,Long cityId ) {
		this.phone = phone;
		this.lookid = lookid;
		this.houseState = houseState;
		this.cityId = cityId;
	}

	public int getHouseState() {
		return houseState;
	}

	public void setHouseState(int houseState) {
		this.houseState = houseState;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public String getLookid() {
		return lookid;
	}

	public void setLookid(String lookid) {
		this.lookid = lookid;
	}

	
}
