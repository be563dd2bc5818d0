/*
 * User info reply that is itself the user record, so getItem returns this.
 */
package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.user.UserInfo;

public class UserInfoResponse extends UserInfo {

	@Override
	public UserInfo getItem() {
		return this;
	}
}
