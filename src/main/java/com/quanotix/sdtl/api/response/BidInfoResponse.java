/*
 * API result carrying one BidInfo in its item field, returned by getItem.
 */
package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.Result;
import com.quanotix.sdtl.model.p2p.BidInfo;

public class BidInfoResponse extends Result<BidInfo> {

	private BidInfo item;

	@Override
	public BidInfo getItem() {
		return item;
	}
}
