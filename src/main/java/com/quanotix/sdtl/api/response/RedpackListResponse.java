/*
 * Red-packet list reply: getList converts the raw entries in list into RedpackInfo objects once
 * and keeps them in redpacks for later calls.
 */
package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.Result;
import com.quanotix.sdtl.model.user.RedpackInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RedpackListResponse extends Result<RedpackInfo> {

	private List<RedpackResponse> list;

	private List<RedpackInfo> redpacks;

	public List<RedpackInfo> getList() {
		// A null raw list yields an empty list, which is cached like any other result.
		if (redpacks == null) {
			redpacks = new ArrayList<>();
			if (list != null) {
				for (RedpackResponse response : list) {
					redpacks.add(response.toRedpack());
				}
			}
		}
		return redpacks;
	}

	private class RedpackResponse {

		/**
		 * Each time arrives as a map whose "time" entry holds milliseconds since the epoch.
		 */
		private Map<String, Long> beginTime, endTime;

		private String ecvTypeName, str_content, sn;

		private double money;

		private long id;


		private RedpackInfo toRedpack() {
			RedpackInfo info = new RedpackInfo();
			info.setId(id);
			info.setSn(sn);
			info.setName(ecvTypeName);
			info.setMoney(money);
			info.setLimit(str_content);
			// A missing time map leaves that date unset instead of failing.
			if (beginTime != null) {
				info.setBeganAt(new Date(beginTime.get("time")));
			}
			if (endTime != null) {
				info.setEndedAt(new Date(endTime.get("time")));
			}
			return info;
		}
	}
}
