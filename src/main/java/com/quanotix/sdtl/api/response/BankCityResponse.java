/*
 * List result of ProvinceInfo entries, adding nothing to ListResult.
 */
package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.ListResult;
import com.quanotix.sdtl.model.cms.ProvinceInfo;

public class BankCityResponse extends ListResult<ProvinceInfo> {
}
