/*
 * Room module scoring 0.1 per count; incrCount stops raising the count once it reaches two.
 */
package com.sydenex.client.biz.landlord.integrity.impl;

import com.sydenex.client.biz.landlord.integrity.AbstractCalIntegrity;

public class RoomCalIntegrity extends AbstractCalIntegrity {
	@Override
	public double getScore() {
		return 0.05 * 2;
	}

	@Override
	public void incrCount() {
		if (count <= 1) {
			count++;
		}

	}
}
