package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.Result;
import com.quanotix.sdtl.model.p2p.DebtInfo;

/**
 * The debt transfer to buy, with the user's balance and the trade-password flags.
 */
public class InvestDebtInfoResponse extends Result<DebtInfo> {

	private DebtInfo item;

	private double availableBalance;

	private boolean payPassword;

	private boolean dealPassword;

	@Override
	public DebtInfo getItem() {
		return item;
	}

	public double getAvailableBalance() {
		return availableBalance;
	}

	public boolean isPayPassword() {
		return payPassword;
	}

	public boolean isDealPassword() {
		return dealPassword;
	}
}
