/*
 * Holds one order record as plain mutable state: every field starts at Java's default (0, false or
 * null) and changes only through its setter, and each getter returns the field unchanged with no
 * checks or conversion. Two parallel groups of fields, agent and leader, each carry a gender code,
 * a head string, a numeric id, a name and a phone string, so code that fills one side has a
 * matching setter for every field on the other side. The class declares no constructor, so callers
 * build it empty and then call setters in any order.
 */
package com.sydenex.client.modle;

public class Order{
	/**
	 * Gender is stored as a bare int code, and no setter here limits its range.
	 */
	private int agentGender;

	private  String agentHead;

	private long agentId;

	private String agentName;

	private String agentPhone;

	private String appointLocation;

	private String appointShowTime;

	/**
	 * appointTime and appointShowTime are separate strings; neither setter derives one from the
	 * other, so both have to be set to keep them in step.
	 */
	private String appointTime;

	private boolean isevaluate;

	private int leaderGender;

	private String leaderHead;

	private long leaderId;

	private String leaderName;

	private String leaderPhone;

	private long orderId;

	private int orderItemSize;

	private int orderState;

	private String productUrl;

	private int resource;

	public int getAgentGender() {
		return this.agentGender;
	}

	public String getAgentHead() {
		return this.agentHead;
	}

	public long getAgentId() {
		return this.agentId;
	}

	public String getAgentName() {
		return this.agentName;
	}

	public String getAgentPhone() {
		return this.agentPhone;
	}

	public String getAppointLocation() {
		return this.appointLocation;
	}

	public String getAppointShowTime() {
		return this.appointShowTime;
	}

	public String getAppointTime() {
		return this.appointTime;
	}

	public int getLeaderGender() {
		return this.leaderGender;
	}

	public String getLeaderHead() {
		return this.leaderHead;
	}

	public long getLeaderId() {
		return this.leaderId;
	}

	public String getLeaderName() {
		return this.leaderName;
	}

	public String getLeaderPhone() {
		return this.leaderPhone;
	}

	public long getOrderId() {
		return this.orderId;
	}

	public int getOrderItemSize() {
		return this.orderItemSize;
	}

	public int getOrderState() {
		return this.orderState;
	}

	public String getProductUrl() {
		return this.productUrl;
	}

	public int getResource() {
		return this.resource;
	}

	/**
	 * Bean naming puts the is-prefix in front of the field name isevaluate, which gives the
	 * doubled name isIsevaluate; reflection-based tools see the property as isevaluate, paired
	 * with setIsevaluate.
	 */
	public boolean isIsevaluate() {
		return this.isevaluate;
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

	public void setIsevaluate(boolean isevaluate) {
		this.isevaluate = isevaluate;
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

	public void setResource(int resource) {
		this.resource = resource;
	}
	
	
}
