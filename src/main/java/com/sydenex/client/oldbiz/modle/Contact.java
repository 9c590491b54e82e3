/*
 * Plain data holder for a rent contract record. It holds ids for the record, the order item and
 * the agent, a rent price, an address, a start date, a contract code, an image file path and an
 * integer state. Each field has a getter and setter and starts at 0 or null until its setter runs.
 */
package com.sydenex.client.oldbiz.modle;

public class Contact {
	private long id;
	private long orderItemId;
	private long agentId;
	private int rentPrice;
	private String houseAddress;
	/**
	 * Kept as text; nothing here parses or checks the date format.
	 */
	private String signStartDate;
	private String rentContractCode; // 合同编号
	private String filepath; //图片文件path
	/**
	 * 金点白条状态
	 */
	private int jDWhiteState;
	
	
	
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getOrderItemId() {
		return orderItemId;
	}
	public void setOrderItemId(long orderItemId) {
		this.orderItemId = orderItemId;
	}
	public long getAgentId() {
		return agentId;
	}
	public void setAgentId(long agentId) {
		this.agentId = agentId;
	}
	public int getRentPrice() {
		return rentPrice;
	}
	public void setRentPrice(int rentPrice) {
		this.rentPrice = rentPrice;
	}
	public String getHouseAddress() {
		return houseAddress;
	}
	public void setHouseAddress(String houseAddress) {
		this.houseAddress = houseAddress;
	}
	public String getSignStartDate() {
		return signStartDate;
	}
	public void setSignStartDate(String signStartDate) {
		this.signStartDate = signStartDate;
	}
	public String getRentContractCode() {
		return rentContractCode;
	}
	public void setRentContractCode(String rentContractCode) {
		this.rentContractCode = rentContractCode;
	}
	public String getFilepath() {
		return filepath;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	/**
	 * The accessor pair uses JDWhiteState for the field jDWhiteState, so a JavaBeans-style mapper
	 * sees the property as JDWhiteState.
	 */
	public int getJDWhiteState() {
		return jDWhiteState;
	}
	public void setJDWhiteState(int jDWhiteState) {
		this.jDWhiteState = jDWhiteState;
	}
	
	
	
	
			
}
