/*
 * Plain data holder pairing a user's mobile string with a numeric id; the push receiver reads the
 * mobile to tag records saved for the logged-in user.
 */
package com.sydenex.client.modle;

public class User {
	private String mobile;
	private long id;

	public User() {
	}

	public User(String mobile) {
		this.mobile = mobile;
	}

	public User(String mobile, long id) {
		this.mobile = mobile;
		this.id = id;
	}

	public long getId() {
		return this.id;
	}

	public String getMobile() {
		return this.mobile;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
