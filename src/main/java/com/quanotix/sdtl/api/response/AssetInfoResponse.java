/*
 * API result carrying one AssetInfo in its item field, returned by getItem.
 */
package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.Result;
import com.quanotix.sdtl.model.user.AssetInfo;

public class AssetInfoResponse extends Result<AssetInfo> {

	private AssetInfo item;

	@Override
	public AssetInfo getItem() {
		return item;
	}
}
