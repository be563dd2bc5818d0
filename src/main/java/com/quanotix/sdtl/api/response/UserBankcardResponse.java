/*
 * Bank card list reply whose items are held in userBanks; getList returns that field directly, so
 * it is null when the reply had none.
 */
package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.ListResult;
import com.quanotix.sdtl.model.user.UserBankcard;

import java.util.List;

public class UserBankcardResponse extends ListResult<UserBankcard> {

	private List<UserBankcard> userBanks;

	@Override
	public List<UserBankcard> getList() {
		return userBanks;
	}
}
