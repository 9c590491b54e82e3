/*
 * Keeps three text descriptions of travel, by bus, driving and subway, with an int id; each
 * accessor passes the value straight through, and all fields start null or 0.
 */
package com.sydenex.client.modle;

public class TrafficSuite {
	private String bus;
	private String driving;
	private int id;
	private String subway;

	public String getBus() {
		return bus;
	}

	public String getDriving() {
		return driving;
	}

	public int getId() {
		return id;
	}

	public String getSubway() {
		return subway;
	}

	public void setBus(String bus) {
		this.bus = bus;
	}

	public void setDriving(String driving) {
		this.driving = driving;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSubway(String subway) {
		this.subway = subway;
	}
	
}
