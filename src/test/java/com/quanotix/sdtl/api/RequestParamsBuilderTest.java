/*
 * Builds a query from a plain int, a double, a user id and a password, then splits the text on &
 * and =. Plain values must appear as text, while the id and password must decode back through
 * DesKit with the key string shown.
 */
package com.quanotix.sdtl.api;

import static org.junit.Assert.assertEquals;

import com.quanotix.sdtl.kit.DesKit;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RequestParamsBuilderTest {

    @Test
    public void userIdsAndPasswordsGoEncodedOtherValuesAsText() {
        String text = new RequestParamsBuilder()
                .put("OPT", 1)
                .put("amount", 100.5)
                .putUserId("id", 42)
                .putPwd("pwd", "demo123")
                .build().toString();
        Map<String, String> q = new HashMap<>();
        for (String pair : text.split("&")) {
            // Splits each pair at its first = only, so an encoded value that contains = stays
            // whole.
            q.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        assertEquals("1", q.get("OPT"));
        assertEquals("100.5", q.get("amount"));
        assertEquals("42", DesKit.decode(q.get("id"), "DES_KEY_PLACEHOLDER"));
        assertEquals("demo123", DesKit.decode(q.get("pwd"), "DES_KEY_PLACEHOLDER"));
    }
}
