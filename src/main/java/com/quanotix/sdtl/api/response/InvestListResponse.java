/*
 * List result of InvestInfo entries, adding nothing to ListResult.
 */
package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.ListResult;
import com.quanotix.sdtl.model.user.InvestInfo;

public class InvestListResponse extends ListResult<InvestInfo> {
}
