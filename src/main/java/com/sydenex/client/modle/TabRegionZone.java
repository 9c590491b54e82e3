/*
 * Stores one zone row in the afinal table tb_region_zone, tied to a parent through fatherIndex and
 * to a city through cityId, with _id as the @Id row key.
 */
package com.sydenex.client.modle;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="tb_region_zone")
public class TabRegionZone {
	@Id
	private int _id;
	private String myId;
	private String name;
	private String fatherIndex;
	private String initial;
	private long cityId;
	
	public TabRegionZone(){}
	/**
	 * index goes into fatherIndex; myId and initial stay null and _id stays 0, so a zone built
	 * this way needs setMyId and setInitial before they can be read back.
	 */
	public TabRegionZone(String name,String index,long cityId){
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
	public String getInitial() {
		return initial;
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
	public void setInitial(String initial) {
		this.initial = initial;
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
