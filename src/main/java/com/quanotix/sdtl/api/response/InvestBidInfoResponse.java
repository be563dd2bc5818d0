package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.Result;
import com.quanotix.sdtl.model.p2p.BidInfo;
import com.quanotix.sdtl.model.user.CouponInfo;
import com.quanotix.sdtl.model.user.RedpackInfo;

import java.util.List;

/**
 * The bid to invest in, with the user's balance, whether a trade password is set, and the usable
 * red packets and coupons.
 */
public class InvestBidInfoResponse extends Result<BidInfo> {

	private BidInfo item;

	private double availableBalance;

	private boolean payPassword;

	private List<RedpackInfo> redpacks;

	private List<CouponInfo> coupons;

	@Override
	public BidInfo getItem() {
		return item;
	}

	public double getAvailableBalance() {
		return availableBalance;
	}

	public boolean isPayPassword() {
		return payPassword;
	}

	public List<RedpackInfo> getRedpacks() {
		return redpacks;
	}

	public List<CouponInfo> getCoupons() {
		return coupons;
	}

	public boolean hasUsableRedpack() {
		return redpacks != null && redpacks.size() > 0;
	}

	public boolean hasUsableCoupon() {
		return coupons != null && coupons.size() > 0;
	}

	public boolean hasUsableRedpackOrCoupon() {
		return hasUsableRedpack() || hasUsableCoupon();
	}
}
