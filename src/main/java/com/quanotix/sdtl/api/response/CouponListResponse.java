/*
 * List result of CouponInfo entries, adding nothing to ListResult.
 */
package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.ListResult;
import com.quanotix.sdtl.model.user.CouponInfo;

public class CouponListResponse extends ListResult<CouponInfo> {
}
