/*
 * Concrete Result reply with no added fields or behaviour.
 */
package com.quanotix.sdtl.api.response;

import com.quanotix.sdtl.model.Result;

public class ResultResponse extends Result {
}
