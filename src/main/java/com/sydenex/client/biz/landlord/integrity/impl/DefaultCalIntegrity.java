/*
 * Base module: the constructor sets count to one, so calculate returns 0.05.
 */
package com.sydenex.client.biz.landlord.integrity.impl;

import com.sydenex.client.biz.landlord.integrity.AbstractCalIntegrity;

public class DefaultCalIntegrity extends AbstractCalIntegrity {
	public DefaultCalIntegrity() {

		count = 1;

	}

}
