/*
 * Holds one appraisal as plain text: an agent string, its content, whether it was given, and its
 * star count. Even the flag and the stars are Strings, so callers must parse them before
 * comparing.
 */
package com.sydenex.client.modle;

public class Appraise {
	private String agent;
	private String content;
	private String isAppraised;
	private String stars;

	public String getAgent() {
		return agent;
	}

	public String getContent() {
		return content;
	}

	public String getIsAppraised() {
		return isAppraised;
	}

	public String getStars() {
		return stars;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIsAppraised(String isAppraised) {
		this.isAppraised = isAppraised;
	}

	public void setStars(String stars) {
		this.stars = stars;
	}

}
