/*
 * Stores one region row in the afinal table tb_region, with the @Id field _id as row key and myId,
 * name and cityId as columns.
 */
package com.sydenex.client.modle;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="tb_region")
public class TabRegion {
	@Id
	private int _id;
	private String myId;
	private String name;
	private long cityId;
	
	public TabRegion(){}
	/**
	 * The id argument goes into myId; _id is left at 0 for the table key.
	 */
	public TabRegion(String name,String id,long cityId){
		this.name = name;
		this.myId = id;
		this.cityId = cityId;
	}
	public long getCityId() {
		return cityId;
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
