/*
 * Image module scoring 0.15 per count; incrCount stops raising the count once it reaches two.
 */
package com.sydenex.client.biz.landlord.integrity.impl;

import com.sydenex.client.biz.landlord.integrity.AbstractCalIntegrity;

public class ImageCalIntegrity extends AbstractCalIntegrity {
	public double getScore() {
		return 0.15;
	}

	@Override
	public void incrCount() {
		if (count <= 1) {
			count++;
		}

	}
}
