/*
 * Groups a plan order's string fields with a list of RentItem entries and an Appraise object; the
 * three-argument constructor fills only state, num and adrress, leaving the rest null or false
 * until setters run.
 */
package com.sydenex.client.modle;

import java.util.List;

public class PlanOrder {
	
	private String id;
	private String oderId;
	private String adrress;
	/**
	 * The list reference is stored and returned as is, so changes made to the list from getFlags
	 * show up in this object.
	 */
	private List<RentItem> flags;
	private Appraise appraise;
	private String valid;
	private String state;
	private String num;
	private String time;
	private boolean isAppraise;
	
	public PlanOrder(){}
	public PlanOrder(String state,String num,String adrress){
		this.num = num;
		this.adrress = adrress;
		this.state = state;
	}


	public String getAdrress() {
		return adrress;
	}

	public Appraise getAppraise() {
		return appraise;
	}

	public List<RentItem> getFlags() {
		return flags;
	}

	public String getId() {
		return id;
	}

	public String getNum() {
		return num;
	}

	public String getOderId() {
		return oderId;
	}

	public String getState() {
		return state;
	}

	public String getTime() {
		return time;
	}

	public String getValid() {
		return valid;
	}

	public boolean isAppraise() {
		return isAppraise;
	}

	public void setAdrress(String adrress) {
		this.adrress = adrress;
	}

	public void setAppraise(Appraise appraise) {
		this.appraise = appraise;
	}

	/**
	 * Overload of setAppraise: a boolean argument sets the isAppraise flag, while an Appraise
	 * argument sets the object, so the argument type picks which field changes.
	 */
	public void setAppraise(boolean isAppraise) {
		this.isAppraise = isAppraise;
	}

	public void setFlags(List<RentItem> flags) {
		this.flags = flags;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setOderId(String oderId) {
		this.oderId = oderId;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setValid(String valid) {
		this.valid = valid;
	}
	
	
}
