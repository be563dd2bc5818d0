/*
 * API result with two lists, homeAds of NewsInfo and qualityBids of BidInfo, exposed by accessors
 * named like the fields without a get prefix.
 */
package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.Result;
import com.quanotix.sdtl.model.cms.NewsInfo;
import com.quanotix.sdtl.model.p2p.BidInfo;

import java.util.List;

public class HomeResponse extends Result {

	private List<NewsInfo> homeAds;

	private List<BidInfo> qualityBids;

	public List<NewsInfo> homeAds() {
		return homeAds;
	}

	public List<BidInfo> qualityBids() {
		return qualityBids;
	}
}
