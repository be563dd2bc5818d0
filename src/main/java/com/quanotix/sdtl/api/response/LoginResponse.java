/*
 * Login reply that is itself the user record, so getItem returns this same object.
 */
package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.user.UserInfo;

public class LoginResponse extends UserInfo {

	@Override
	public UserInfo getItem() {
		return this;
	}
}
