package com.sydenex.client.biz.landlord.integrity.impl;

import com.sydenex.client.biz.landlord.integrity.AbstractCalIntegrity;

public class MustCalIntegrity extends AbstractCalIntegrity {
	public void incrCount() {
		// This caps the count at 12. Each item is 1/24, so twelve items give 0.5.
		if (count < 12) {
			count++;
		}
	}
	
	public double getScore() {
		return 0.041666666666666664;
	}
}
