/*
 * Plain data holder for an order. It holds string ids, time, state, address and number, a list of
 * RentItem entries, an appraised flag with its Appraise object, and a validity string. Apart from
 * the three-argument constructor it only has getters and setters.
 */
package com.sydenex.client.oldbiz.modle;

import com.sydenex.client.modle.Appraise;
import com.sydenex.client.modle.RentItem;

import java.util.List;

public class PlanOrder {

	private String id;							//订单id
	private String oderId;
	private String time;
	private String state;
	private String adrress;
	private String num;
	private List<RentItem> flags;
	private boolean isAppraise;
	/**
	 * setAppraise is overloaded for the flag and for this object. setAppraise(null) calls the
	 * Appraise version, because a primitive boolean cannot take null.
	 */
	private Appraise appraise;
	private String valid;
	
	public PlanOrder(){
		
	}
	
	/**
	 * Parameter order is state, num, adrress; each goes to its own field, and id, oderId, time,
	 * flags, appraise and valid stay null.
	 */
	public PlanOrder(String state,String num,String adrress){
		this.num = num;
		this.adrress = adrress;
		this.state = state;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}

	public String getOderId() {
		return oderId;
	}


	public void setOderId(String oderId) {
		this.oderId = oderId;
	}


	public String getTime() {
		return time;
	}


	public void setTime(String time) {
		this.time = time;
	}


	public String getState() {
		return state;
	}


	public void setState(String state) {
		this.state = state;
	}


	public String getAdrress() {
		return adrress;
	}


	public void setAdrress(String adrress) {
		this.adrress = adrress;
	}


	public String getNum() {
		return num;
	}


	public void setNum(String num) {
		this.num = num;
	}


	public boolean isAppraise() {
		return isAppraise;
	}


	public void setAppraise(boolean isAppraise) {
		this.isAppraise = isAppraise;
	}


	public List<RentItem> getFlags() {
		return flags;
	}


	public void setFlags(List<RentItem> flags) {
		this.flags = flags;
	}


	public Appraise getAppraise() {
		return appraise;
	}


	public void setAppraise(Appraise appraise) {
		this.appraise = appraise;
	}




	public String getValid() {
		return valid;
	}




	public void setValid(String valid) {
		this.valid = valid;
	}
	
}
