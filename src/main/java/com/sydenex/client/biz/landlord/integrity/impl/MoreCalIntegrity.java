/*
 * Extra-item module scoring 0.05 each; incrCount stops at five, which caps its share at 0.25.
 */
package com.sydenex.client.biz.landlord.integrity.impl;

import com.sydenex.client.biz.landlord.integrity.AbstractCalIntegrity;

public class MoreCalIntegrity extends AbstractCalIntegrity {
	public void incrCount() {
		if (count <= 4) {
			count++;
		}
    }

	public double getScore() {

		return 0.05;
	}
}
