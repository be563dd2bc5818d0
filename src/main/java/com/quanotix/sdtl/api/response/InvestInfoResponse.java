/*
 * API result carrying one InvestInfo in its item field, returned by getItem.
 */
package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.Result;
import com.quanotix.sdtl.model.user.InvestInfo;

public class InvestInfoResponse extends Result<InvestInfo> {

	private InvestInfo item;

	@Override
	public InvestInfo getItem() {
		return item;
	}
}
