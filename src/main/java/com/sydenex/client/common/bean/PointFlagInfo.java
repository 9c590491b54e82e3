/*
 * Holds one red-dot flag; an unset field reads 0, which is neither of the two described values.
 */
package com.sydenex.client.common.bean;

public class PointFlagInfo {
	private int redPointFlag;  // 我的给房东评价的红点标记  1:显示小红点  2:不显示

	public int getRedPointFlag() {
		return redPointFlag;
	}

	public void setRedPointFlag(int redPointFlag) {
		this.redPointFlag = redPointFlag;
	}
}
