/*
 * Describes one signed rent contract: its id and code, the order item and agent it belongs to, the
 * house address, the signed rent, the start date, an attachment path and a review state code. It
 * is a passive bean; nothing is validated or derived.
 */
package com.sydenex.client.modle;

public class Contact {
	private long agentId;
	/**
	 * 附件路径
	 */
	private String filepath;
	/**
	 * 签约房源地址
	 */
	private String houseAddress;
	/**
	 * 签约合同id
	 */
	private long id;
	/**
	 * 订单Id
	 */
	private long orderItemId;
	/**
	 * 合同编号
	 */
	private String rentContractCode;
	/**
	 * 签约金额
	 */
	private int rentPrice;
	/**
	 * 合同签约时间
	 */
	private String signStartDate;
	/**
	 * 0 待上传 1待审核 2已通过 3未通过
	 */
	private int jDWhiteState;

	public long getAgentId() {
		return agentId;
	}

	public String getFilepath() {
		return filepath;
	}

	public String getHouseAddress() {
		return houseAddress;
	}

	public long getId() {
		return id;
	}

	public long getOrderItemId() {
		return orderItemId;
	}

	public String getRentContractCode() {
		return rentContractCode;
	}

	/**
	 * Rent is a whole-number int, with no unit given here.
	 */
	public int getRentPrice() {
		return rentPrice;
	}

	public String getSignStartDate() {
		return signStartDate;
	}

	/**
	 * Returns the raw review code. An object whose state was never set returns 0, the same value
	 * as the first listed state, so the two cannot be told apart.
	 */
	public int getjDWhiteState() {
		return jDWhiteState;
	}

	public void setAgentId(long agentId) {
		this.agentId = agentId;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public void setHouseAddress(String houseAddress) {
		this.houseAddress = houseAddress;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setOrderItemId(long orderItemId) {
		this.orderItemId = orderItemId;
	}

	public void setRentContractCode(String rentContractCode) {
		this.rentContractCode = rentContractCode;
	}

	public void setRentPrice(int rentPrice) {
		this.rentPrice = rentPrice;
	}

	public void setSignStartDate(String signStartDate) {
		this.signStartDate = signStartDate;
	}

	public void setjDWhiteState(int jDWhiteState) {
		this.jDWhiteState = jDWhiteState;
	}

	
}
