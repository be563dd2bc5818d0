/*
 * List result of NewsInfo entries, adding nothing to ListResult.
 */
package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.ListResult;
import com.quanotix.sdtl.model.cms.NewsInfo;

public class ExploreResponse extends ListResult<NewsInfo> {
}
