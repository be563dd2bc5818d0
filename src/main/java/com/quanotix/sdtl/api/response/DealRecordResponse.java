/*
 * List result of DealInfo entries, adding nothing to ListResult.
 */
package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.ListResult;
import com.quanotix.sdtl.model.user.DealInfo;

public class DealRecordResponse extends ListResult<DealInfo> {
}
