/*
 * Stores one row of the afinal table tb_subway_station, pointing to a parent entry through the
 * string fatherIndex and to a city through cityId, with _id as the @Id key.
 */
package com.sydenex.client.modle;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="tb_subway_station")
public class TabSubwayStation {
	@Id
	private int _id;
	private String myId;
	private String name;
	private String fatherIndex;
	private long cityId;
	
	public TabSubwayStation(){}
	/**
	 * index fills fatherIndex; myId stays null until setMyId is called, and _id stays 0.
	 */
	public TabSubwayStation(String name,String index,long cityId){
		this.name = name;
		this.fatherIndex = index;
		this.cityId = cityId;
	}
	public long getCityId() {
		return cityId;
	}
	public String getFatherIndex() {
		return fatherIndex;
	}
	public String getMyId() {
		return myId;
	}
	public String getName() {
		return name;
	}
	public int get_id() {
		return _id;
	}
	public void setCityId(long cityId) {
		this.cityId = cityId;
	}
	public void setFatherIndex(String fatherIndex) {
		this.fatherIndex = fatherIndex;
	}
	public void setMyId(String myId) {
		this.myId = myId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void set_id(int _id) {
		this._id = _id;
	}

	
}
