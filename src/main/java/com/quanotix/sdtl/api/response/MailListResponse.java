/*
 * Mail list reply whose items arrive nested under a "page" key inside the page map, converted into
 * typed MailInfo objects on first use.
 */
package com.quanotix.sdtl.api.response;

import com.google.gson.reflect.TypeToken;
import com.zaltevan.kit.JsonUtils;
import com.quanotix.sdtl.model.ListResult;
import com.quanotix.sdtl.model.user.MailInfo;

import java.util.List;
import java.util.Map;

public class MailListResponse extends ListResult<MailInfo> {

	private Map page;

	@Override
	public List<MailInfo> getList() {
		// The converted list is cached in the inherited list field, so the JSON work runs only
		// until one conversion succeeds.
		if (list == null) {
			try {
				// A round trip through JSON turns the untyped map value into typed MailInfo
				// objects; any exception prints its stack trace and leaves list null, so the next
				// call tries again.
				list = JsonUtils.fromJson(JsonUtils.toJson(page.get("page")), new TypeToken<List<MailInfo>>() {
				}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}
}
