/*
 * Checks how BaseModel reads its id from JSON through JsonUtils. A number, a decimal or a numeric
 * string all give the plain long, and a missing id gives 0. An id string built from DesKit's
 * encoded text also resolves to the number before its first comma.
 */
package com.quanotix.sdtl.model;

import static org.junit.Assert.assertEquals;

import com.quanotix.sdtl.kit.DesKit;
import com.zaltevan.kit.JsonUtils;

import org.junit.Test;

public class BaseModelTest {

    @Test
    public void numericIdsReadAsNumbers() {
        assertEquals(12L, (long) JsonUtils.fromJson("{\"id\":12}", BaseModel.class).getId());
        assertEquals(12L, (long) JsonUtils.fromJson("{\"id\":12.0}", BaseModel.class).getId());
        assertEquals(12L, (long) JsonUtils.fromJson("{\"id\":\"12\"}", BaseModel.class).getId());
        // A missing id reads as 0, not null, so the long cast cannot fail.
        assertEquals(0L, (long) JsonUtils.fromJson("{}", BaseModel.class).getId());
    }

    @Test
    public void encodedIdGivesTheFirstFieldOfTheDecodedText() {
        // It encodes "42,1700000000000" with the DesKitTest key and appends 1A2B3C4D. The parse
        // must still return 42, the part before the comma.
        String id = DesKit.encode(42 + "," + 1700000000000L, "DES_KEY_PLACEHOLDER") + "1A2B3C4D";
        assertEquals(42L, (long) JsonUtils.fromJson("{\"id\":\"" + id + "\"}", BaseModel.class).getId());
    }
}
