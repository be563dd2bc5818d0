/*
 * List result of DebtInfo entries, adding nothing to ListResult.
 */
package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.ListResult;
import com.quanotix.sdtl.model.p2p.DebtInfo;

public class DebtListResponse extends ListResult<DebtInfo> {
}
