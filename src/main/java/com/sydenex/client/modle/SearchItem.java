/*
 * Records one search entry in the afinal table tb_searchItem, with _id as the @Id key, and
 * implements Serializable so an instance can be written through Java serialization.
 */
package com.sydenex.client.modle;

import java.io.Serializable;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name="tb_searchItem")
public class SearchItem  implements Serializable{
	
	@Id
	private int _id;
	private String time;
	private String content;
	private int keyType;
	private long keyId;
	
	public SearchItem(){}
	public SearchItem(String time,String content){
		this.time = time;
		this.content = content;
	}
	/**
	 * key and id fill keyType and keyId, not the row key _id, which getId and setId read and write
	 * despite their names.
	 */
	public SearchItem(String time,String content,int key,long id){
		this.time = time;
		this.content = content;
		this.keyType = key;
		this.keyId = id;
	}
	public String getContent() {
		return content;
	}
	public int getId() {
		return _id;
	}
	public long getKeyId() {
		return keyId;
	}
	public int getKeyType() {
		return keyType;
	}
	public String getTime() {
		return time;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setId(int id) {
		this._id = id;
	}
	public void setKeyId(long keyId) {
		this.keyId = keyId;
	}
	public void setKeyType(int keyType) {
		this.keyType = keyType;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
