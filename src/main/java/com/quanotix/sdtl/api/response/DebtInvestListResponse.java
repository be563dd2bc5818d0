/*
 * List result of DebtInvest entries, adding nothing to ListResult.
 */
package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.ListResult;
import com.quanotix.sdtl.model.p2p.DebtInvest;

public class DebtInvestListResponse extends ListResult<DebtInvest> {
}
