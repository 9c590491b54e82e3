/*
 * Carries the parameters of one evaluation request about a listing, an agent or another target,
 * and is Serializable so the whole request can be serialized as one object. Apart from
 * getHouseType, which builds a layout label from the three room counts, every member is a plain
 * stored field with its getter and setter.
 */
package com.sydenex.client.common.bean;

import java.io.Serializable;

public class appraiseInfo implements Serializable {
	private int evaluateGoal;// 目的,事由 -1.申请晋升等级 1:解决问题,0:好评 -2:疑问 -3:其它
	private int evaluateType;// 评价对象类型 EvaluateType枚举,2:房源评价,3:经纪人评价  4：公寓评价
	// 请求参数
	private Long productId;// 房源id或 经纪人id
	private String lookTime;// 看房时间
	private int toiletAmount;// 卫生间数量
	private int cityId;
	private String resblockName;// 小区名称
	/**
	 * Separate from evaluateType, with its own codes; setting one never updates the other.
	 */
	private int beEvaluaterType;// 被评价对象类型 枚举 1房源, 2经纪人, 3用户, 4kv 来判断
								// agentId是否必须>0
	private Long beEvaluaterId;// 被评价对象id
	private int bedroomAmount;// 卧室数量
	private int parlorAmount;// 客厅数量

	private int monthRent;// 月租金
	private String houseAddress;// 用户心中的地址
	/**
	 * Kept as one comma-separated string, with no splitting or validation here.
	 */
	private String tagIds;// 标签id列表 逗号分隔
	private String evaluateInfo;// 评价内容

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	/**
	 * Returns a boxed Long that stays null until set, so unboxing an unset value into a long
	 * throws NullPointerException. getBeEvaluaterId behaves the same way.
	 */
	public Long getProductId() {
		return productId;
	}

	public void setProductId(Long productId) {
		this.productId = productId;
	}

	public int getBeEvaluaterType() {
		return beEvaluaterType;
	}

	public void setBeEvaluaterType(int beEvaluaterType) {
		this.beEvaluaterType = beEvaluaterType;
	}

	public Long getBeEvaluaterId() {
		return beEvaluaterId;
	}

	public void setBeEvaluaterId(Long beEvaluaterId) {
		this.beEvaluaterId = beEvaluaterId;
	}

	public String getLookTime() {
		return lookTime;
	}

	public void setLookTime(String lookTime) {
		this.lookTime = lookTime;
	}

	public String getHouseAddress() {
		return houseAddress;
	}

	public void setHouseAddress(String houseAddress) {
		this.houseAddress = houseAddress;
	}

	public String getResblockName() {
		return resblockName;
	}

	public void setResblockName(String resblockName) {
		this.resblockName = resblockName;
	}

	public int getBedroomAmount() {
		return bedroomAmount;
	}

	public void setBedroomAmount(int bedroomAmount) {
		this.bedroomAmount = bedroomAmount;
	}

	public int getParlorAmount() {
		return parlorAmount;
	}

	public void setParlorAmount(int parlorAmount) {
		this.parlorAmount = parlorAmount;
	}

	public int getToiletAmount() {
		return toiletAmount;
	}

	public void setToiletAmount(int toiletAmount) {
		this.toiletAmount = toiletAmount;
	}

	public int getMonthRent() {
		return monthRent;
	}

	public void setMonthRent(int monthRent) {
		this.monthRent = monthRent;
	}

	public int getEvaluateType() {
		return evaluateType;
	}

	public void setEvaluateType(int evaluateType) {
		this.evaluateType = evaluateType;
	}

	public String getTagIds() {
		return tagIds;
	}

	public void setTagIds(String tagIds) {
		this.tagIds = tagIds;
	}

	public int getEvaluateGoal() {
		return evaluateGoal;
	}

	public void setEvaluateGoal(int evaluateGoal) {
		this.evaluateGoal = evaluateGoal;
	}

	public String getEvaluateInfo() {
		return evaluateInfo;
	}

	public void setEvaluateInfo(String evaluateInfo) {
		this.evaluateInfo = evaluateInfo;
	}

	/**
	 * Rebuilds the label on each call from bedroomAmount, parlorAmount and toiletAmount, with no
	 * check for zero. For example, counts 3, 2 and 1 give 3室2厅1卫, and an unset bean gives 0室0厅0卫.
	 */
	public String getHouseType() {
		StringBuffer sb = new StringBuffer();
		sb.append(bedroomAmount).append("室").append(parlorAmount).append("厅")
				.append(toiletAmount).append("卫");
		return sb.toString();
	}
}
