/*
 * Holds whether a viewing happened as an int code plus a message; if unset, hasSee reads 0.
 */
package com.sydenex.client.modle;

/**
 * 是否带看 
 */
public class HouseSee {
	/**
	 * 是否带看 1是 0否
	 */
	private int hasSee;
	private String msg;

	public int getHasSee() {
		return hasSee;
	}

	public String getMsg() {
		return msg;
	}

	public void setHasSee(int hasSee) {
		this.hasSee = hasSee;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	
}
