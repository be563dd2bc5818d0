/*
 * API result holding a single interest amount as a double.
 */
package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.Result;

public class BidCalculateResponse extends Result {

	private double interest;

	public double getInterest() {
		return interest;
	}
}
