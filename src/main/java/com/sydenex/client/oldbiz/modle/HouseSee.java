/*
 * Plain holder with an int flag and a message string, each starting at 0 or null until its setter
 * runs.
 */
package com.sydenex.client.oldbiz.modle;

/***
 * @ClassName: HouseSee
 */
public class HouseSee {
	/***
	 * 是否已申请代客看房, msg 为提示语
	 */
	private int hasSee;
	private String msg;

	public int getHasSee() {
		return hasSee;
	}

	public void setHasSee(int hasSee) {
		this.hasSee = hasSee;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
