/*
 * Carries one order's record for display and evaluation: the agent and the leader with their ids,
 * names, phones, heads and genders, the appointment details, the order state, the source channel,
 * the score and the remarks. It is a plain mutable bean with one getter and one setter per field
 * and no logic, so every value, including the codes, is stored exactly as the caller sets it.
 * Numeric fields left unset read as 0, and object fields read as null.
 */
package com.sydenex.client.modle;

public class Comments {
	private int agentGender;
	/**
	 * 经纪人头像
	 */
	private String agentHead;
	/**
	 * 经纪人id
	 */
	private long agentId;
	/**
	 * 经纪人姓名
	 */
	private String agentName;
	/**
	 * 经纪人电话
	 */
	private String agentPhone;
	/**
	 * 预约位置
	 */
	private String appointLocation;
	/**
	 * 预约显示时间
	 */
	private String appointShowTime;
	/**
	 * 预约时间
	 */
	private String appointTime;
	/**
	 * 业主备注
	 */
	private String customerRemark;
	
	/**
	 * Boolean flag whose getter is isIsevaluate and whose setter is setIsevaluate; by JavaBeans
	 * naming both map to the property isevaluate, not to the field name.
	 */
	private boolean isIsevaluate;

	/**
	 * 补签状态 1 未补签 2 已补签
	 */
	private int isReplenish;
	/**
	 * Stored as a bare int with no coding defined in this class; the same holds for agentGender.
	 */
	private int leaderGender;
	/**
	 * 客户管家头像
	 */
	private String leaderHead;
	/**
	 * 客户管家id
	 */
	private long leaderId;
	/**
	 * 客户管家姓名
	 */
	private String leaderName;
	/**
	 * 客户管家电话
	 */
	private String leaderPhone;
	/**
	 * 订单id
	 */
	private long orderId;
	/**
	 * 订单的房源数量
	 */
	private int orderItemSize;
	/**
	 * 1房源预约/交易辅导 2 备案 3上架 4 配套 5 服务费收取 6合同签定 11 租金收取 12租后服务 13已完成
	 */
	private int orderState;
	private String productUrl;
	/**
	 * 客户评论
	 */
	private String remark;
	/**
	 * 订单来源渠道
	 */
	private int resource;
	/**
	 * 服务评价分数
	 */
	private int score;
	/*
	 * 	评价标签id
	 */
	private  String scoreBadType;

	public int getAgentGender() {
		return agentGender;
	}

	public String getAgentHead() {
		return agentHead;
	}

	public long getAgentId() {
		return agentId;
	}

	public String getAgentName() {
		return agentName;
	}

	public String getAgentPhone() {
		return agentPhone;
	}

	public String getAppointLocation() {
		return appointLocation;
	}

	public String getAppointShowTime() {
		return appointShowTime;
	}

	public String getAppointTime() {
		return appointTime;
	}

	public String getCustomerRemark() {
		return customerRemark;
	}

	/**
	 * Returns the raw code. A bean never given a value returns 0, which is neither of the two
	 * documented states, so 0 signals that no value was set rather than either state.
	 */
	public int getIsReplenish() {
		return isReplenish;
	}

	public int getLeaderGender() {
		return leaderGender;
	}

	public String getLeaderHead() {
		return leaderHead;
	}

	public long getLeaderId() {
		return leaderId;
	}

	public String getLeaderName() {
		return leaderName;
	}

	public String getLeaderPhone() {
		return leaderPhone;
	}

	public long getOrderId() {
		return orderId;
	}

	public int getOrderItemSize() {
		return orderItemSize;
	}

	/**
	 * Returns the stage code as set; 0, the default, is not among the listed stages, and 7 to 10
	 * are not listed either.
	 */
	public int getOrderState() {
		return orderState;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public String getRemark() {
		return remark;
	}

	public int getResource() {
		return resource;
	}

	/**
	 * Returns the stored score; no range is enforced here, so any int the caller sets, including
	 * negatives, comes back unchanged.
	 */
	public int getScore() {
		return score;
	}

	/**
	 * The tag id is kept as a String rather than a number.
	 */
	public String getScoreBadType() {
		return scoreBadType;
	}

	public boolean isIsevaluate() {
		return isIsevaluate;
	}

	public void setAgentGender(int agentGender) {
		this.agentGender = agentGender;
	}

	public void setAgentHead(String agentHead) {
		this.agentHead = agentHead;
	}

	public void setAgentId(long agentId) {
		this.agentId = agentId;
	}

	public void setAgentName(String agentName) {
		this.agentName = agentName;
	}

	public void setAgentPhone(String agentPhone) {
		this.agentPhone = agentPhone;
	}

	public void setAppointLocation(String appointLocation) {
		this.appointLocation = appointLocation;
	}

	public void setAppointShowTime(String appointShowTime) {
		this.appointShowTime = appointShowTime;
	}

	public void setAppointTime(String appointTime) {
		this.appointTime = appointTime;
	}

	public void setCustomerRemark(String customerRemark) {
		this.customerRemark = customerRemark;
	}

	public void setIsReplenish(int isReplenish) {
		this.isReplenish = isReplenish;
	}

	public void setIsevaluate(boolean isIsevaluate) {
		this.isIsevaluate = isIsevaluate;
	}

	public void setLeaderGender(int leaderGender) {
		this.leaderGender = leaderGender;
	}

	public void setLeaderHead(String leaderHead) {
		this.leaderHead = leaderHead;
	}

	public void setLeaderId(long leaderId) {
		this.leaderId = leaderId;
	}

	public void setLeaderName(String leaderName) {
		this.leaderName = leaderName;
	}

	public void setLeaderPhone(String leaderPhone) {
		this.leaderPhone = leaderPhone;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setOrderItemSize(int orderItemSize) {
		this.orderItemSize = orderItemSize;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setResource(int resource) {
		this.resource = resource;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setScoreBadType(String scoreBadType) {
		this.scoreBadType = scoreBadType;
	}
	
}
