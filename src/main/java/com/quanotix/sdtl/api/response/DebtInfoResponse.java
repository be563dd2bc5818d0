/*
 * API result carrying one DebtInfo in its item field, returned by getItem.
 */
package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.Result;
import com.quanotix.sdtl.model.p2p.DebtInfo;

public class DebtInfoResponse extends Result<DebtInfo> {

	private DebtInfo item;

	@Override
	public DebtInfo getItem() {
		return item;
	}
}
